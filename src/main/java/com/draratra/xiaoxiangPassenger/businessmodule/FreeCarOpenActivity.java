/*
 * Runs a claim screen in two modes: freeType 1 applies a tiered rebate rate to an amount the user
 * types, and freeType 2 refunds the price of a scanned trip up to a fixed or unlimited limit. The
 * user scans a QR code, getQrInfo fetches the matching trip and stores orderId, and the submit
 * button opens showPayDialog, which posts the order with the chosen pay channel. payCallback (mode
 * 1) or recoupCallback (mode 2) then passes the server's payment data to the WeChat SDK, or to an
 * Alipay PayTask on a worker thread. Results come back through messageHandler on the main thread
 * for Alipay, or as a ToPayEvent over EventBus, and both pick their toast by freeType.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.BusinessCenterBean;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.beans.QrBackBean;
import com.draratra.xiaoxiangPassenger.beans.WalkingRechargPayInfoBean;
import com.draratra.xiaoxiangPassenger.camera_custom.PermissionHelper;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.ToPayEvent;
import com.draratra.xiaoxiangPassenger.alipay.AlipayResult;
import com.draratra.xiaoxiangPassenger.alipay.AlipayResult;
import com.draratra.xiaoxiangPassenger.pay.wechat.WxConstants;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.DecimalInputUtils;
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most amounts live only as view text. tvProportion holds "N%" in mode 1 and "N元" or the unlimited
 * label in mode 2, and tvBackYuan holds a yuan amount. showPayDialog and its submit handler parse
 * both back into numbers, so any change to these label formats must be matched in that parsing.
 */
public class FreeCarOpenActivity extends BaseActivity {
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.tv_proportion_name)
    TextView tvProportionName;
    @BindView(R.id.tv_proportion)
    TextView tvProportion;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_order_qr)
    TextView tvOrderQr;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.rl_order_number)
    RelativeLayout rlOrderNumber;
    @BindView(R.id.tv_money_name)
    TextView tvMoneyName;
    @BindView(R.id.et_consume_number)
    EditText etConsumeNumber;
    @BindView(R.id.tv_consume_name)
    TextView tvConsumeName;
    @BindView(R.id.rl_consume_number)
    RelativeLayout rlConsumeNumber;
    @BindView(R.id.tv_back_yuan)
    TextView tvBackYuan;
    @BindView(R.id.rl_back_yuan)
    RelativeLayout rlBackYuan;
    @BindView(R.id.tv_to_edit)
    TextView tvToEdit;
    /**
     * Holds the raw text of the last scan result; only onActivityResult writes it.
     */
    private String scannedCode;
    private IWXAPI wxApi;
    private Dialog payDialog;
    /**
     * Trip id from the last successful QR lookup, sent as travel_order_id. It stays null until
     * qrCallback parses a successful response.
     */
    private String orderId;

    /**
     * Reads -1 when the launching intent has no freeType extra. In that case onCreate skips all
     * mode setup and the layout keeps its default labels.
     */
    private int freeType;// freeType=1 免单申请   freeType=2 网约车报销
    /**
     * Tier and limit settings taken from the intent's "opened" extra. onCreate replaces the
     * default instance with whatever that extra holds, which may be null, so each reader checks
     * for null first.
     */
    private BusinessCenterBean.MerchantBean.FreeFareBean freeFare;
    /**
     * Mode 1 rebate tiers: a copy of freeFare's list sorted by threshold ascending. The text
     * watcher reads it on every keystroke, so it must stay non-null.
     */
    List<BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean> rebates;

    {
        // Gives both fields a value before onCreate runs; onCreate may later overwrite freeFare
        // with null.
        freeFare = new BusinessCenterBean.MerchantBean.FreeFareBean();
        rebates = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_free_open);
        // Binding must come after setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        DecimalInputUtils.limitDecimalInput(etConsumeNumber);
        // The 13dp absolute size span applies only to the hint, so typed digits keep the
        // EditText's own text size.
        SpannableString ss = new SpannableString("请输入可参与报销的金额");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etConsumeNumber.setHint(new SpannedString(ss));
        Intent intent = getIntent();
        if (intent != null) {
            freeType = intent.getIntExtra("freeType", -1);
            freeFare = (BusinessCenterBean.MerchantBean.FreeFareBean) intent.getSerializableExtra("opened");
            if (freeType != -1) {
                // Mode 2 takes its amount from the scanned trip, so the typed-amount row is hidden
                // and the refund row is shown from the start.
                if (freeType == 2) {
                    //网约车报销
                    tvToEdit.setText(getString(R.string.recoup_now));
                    // Mode 2 relabels the title, limit, order and amount rows from string
                    // resources; mode 1 keeps the layout's own labels.
                    titleCenter.setText(R.string.recoup);
                    tvProportionName.setText(getString(R.string.recoup_limit));
                    tvOrderNumber.setText(getString(R.string.recoup_order));
                    tvMoneyName.setText(getString(R.string.recoup_money));
                    rlConsumeNumber.setVisibility(View.GONE);
                    rlBackYuan.setVisibility(View.VISIBLE);
                    if (freeFare != null && freeFare.getRecoup() != null) {
                        // Full_recoup "1" means no cap. It is shown as the exact label text that
                        // showPayDialog and the submit handler test for when deciding whether to
                        // apply a limit.
                        if (freeFare.getRecoup().getFull_recoup().equals("1")) {
                            tvProportion.setText("不限额度");
                        } else {
                            // suffice_cash is in cents, and integer division drops the fraction:
                            // "5050" becomes 50 and shows as "50元". showPayDialog later strips the
                            // 元 suffix and parses this number back.
                            int suffice_cash = Integer.parseInt(freeFare.getRecoup().getSuffice_cash());
                            String suffice = String.valueOf(suffice_cash / 100);
                            tvProportion.setText(suffice + "元");
                        }
                    }

                } else {
                    // Any freeType other than 2 or -1 takes this rate-tier path. With a null
                    // freeFare or an empty tier list, no watcher is attached and the rate label
                    // keeps its layout value.
                    if (freeFare != null && freeFare.getRebate() != null && freeFare.getRebate().size() > 0) {
                        //条件排序
                        rebates.addAll(freeFare.getRebate());
                        // Sorting by suffice_cash ascending lets the switch below treat the last
                        // index as the highest threshold and step down from it.
                        Collections.sort(rebates, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                // Thresholds are parsed from suffice_cash strings, so a tier whose
                                // value is not an integer throws NumberFormatException during the
                                // sort, inside onCreate.
                                int ss = (Integer.parseInt(((BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean) o1).getSuffice_cash())) - (Integer.parseInt(((BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean) o2).getSuffice_cash()));
                                if (ss > 0) {
                                    return 1;
                                }
                                return -1;
                            }
                        });
                        etConsumeNumber.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Clearing the field resets the rate to 0%, hides the refund row
                                // and greys the button. The grey background is visual only; the
                                // click handler checks the field itself.
                                if (TextUtils.isEmpty(s)) {
                                    tvProportion.setText("0%");
                                    rlBackYuan.setVisibility(View.INVISIBLE);
                                    tvToEdit.setBackground(getResources().getDrawable(R.drawable.shape_gray_3dp));
                                } else {
                                    // With no tiers the watcher stops here and leaves the rate and
                                    // refund text as they were.
                                    if (rebates.size() <= 0) return;
                                    tvToEdit.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp));
                                    // Typed yuan become integer cents so they can be compared with
                                    // suffice_cash: "12.5" gives 1250.
                                    int consume = new BigDecimal(String.valueOf(s)).multiply(new BigDecimal(100)).intValue();
                                    // Each case starts at the highest tier and takes the first one
                                    // whose threshold is at or below consume. For example, with
                                    // thresholds of 5000 and 10000 cents, typing 80 gives 8000;
                                    // that fails tier 1 and meets tier 0, so tier 0's percent is
                                    // shown. Only lists of one to five tiers have a case here.
                                    switch (rebates.size()) {
                                        case 1:
                                            if (consume >= Integer.parseInt(rebates.get(0).getSuffice_cash())) {
                                                tvProportion.setText(rebates.get(0).getDiscount_percent() + "%");
                                                // The refund is the tier percent passed through
                                                // NumberFormatUtils.formatHundreds, multiplied by
                                                // the typed amount, and cut to two decimals by
                                                // divideToScale. Each return keeps the reset after
                                                // the switch from running.
                                                BigDecimal tt = new BigDecimal(NumberFormatUtils.formatHundreds(Integer.parseInt(rebates.get(0).getDiscount_percent())));
                                                BigDecimal bb = new BigDecimal(Double.parseDouble(String.valueOf(s)));
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText("" + divideToScale(tt.multiply(bb), 2));
                                                return;
                                            }
                                            break;
                                        case 2:
                                            // With two tiers, an amount at or above the higher
                                            // threshold uses tier 1 and an amount between the two
                                            // thresholds uses tier 0. Longer lists extend the same
                                            // pattern.
                                            if (consume >= Integer.parseInt(rebates.get(1).getSuffice_cash())) {
                                                tvProportion.setText(rebates.get(1).getDiscount_percent() + "%");
                                                BigDecimal tt = new BigDecimal(NumberFormatUtils.formatHundreds(Integer.parseInt(rebates.get(1).getDiscount_percent())));
                                                BigDecimal bb = new BigDecimal(Double.parseDouble(String.valueOf(s)));
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText("" + divideToScale(tt.multiply(bb), 2));
                                                return;
                                            } else if (consume >= Integer.parseInt(rebates.get(0).getSuffice_cash())
                                                    && consume < Integer.parseInt(rebates.get(1).getSuffice_cash())) {
                                                tvProportion.setText(rebates.get(0).getDiscount_percent() + "%");
                                                BigDecimal tt = new BigDecimal(NumberFormatUtils.formatHundreds(Integer.parseInt(rebates.get(0).getDiscount_percent())));
                                                BigDecimal bb = new BigDecimal(Double.parseDouble(String.valueOf(s)));
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText("" + divideToScale(tt.multiply(bb), 2));
                                                return;
                                            }
                                            break;
                                        case 3:
                                            if (consume >= Integer.parseInt(rebates.get(2).getSuffice_cash())) {
                                                tvProportion.setText(rebates.get(2).getDiscount_percent() + "%");
                                                BigDecimal tt = new BigDecimal(NumberFormatUtils.formatHundreds(Integer.parseInt(rebates.get(2).getDiscount_percent())));
                                                BigDecimal bb = new BigDecimal(Double.parseDouble(String.valueOf(s)));
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText("" + divideToScale(tt.multiply(bb), 2));
                                                return;
                                            } else if (consume >= Integer.parseInt(rebates.get(1).getSuffice_cash())
                                                    && consume < Integer.parseInt(rebates.get(2).getSuffice_cash())) {
                                                tvProportion.setText(rebates.get(1).getDiscount_percent() + "%");
                                                BigDecimal tt = new BigDecimal(NumberFormatUtils.formatHundreds(Integer.parseInt(rebates.get(1).getDiscount_percent())));
                                                BigDecimal bb = new BigDecimal(Double.parseDouble(String.valueOf(s)));
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText("" + divideToScale(tt.multiply(bb), 2));
                                                return;
                                            } else if (consume >= Integer.parseInt(rebates.get(0).getSuffice_cash())
                                                    && consume < Integer.parseInt(rebates.get(1).getSuffice_cash())) {
                                                tvProportion.setText(rebates.get(0).getDiscount_percent() + "%");
                                                BigDecimal tt = new BigDecimal(NumberFormatUtils.formatHundreds(Integer.parseInt(rebates.get(0).getDiscount_percent())));
                                                BigDecimal bb = new BigDecimal(Double.parseDouble(String.valueOf(s)));
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText("" + divideToScale(tt.multiply(bb), 2));
                                                return;
                                            }
                                            break;
                                        case 4:
                                            if (consume >= Integer.parseInt(rebates.get(3).getSuffice_cash())) {
                                                tvProportion.setText(rebates.get(3).getDiscount_percent() + "%");
                                                BigDecimal tt = new BigDecimal(NumberFormatUtils.formatHundreds(Integer.parseInt(rebates.get(3).getDiscount_percent())));
                                                BigDecimal bb = new BigDecimal(Double.parseDouble(String.valueOf(s)));
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText("" + divideToScale(tt.multiply(bb), 2));
                                                return;
                                            } else if (consume >= Integer.parseInt(rebates.get(2).getSuffice_cash())
                                                    && consume < Integer.parseInt(rebates.get(3).getSuffice_cash())) {
                                                tvProportion.setText(rebates.get(2).getDiscount_percent() + "%");
                                                BigDecimal tt = new BigDecimal(NumberFormatUtils.formatHundreds(Integer.parseInt(rebates.get(2).getDiscount_percent())));
                                                BigDecimal bb = new BigDecimal(Double.parseDouble(String.valueOf(s)));
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText("" + divideToScale(tt.multiply(bb), 2));
                                                return;
                                            } else if (consume >= Integer.parseInt(rebates.get(1).getSuffice_cash())
                                                    && consume < Integer.parseInt(rebates.get(2).getSuffice_cash())) {
                                                tvProportion.setText(rebates.get(1).getDiscount_percent() + "%");
                                                BigDecimal tt = new BigDecimal(NumberFormatUtils.formatHundreds(Integer.parseInt(rebates.get(1).getDiscount_percent())));
                                                BigDecimal bb = new BigDecimal(Double.parseDouble(String.valueOf(s)));
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText("" + divideToScale(tt.multiply(bb), 2));
                                                return;
                                            } else if (consume >= Integer.parseInt(rebates.get(0).getSuffice_cash())
                                                    && consume < Integer.parseInt(rebates.get(1).getSuffice_cash())) {
                                                tvProportion.setText(rebates.get(0).getDiscount_percent() + "%");
                                                BigDecimal tt = new BigDecimal(NumberFormatUtils.formatHundreds(Integer.parseInt(rebates.get(0).getDiscount_percent())));
                                                BigDecimal bb = new BigDecimal(Double.parseDouble(String.valueOf(s)));
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText("" + divideToScale(tt.multiply(bb), 2));
                                                return;
                                            }
                                            break;
                                        case 5:
                                            if (consume >= Integer.parseInt(rebates.get(4).getSuffice_cash())) {
                                                tvProportion.setText(rebates.get(4).getDiscount_percent() + "%");
                                                BigDecimal tt = new BigDecimal(NumberFormatUtils.formatHundreds(Integer.parseInt(rebates.get(4).getDiscount_percent())));
                                                BigDecimal bb = new BigDecimal(Double.parseDouble(String.valueOf(s)));
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText("" + divideToScale(tt.multiply(bb), 2));
                                                return;
                                            } else if (consume >= Integer.parseInt(rebates.get(3).getSuffice_cash())
                                                    && consume < Integer.parseInt(rebates.get(4).getSuffice_cash())) {
                                                tvProportion.setText(rebates.get(3).getDiscount_percent() + "%");
                                                BigDecimal tt = new BigDecimal(NumberFormatUtils.formatHundreds(Integer.parseInt(rebates.get(3).getDiscount_percent())));
                                                BigDecimal bb = new BigDecimal(Double.parseDouble(String.valueOf(s)));
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText("" + divideToScale(tt.multiply(bb), 2));
                                                return;
                                            } else if (consume >= Integer.parseInt(rebates.get(2).getSuffice_cash())
                                                    && consume < Integer.parseInt(rebates.get(3).getSuffice_cash())) {
                                                tvProportion.setText(rebates.get(2).getDiscount_percent() + "%");
                                                BigDecimal tt = new BigDecimal(NumberFormatUtils.formatHundreds(Integer.parseInt(rebates.get(2).getDiscount_percent())));
                                                BigDecimal bb = new BigDecimal(Double.parseDouble(String.valueOf(s)));
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText("" + divideToScale(tt.multiply(bb), 2));
                                                return;
                                            } else if (consume >= Integer.parseInt(rebates.get(1).getSuffice_cash())
                                                    && consume < Integer.parseInt(rebates.get(2).getSuffice_cash())) {
                                                tvProportion.setText(rebates.get(1).getDiscount_percent() + "%");
                                                BigDecimal tt = new BigDecimal(NumberFormatUtils.formatHundreds(Integer.parseInt(rebates.get(1).getDiscount_percent())));
                                                BigDecimal bb = new BigDecimal(Double.parseDouble(String.valueOf(s)));
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText("" + divideToScale(tt.multiply(bb), 2));
                                                return;
                                            } else if (consume >= Integer.parseInt(rebates.get(0).getSuffice_cash())
                                                    && consume < Integer.parseInt(rebates.get(1).getSuffice_cash())) {
                                                tvProportion.setText(rebates.get(0).getDiscount_percent() + "%");
                                                BigDecimal tt = new BigDecimal(NumberFormatUtils.formatHundreds(Integer.parseInt(rebates.get(0).getDiscount_percent())));
                                                BigDecimal bb = new BigDecimal(Double.parseDouble(String.valueOf(s)));
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText("" + divideToScale(tt.multiply(bb), 2));
                                                return;
                                            }
                                            break;
                                    }
                                    // Reached when consume is below the lowest threshold or when
                                    // the list size has no case. tvBackYuan is set to "0", so a
                                    // submit made now sends a zero refund.
                                    tvProportion.setText("0%");
                                    rlBackYuan.setVisibility(View.INVISIBLE);
                                    tvBackYuan.setText("0");
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }
                }
            }
        }
        // The WeChat API object is created and registered with WxConstants.appId once per activity
        // instance. Both pay callbacks send their requests through it.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, WxConstants.appId);
            wxApi.registerApp(WxConstants.appId);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no ToPayEvent is delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Divides by one at the given scale using rounding mode 1, BigDecimal.ROUND_DOWN, which
     * truncates toward zero: 12.349 becomes 12.34 and -12.349 becomes -12.34. A negative scale
     * throws IllegalArgumentException. The result is a double, so text concatenation shows 12.3
     * rather than "12.30".
     */
    public static double divideToScale(BigDecimal bigDecimal,
                                       Integer scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        } else {
            BigDecimal decimal = new BigDecimal("1");
            return bigDecimal.divide(decimal, scale, 1).doubleValue();
        }
    }

    @OnClick({R.id.iv_qr, R.id.title_left, R.id.tv_to_edit, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qr:
                // A new PermissionHelper is built on each tap. If camera and storage are already
                // granted, the scanner opens at once; otherwise the request goes out with code
                // 999, and permissionListener opens the scanner when permission is granted.
                permissionHelper = new PermissionHelper(permissionListener, this);
                String[] params = new String[]{
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                if (permissionHelper.checkPermissions(params)) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, scanRequestCode);
                } else {
                    permissionHelper.requestPermissions(999);
                }
                break;
            case R.id.title_left:
                // The back arrow passes this activity to the application's removeActivity.
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.tv_rule:
                //免单规则
                UrlConfigManager.getInstance();
                // The rule page URL comes from the static config loaded by UrlConfigManager. A
                // missing config or an empty rebate_rule shows the retry toast instead of opening
                // WebActivity.
                HttpUrlBean.StaticBean staticBean = UrlConfigManager.loadStaticBean();
                if (staticBean != null) {
                    String rebate_rule = staticBean.getRebate_rule();
                    if (rebate_rule != null && !TextUtils.isEmpty(rebate_rule)) {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("urlPara", rebate_rule);
                        startActivity(intent);
                    } else {
                        AppUtils2.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    AppUtils2.showToast(this, "信息异常,请稍后再试");
                }
                break;
            case R.id.tv_to_edit:
                // Mode 1 needs a scanned order and a typed amount before the dialog opens. Every
                // other freeType value needs only the scanned order and opens the mode 2 dialog.
                if (freeType == 1) {
                    if (TextUtils.isEmpty(tvOrderQr.getText())) {
                        AppUtils2.showToast(FreeCarOpenActivity.this, getString(R.string.back_number));
                        return;
                    }
                    if (TextUtils.isEmpty(etConsumeNumber.getText())) {
                        AppUtils2.showToast(FreeCarOpenActivity.this, getString(R.string.input_money));
                        return;
                    }
                    showPayDialog(1);
                } else {
                    if (TextUtils.isEmpty(tvOrderQr.getText())) {
                        AppUtils2.showToast(FreeCarOpenActivity.this, getString(R.string.recoup_back_number));
                        return;
                    }
                    showPayDialog(2);
                }
                break;
        }
    }

    /**
     * payChoice is the selection inside the open dialog and is reset to 0 on cancel and after
     * submit. payType keeps the channel, because the pay callbacks read it when the server
     * answers, after the dialog has closed.
     */
    private int payChoice = 0;
    private int payType = 0; //1 微信  2 支付宝

    /**
     * Builds a fresh dialog on every call and stores it in payDialog. editIntent 1 sends the mode
     * 1 rebate request; any other value sends the mode 2 reimbursement request.
     */
    private void showPayDialog(final int editIntent) {
        View dialogView = View.inflate(this, R.layout.dialog_walk_pay, null);
        payDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        // Outside taps do not close the dialog, but the back key still cancels it because it stays
        // cancelable.
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setCancelable(true);
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialogStyle); // 添加动画
        window.setContentView(dialogView);
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        final RelativeLayout rlLeft = (RelativeLayout) dialogView
                .findViewById(R.id.rl_left);
        final RelativeLayout rlRight = (RelativeLayout) dialogView
                .findViewById(R.id.rl_right);
        TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        TextView cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView payNow = (TextView) dialogView.findViewById(R.id.tv_to_pay);
        // The title shows the amount to be refunded. Mode 1 and unlimited mode 2 show tvBackYuan
        // as it is. Limited mode 2 shows the smaller of the limit and the trip price in whole
        // yuan: label "50元" and price "63.80" give a=50 and b=63, so the title reads 50.
        if (editIntent == 1 || tvProportion.getText().equals("不限额度")) {
            tvDialogTitle.setText(tvBackYuan.getText().toString());
        } else {
            int a = Integer.parseInt(tvProportion.getText().toString().replaceAll("元", ""));
            // Multiplying by 1 and casting to int drops the decimals, so 63.80 becomes 63.
            int b = (int) (Double.parseDouble(tvBackYuan.getText().toString()) * 1);
            if (a >= b)
                tvDialogTitle.setText(String.valueOf(b));
            else
                tvDialogTitle.setText(String.valueOf(a));
        }
        // The dialog is shown before its listeners are attached. All of this runs on the main
        // thread, so no click can be handled until this method returns.
        payDialog.show();

        // Picking a channel sets both payChoice and payType and swaps the checked background
        // between the two rows.
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payChoice = 1;
                payType = 1;
                rlLeft.setBackground(getResources().getDrawable(
                        R.drawable.shape_invoice_checked_bg
                ));
                rlRight.setBackground(getResources().getDrawable(
                        R.drawable.shape_invoice_unchecked_bg
                ));
            }
        });
        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payChoice = 2;
                payType = 2;
                rlRight.setBackground(getResources().getDrawable(
                        R.drawable.shape_invoice_checked_bg
                ));
                rlLeft.setBackground(getResources().getDrawable(
                        R.drawable.shape_invoice_unchecked_bg
                ));
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payChoice = 0;
                payDialog.cancel();
            }
        });
        payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no channel is selected, payChoice stays 0 and only the prompt toast appears.
                // The two branches below differ only in the pay_type value they send.
                if (payChoice == 1) {
                    if (editIntent == 1) {
                        Map<String, Object> params = new HashMap<>();
                        // Fees go to the server as integer cents and the rate as a whole percent.
                        // Typed "80", label "5%" and refund "4" give consume_fee 8000,
                        // rebate_percent 5 and rebate_fee 400.
                        params.put("consume_fee", new BigDecimal(etConsumeNumber.getText().toString()).multiply(new BigDecimal(100)).intValue());
                        params.put("rebate_percent", (int) (Double.parseDouble(tvProportion.getText().toString().replaceAll("%", ""))));
                        params.put("travel_order_id", orderId);
                        params.put("rebate_fee", new BigDecimal(tvBackYuan.getText().toString()).multiply(new BigDecimal(100)).intValue());
                        params.put("pay_type", 1);
                        //申请专车免费确认订单
                        ApiClient.getInstance().postJson(params, 562, payCallback);
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        // recoup_limit is 0 for full reimbursement and otherwise the raw
                        // suffice_cash value in cents. It is left out when freeFare or its recoup
                        // part is null.
                        if (freeFare != null && freeFare.getRecoup() != null) {
                            if (freeFare.getRecoup().getFull_recoup().equals("1"))
                                params.put("recoup_limit", 0);
                            else
                                params.put("recoup_limit", freeFare.getRecoup().getSuffice_cash());
                        }
                        params.put("travel_order_id", orderId);
                        // rebate_fee is capped at the limit, with both values compared in cents.
                        // Label "50元" gives a=5000 and refund "63.80" gives b=6380, so 5000 is
                        // sent.
                        if (!tvProportion.getText().equals("不限额度")) {
                            int a = Integer.parseInt(tvProportion.getText().toString().replaceAll("元", "")) * 100;
                            int b = new BigDecimal(tvBackYuan.getText().toString()).multiply(new BigDecimal(100)).intValue();
                            if (a >= b)
                                params.put("rebate_fee", b);
                            else
                                params.put("rebate_fee", a);
                        } else {
                            params.put("rebate_fee", new BigDecimal(tvBackYuan.getText().toString()).multiply(new BigDecimal(100)).intValue());
                        }
                        params.put("pay_type", 1);
                        //网约车报销确认订单
                        ApiClient.getInstance().postJson(params, 566, recoupCallback);
                    }
                    // The dialog closes as soon as the request is queued; the server's answer
                    // arrives later in the callback.
                    if (payDialog != null) {
                        payChoice = 0;
                        payDialog.dismiss();
                    }

                } else if (payChoice == 2) {
                    if (editIntent == 1) {
                        Map<String, Object> params = new HashMap<>();
                        // Same body as the WeChat branch above, but sent with pay_type 2.
                        params.put("consume_fee", new BigDecimal(etConsumeNumber.getText().toString()).multiply(new BigDecimal(100)).intValue());
                        params.put("rebate_percent", (int) (Double.parseDouble(tvProportion.getText().toString().replaceAll("%", ""))));
                        params.put("travel_order_id", orderId);
                        params.put("rebate_fee", new BigDecimal(tvBackYuan.getText().toString()).multiply(new BigDecimal(100)).intValue());
                        params.put("pay_type", 2);
                        //申请专车免费确认订单
                        ApiClient.getInstance().postJson(params, 562, payCallback);
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        if (freeFare != null && freeFare.getRecoup() != null) {
                            if (freeFare.getRecoup().getFull_recoup().equals("1"))
                                params.put("recoup_limit", 0);
                            else
                                params.put("recoup_limit", freeFare.getRecoup().getSuffice_cash());
                        }
                        params.put("travel_order_id", orderId);
                        if (!tvProportion.getText().equals("不限额度")) {
                            int a = Integer.parseInt(tvProportion.getText().toString().replaceAll("元", "")) * 100;
                            int b = new BigDecimal(tvBackYuan.getText().toString()).multiply(new BigDecimal(100)).intValue();
                            if (a >= b)
                                params.put("rebate_fee", b);
                            else
                                params.put("rebate_fee", a);
                        } else {
                            params.put("rebate_fee", new BigDecimal(tvBackYuan.getText().toString()).multiply(new BigDecimal(100)).intValue());
                        }
                        params.put("pay_type", 2);
                        //网约车报销确认订单
                        ApiClient.getInstance().postJson(params, 566, recoupCallback);
                    }
                    if (payDialog != null) {
                        payChoice = 0;
                        payDialog.dismiss();
                    }
                } else {
                    AppUtils2.showToast(FreeCarOpenActivity.this, "请选择支付方式");
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the scanner's "codedContent" text only when the scanner was started with
        // scanRequestCode and returned RESULT_OK with data.
        if (requestCode == scanRequestCode && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("codedContent");
            scannedCode = code;
            getQrInfo(code);
        }
    }

    private void getQrInfo(String qrCode) {
        // The scanned text is appended as the qrCode query parameter, and the request carries the
        // user token in a User-Token header. qrCallback handles the reply.
        OkHttpUtils.get().addHeader("User-Token", ApiClient.getInstance().getToken2())
                .url(ApiClient.urlFor(565) + "?qrCode=" + qrCode).build().execute(qrCallback);
    }

    /**
     * Request code used by both scanner launch points and checked in onActivityResult.
     */
    private int scanRequestCode = 111;
    private PermissionHelper permissionHelper;
    /**
     * Acts only on request code 999, which the scan button uses. A grant opens the scanner, a
     * denial shows a message, and a permanent denial offers the settings dialog.
     */
    private PermissionHelper.PermissionCallback permissionListener = new PermissionHelper.PermissionCallback() {

        @Override
        public void onGranted(int requestCode) {
            super.onGranted(requestCode);
            if (requestCode == 999) {
                Intent intent = new Intent(FreeCarOpenActivity.this, CaptureActivity.class);
                startActivityForResult(intent, scanRequestCode);
            }
        }

        @Override
        public void onDenied(int requestCode) {
            super.onDenied(requestCode);
            if (requestCode == 999) {
                permissionHelper.showMessageDialog("你已拒绝访问存储权限,该功能不可使用!");
            }
        }

        @Override
        public void onNeverAskAgain(int requestCode) {
            super.onNeverAskAgain(requestCode);
            if (requestCode == 999) {
                permissionHelper.showSettingsDialog("你已拒绝访问存储权限,请在应用信息页面权限设置中," + "开启此权限.", requestCode);
            }
        }
    };

    /**
     * Fills the order number and orderId from a successful lookup. A failed lookup only toasts the
     * server message, and exceptions change nothing on screen.
     */
    private BaseStringCallback qrCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
        }

        @Override
        public void onSuccess(String response) {
            // A null body is dropped with no feedback.
            if (null != response) {
                boolean isSuc = ResponseHelper.getInstance().isSuccess(response);
                String info = ResponseHelper.getInstance().getMsg(response);
                if (isSuc) {
                    QrBackBean qrBackBean = new QrBackBean();
                    qrBackBean = ResponseHelper.getInstance().fromJson(ResponseHelper.getData(response), QrBackBean.class);
                    if (qrBackBean != null) {
                        // The order number shown here is what the submit handler checks before it
                        // lets the dialog open.
                        tvOrderQr.setText(qrBackBean.getOrder_num() + "");
                        orderId = qrBackBean.getOrder_id();
                        // This tests free_type on the passed-in settings, not the freeType field.
                        // When free_type is 2, the trip's fact_price, formatted by
                        // NumberFormatUtils.formatHundreds, becomes the refund amount and the
                        // submit button takes its active background.
                        if (freeFare!=null&&freeFare.getFree_type()==2) {
                            tvToEdit.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp));
                            tvBackYuan.setText(NumberFormatUtils.formatHundreds(qrBackBean.getFact_price()));
                        }
                    }
                } else {
                    AppUtils2.showToast(FreeCarOpenActivity.this, info);
                }
            }
        }
    };


    /**
     * Handles the reply to the mode 1 order. A successful body is read as payment parameters and
     * sent on according to payType; an unsuccessful one only toasts its message.
     */
    private BaseStringCallback payCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
        }

        @Override
        public void onSuccess(String response) {
            if (null != response) {
                boolean isSuc = ResponseHelper.getInstance().isSuccess(response);
                String info = ResponseHelper.getInstance().getMsg(response);
                if (isSuc) {
                    // The new bean is replaced by the parsed result. If parsing yields null,
                    // nothing further happens.
                    WalkingRechargPayInfoBean infoBean = new WalkingRechargPayInfoBean();
                    infoBean = ResponseHelper.getInstance().fromJson(ResponseHelper.getData(response), WalkingRechargPayInfoBean.class);
                    if (infoBean != null) {
                        // payType 1 goes to WeChat; any other value goes to Alipay.
                        switch (payType) {
                            case 1:
                                //微信支付
                                final PayReq request = new PayReq();
                                // Every field of the WeChat request, including the signature, is
                                // copied from the server reply. Only signType is fixed here.
                                request.appId = infoBean.getAppid();
                                request.partnerId = infoBean.getPartnerid();
                                request.prepayId = infoBean.getPrepayid();
                                request.nonceStr = infoBean.getNoncestr();
                                request.timeStamp = String.valueOf(infoBean.getTimestamp()); //时间戳
                                request.packageValue = infoBean.getPackageX();
                                request.sign = infoBean.getSign();
                                request.signType = "md5";
                                // Nothing here waits for the result of sendReq. On this screen the
                                // outcome arrives only through toWXPay.
                                if (null != wxApi) {
                                    wxApi.sendReq(request);
                                }
                                break;
                            default:
                                // For Alipay, the server's url field is used as the order string
                                // passed to PayTask.payV2.
                                final String orderInfo = infoBean.getUrl();   // 订单信息
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        startAlipay(orderInfo);
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                break;
                        }

                    }
                } else {
                    AppUtils2.showToast(FreeCarOpenActivity.this, info);
                }
            }
        }

        // Runs on the worker thread. payV2 blocks until the Alipay flow ends and returns a result
        // map, which is posted with what=1 to messageHandler so the toast is shown on the main
        // thread.
        private void startAlipay(String orderInfo) {
            PayTask alipay = new PayTask(FreeCarOpenActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            messageHandler.sendMessage(msg);
        }
    };


    /**
     * Same flow as payCallback, but for the mode 2 reimbursement order. Both post Alipay results
     * to the same messageHandler, which picks its toast by freeType.
     */
    private BaseStringCallback recoupCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
        }

        @Override
        public void onSuccess(String response) {
            if (null != response) {
                boolean isSuc = ResponseHelper.getInstance().isSuccess(response);
                String info = ResponseHelper.getInstance().getMsg(response);
                if (isSuc) {
                    WalkingRechargPayInfoBean infoBean = new WalkingRechargPayInfoBean();
                    infoBean = ResponseHelper.getInstance().fromJson(ResponseHelper.getData(response), WalkingRechargPayInfoBean.class);
                    if (infoBean != null) {
                        switch (payType) {
                            case 1:
                                //微信支付
                                final PayReq request = new PayReq();
                                request.appId = infoBean.getAppid();
                                request.partnerId = infoBean.getPartnerid();
                                request.prepayId = infoBean.getPrepayid();
                                request.nonceStr = infoBean.getNoncestr();
                                request.timeStamp = String.valueOf(infoBean.getTimestamp()); //时间戳
                                request.packageValue = infoBean.getPackageX();
                                request.sign = infoBean.getSign();
                                request.signType = "md5";
                                if (null != wxApi) {
                                    wxApi.sendReq(request);
                                }
                                break;
                            default:
                                final String orderInfo = infoBean.getUrl();   // 订单信息
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        startAlipay(orderInfo);
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                break;
                        }

                    }
                } else {
                    AppUtils2.showToast(FreeCarOpenActivity.this, info);
                }
            }
        }

        // Same blocking payV2 call as in payCallback, and its result is also posted with what=1.
        private void startAlipay(String orderInfo) {
            PayTask alipay = new PayTask(FreeCarOpenActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            messageHandler.sendMessage(msg);
        }
    };

    /**
     * Created during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper and handleMessage can safely update views.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Wraps the map returned by payV2. Only the resultStatus string decides which
                    // toast appears; any other status shows the failure hint.
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (freeType == 1) {
                            // freeType 1 gets the submit-success text; every other mode gets the
                            // reimbursement text.
                            AppUtils2.showToast(FreeCarOpenActivity.this, getString(R.string.commit_success));
                        } else {
                            AppUtils2.showToast(FreeCarOpenActivity.this, getString(R.string.recoup_success));
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        AppUtils2.showToast(FreeCarOpenActivity.this, getString(R.string.pay_failure_hint));
                    }
                    break;
                case 2:
                    new AlipayResult((Map<String, String>) msg.obj);
                    break;
            }
        }
    };
    /**
     * Receives ToPayEvent on the main thread while the activity is registered. A non-paid event is
     * ignored, and a paid one shows the same freeType-based toast as the Alipay path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWXPay(ToPayEvent event) {
        if (null == event)
            return;
        if (event.isPay()) {
            //支付成功
            if (freeType == 1) {
                AppUtils2.showToast(FreeCarOpenActivity.this, getString(R.string.commit_success));
            } else {
                AppUtils2.showToast(FreeCarOpenActivity.this, getString(R.string.recoup_success));
            }
        }
    }
}
