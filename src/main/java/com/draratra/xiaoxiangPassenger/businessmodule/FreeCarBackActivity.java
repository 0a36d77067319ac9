/*
 * Lets a merchant set up, open and close a rebate activity in one of two modes: consumption rebate
 * (rebateMode 1, up to five threshold and percent rules in a list) or trip-fare reimbursement
 * (rebateMode 2, a capped or unlimited amount). onCreate reads the merchant id, the open state and
 * any saved activity from the intent. It then either preloads the rules for editing or shows the
 * running activity. Rules and the reimbursement cap are entered in a bottom dialog built by
 * showRuleDialog, and the end time comes back from the time picker as an EventBus ChooseTimeBean.
 * showToggleDialog sends the open request (rules or recoup data plus the end time) or the close
 * request. The two callbacks then update isActive and the views, and post ToOpenEvent so other
 * subscribers learn the new state.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.RulesAdapter;
import com.draratra.xiaoxiangPassenger.beans.BusinessCenterBean;
import com.draratra.xiaoxiangPassenger.beans.ChooseTimeBean;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.fragments.ReserveTimePicker;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.ToOpenEvent;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.DecimalInputUtils;
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 返费/返利概况
 */
public class FreeCarBackActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_car_pay)
    TextView tvCarPay;
    @BindView(R.id.tv_consumer_rebates)
    TextView tvConsumerRebates;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.ry_add_rules)
    RecyclerView ryAddRules;
    @BindView(R.id.tv_over_time)
    TextView tvOverTime;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.ll_customer_service)
    LinearLayout llCustomerService;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.rl_over_time)
    RelativeLayout rlOverTime;
    @BindView(R.id.tv_add_content)
    TextView tvAddContent;
    @BindView(R.id.tv_add_content_car)
    TextView tvAddContentCar;
    @BindView(R.id.tv_add_rule_back)
    TextView tvAddRuleBack;
    @BindView(R.id.rl_rebate_add_back)
    RelativeLayout rlRebateAddBack;
    /**
     * 1 is consumption rebate and 2 is trip-fare reimbursement. The two tab buttons set it, and it
     * picks the dialog texts, the input fields and which payload the open request carries.
     */
    private int rebateMode = 1;
    /**
     * Stays true while a typed cap is the current choice in the cap dialog. Tapping the no-limit
     * view sets it false, and confirming in that state saves an unlimited recoup and sets it back
     * to true. resetInputStyle also sets it to true.
     */
    private boolean isFullRecoup = true;
    /**
     * True once the activity is running, either from the intent with isOpen 1 or after a
     * successful open, and false after a successful close. showToggleDialog reads it to decide
     * between sending a close or an open request.
     */
    private boolean isActive = false;
    private Dialog commentDialog;
    private RulesAdapter rulesAdapter;
    /**
     * These and tvRightLimit and confirmButton point at the views of the most recently built rule
     * dialog. They are overwritten on each showRuleDialog call, and textWatcher and
     * resetInputStyle act on whichever dialog was built last.
     */
    private EditText etLeft, etRight;
    private TextView tvRightLimit, confirmButton;
    private String timeText, amountText, discountText;
    private int merchantId;
    /**
     * End time in seconds since the epoch, set from the picked time and sent as until_at. It stays
     * 0 until a time is picked or when the picked text fails to parse.
     */
    private long untilAt;
    /**
     * Both are rebuilt on every showToggleDialog call.
     */
    private AlertDialog.Builder dialogBuilder;
    private TextView dialogTitle;
    /**
     * Backing list shared with rulesAdapter. Each add or remove changes this list first, and then
     * setNewData is called with the same list to refresh the rows.
     */
    List<BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean> rebates = new ArrayList<>();
    /**
     * Reimbursement settings written by the cap dialog's confirm button and serialized into the
     * open request in mode 2. Because it is created here, it is never null.
     */
    private BusinessCenterBean.MerchantBean.FreeFareBean.RecoupBean recoup = new BusinessCenterBean.MerchantBean.FreeFareBean.RecoupBean();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_car);
        ButterKnife.bind(this);
        setupWindow(false);
        // Registering here and unregistering in onDestroy is what lets onEventMainThred receive
        // the end time chosen in ReserveTimePicker.
        EventBus.getDefault().register(this);
        ryAddRules.setLayoutManager(new LinearLayoutManager(this));
        rulesAdapter = new RulesAdapter(rebates, this);
        ryAddRules.setAdapter(rulesAdapter);
        // A child click inside a rule row deletes that rule by its position, then hands the
        // adapter the same list again so the row disappears.
        rulesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                rebates.remove(position);
                adapter.setNewData(rebates);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to -1, so an intent without isOpen takes the default branch
            // below, as does any value other than 1.
            merchantId = intent.getIntExtra("merchantId", -1);
            int isOpen = intent.getIntExtra("isOpen", -1);
            BusinessCenterBean.MerchantBean.FreeFareBean free_fare = (BusinessCenterBean.MerchantBean.FreeFareBean) intent.getSerializableExtra("opened");
            switch (isOpen) {
                // Activity not running: rules saved from an earlier activity are loaded with
                // setShowReduction(true) so they can be edited before opening again.
                default://未开启
                    if (free_fare != null && free_fare.getRebate() != null) {
                        new StringBuilder("initData: ").append(free_fare.getRebate().size());
                        rulesAdapter.setShowReduction(true);
                        rebates.addAll(free_fare.getRebate());
                        rulesAdapter.setNewData(rebates);
                    }
                    break;
                case 1://已经开启
                    if (free_fare != null && free_fare.getRebate() != null) {
                        long currentTime = System.currentTimeMillis();
                        // until_at is in seconds, and the 1000L factor turns it into milliseconds
                        // using long arithmetic for the Date below.
                        long closeTime = free_fare.getUntil_at() * 1000L;
                        // This pattern is only for display. Times picked on this screen are parsed
                        // with the different pattern in parseDateMillis.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
                        timeText = simpleDateFormat.format(new Date(closeTime));
                        new StringBuilder("time: ").append(currentTime).append("\n").append(" close:").append(closeTime).append("\n").append(timeText);
                        if (!TextUtils.isEmpty(timeText)) {
                            tvOverTime.setText(timeText);
                        } else {
                            tvOverTime.setText("");
                        }
                        // Disabling the row keeps the end time of a running activity from being
                        // changed through the picker.
                        rlOverTime.setEnabled(false);
                        // free_type picks which running mode is shown; a value other than 1 or 2
                        // leaves the mode views as the layout defines them.
                        switch (free_fare.getFree_type()) {
                            // Running consumption rebate: the reimbursement tab is hidden, the
                            // consumer tab is re-anchored to the parent's right edge, and the
                            // add-rule area is hidden.
                            case 1://1为消费返利
                                tvSwitch.setVisibility(View.GONE);
                                llCustomerService.setVisibility(View.VISIBLE);
                                isActive = true;
                                new StringBuilder("initData: ").append(free_fare.getRebate().size());
                                rebates.addAll(free_fare.getRebate());
                                rulesAdapter.setNewData(rebates);
                                tvCarPay.setVisibility(View.GONE);

                                RelativeLayout.LayoutParams consumerParams = (RelativeLayout.LayoutParams) tvConsumerRebates.getLayoutParams();
                                consumerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                consumerParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_consumer_rebates);
                                tvConsumerRebates.setLayoutParams(consumerParams);
                                rlRebateAddBack.setVisibility(View.GONE);

                                break;
                            case 2://2为车费报销
                                tvAddContentCar.setVisibility(View.VISIBLE);
                                // A full_recoup of "1" means reimbursement has no limit; any other
                                // value shows the cap taken from suffice_cash.
                                if (free_fare.getRecoup().getFull_recoup().equals("1")) {
                                    tvAddContentCar.setTextColor(getResources().getColor(R.color.main_title_color));
                                    tvAddContentCar.setText("全额报销行程费,不限额度!");
                                } else {
                                    String money = free_fare.getRecoup().getSuffice_cash();
                                    // suffice_cash is in fen, and the integer division keeps whole
                                    // yuan only, so "5050" shows as 50.
                                    String s = String.valueOf(Integer.parseInt(money) / 100);
                                    tvAddContentCar.setTextColor(getResources().getColor(R.color.main_title_color));
                                    tvAddContentCar.setText("全额报销行程费，最高" + s + "元！");
                                }
                                tvSwitch.setVisibility(View.GONE);
                                llCustomerService.setVisibility(View.VISIBLE);
                                isActive = true;
                                tvCarPay.setTextColor(getResources().getColor(R.color.white));
                                tvCarPay.setBackground(getResources().getDrawable(R.drawable.shape_aide_12dp));

                                tvConsumerRebates.setVisibility(View.GONE);
                                tvAddContent.setVisibility(View.GONE);
                                tvAddRuleBack.setVisibility(View.GONE);

                                break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.title_left, R.id.rl_over_time, R.id.tv_car_pay, R.id.tv_consumer_rebates, R.id.tv_rule, R.id.tv_switch, R.id.tv_close, R.id.tv_add_rule_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the rule dialog for the current mode. Mode 1 adds a threshold and percent
            // rule, and mode 2 edits the reimbursement cap.
            case R.id.tv_add_rule_back:
                if (rulesAdapter != null) {
                    rulesAdapter.setShowReduction(true);
                }
                if (rebateMode == 1) {
                    showRuleDialog("消费返利规则项", "例如：消费满“消费额度100”返利“返利比例5%”", rebateMode);
                } else {
                    showRuleDialog("车费报销限额", "选择不限额度，即为全额报销，请根据需求选择额度", rebateMode);
                }
                break;
            case R.id.title_left:
                // Returns RESULT_OK to the caller before the screen is removed through the
                // application's activity list.
                setResult(RESULT_OK);
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.rl_over_time:
                // The picked time is not returned here. It arrives later as a ChooseTimeBean event
                // handled by onEventMainThred.
                ReserveTimePicker timePicker = ReserveTimePicker.newInstance("", "over");
                timePicker.show(getSupportFragmentManager(), timePicker.getClass().getSimpleName());
                break;
            case R.id.tv_close:
                showToggleDialog();
                break;
            case R.id.tv_switch:
                // Opening needs an end time. While the label still shows the placeholder "未选择", a
                // toast is shown and the toggle dialog is not opened.
                if (tvOverTime.getText().equals("未选择")) {
                    //提示先设置时间
                    AppUtils2.showToast(FreeCarBackActivity.this, getString(R.string.choose_over_time));
                    return;
                }

                showToggleDialog();

                break;
            case R.id.tv_consumer_rebates:
                // Switches to consumption rebate: the rule list and its hint are shown, and the
                // tab colours swap. Switching modes clears neither rebates nor recoup.
                rebateMode = 1;
                tvAddRuleBack.setText("添加规则项");
                ryAddRules.setVisibility(View.VISIBLE);
                tvAddContent.setVisibility(View.VISIBLE);
                tvAddContentCar.setVisibility(View.GONE);
                tvAddContent.setText("* 最高可添加5项");
                tvCarPay.setTextColor(getResources().getColor(R.color.secondary_color));
                tvCarPay.setBackground(getResources().getDrawable(R.drawable.shape_gray_12dp_border_1dp));
                tvConsumerRebates.setTextColor(getResources().getColor(R.color.white));
                tvConsumerRebates.setBackground(getResources().getDrawable(R.drawable.shape_aide_12dp));

                break;
            case R.id.tv_car_pay:
                // Switches to reimbursement: the rule list is hidden, the cap label is shown, and
                // the add button turns into an edit-cap button.
                rebateMode = 2;
                tvAddRuleBack.setText("编辑限额");
                ryAddRules.setVisibility(View.GONE);
                tvAddContent.setVisibility(View.GONE);
                tvAddContentCar.setVisibility(View.VISIBLE);
                tvCarPay.setTextColor(getResources().getColor(R.color.white));
                tvCarPay.setBackground(getResources().getDrawable(R.drawable.shape_aide_12dp));
                tvConsumerRebates.setTextColor(getResources().getColor(R.color.secondary_color));
                tvConsumerRebates.setBackground(getResources().getDrawable(R.drawable.shape_gray_12dp_border_1dp));
                break;
            case R.id.tv_rule:
                //弹出WebView加载的规则说明网页
                UrlConfigManager manager = UrlConfigManager.getInstance();
                HttpUrlBean.StaticBean urlBean = manager.loadStaticBean();
                if (urlBean != null) {
                    String rebateRule = urlBean.getRebate_rule();
                    if (rebateRule != null && !TextUtils.isEmpty(rebateRule)) {
                        Intent intent = new Intent(FreeCarBackActivity.this, WebActivity.class);
                        intent.putExtra("urlPara", rebateRule);
                        startActivity(intent);
                    } else {
                        AppUtils2.showToast(FreeCarBackActivity.this, "信息异常,请稍后再试");
                    }

                } else {
                    AppUtils2.showToast(FreeCarBackActivity.this, "信息异常,请稍后再试");
                }
                break;
        }
    }

    /**
     * Builds a confirm dialog whose texts depend on isActive and rebateMode. When the activity is
     * running, confirming sends the close request. Otherwise the mode's data is checked and the
     * open request is sent. The dialog is dismissed after confirming in every case, including when
     * a check fails and only a toast is shown.
     */
    private void showToggleDialog() {
        View view = View.inflate(this, R.layout.dialog_freecarback_activity, null);
        dialogTitle = view.findViewById(R.id.tv_dialog_title);
        dialogBuilder = new AlertDialog.Builder(this);
        final TextView continueTextView = view.findViewById(R.id.tv_continue);
        final TextView confirmTextView = view.findViewById(R.id.tv_confirm);
        final TextView closeTitle = view.findViewById(R.id.tv_dialog_content);
        dialogBuilder.setView(view);
        dialogBuilder.setCancelable(true);
        final AlertDialog dialog = dialogBuilder.create();

        // When opening, only the title is set, and the message and button texts come from the
        // layout.
        if (isActive) {
            if (rebateMode == 1) {
                dialogTitle.setText("关闭消费返利活动");
                closeTitle.setText("确认要关闭当前消费返利活动?");
                continueTextView.setText("取消");
            } else {
                dialogTitle.setText("关闭车费报销活动");
                closeTitle.setText("确认关闭当前车费报销活动?");
                continueTextView.setText("取消");
            }
        } else {
            if (rebateMode == 1) {
                dialogTitle.setText("开启消费返利活动");
            } else {
                dialogTitle.setText("开启车费报销活动");
            }
        }
        dialog.show();
        continueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isActive) {
                    //关闭操作
                    ApiClient api = ApiClient.getInstance();
                    // Closing is a GET with the user token in a User-Token header, sent to the URL
                    // that urlFor(549) returns with "/merchantId" appended. The result goes to
                    // closeCallback.
                    GetBuilder builder = OkHttpUtils.get().addHeader("User-Token", api.getToken2()).url(api.urlFor(549) + "/" + merchantId);
                    builder.build().execute(closeCallback);
                } else {
                    //开启操作
                    Map<String, Object> params = new HashMap<>();
                    params.put("merchant_store", merchantId);
                    params.put("until_at", untilAt);
                    if (rebateMode == 1) {
                        // At least one rule is required; with an empty list only a toast appears
                        // and no request is sent.
                        if (rebates.size() > 0) {
                            params.put("rebate", ResponseHelper.toJson(rebates));
                            ApiClient api = ApiClient.getInstance();
                            api.getDetailReport(params, openCallback);
                        } else {
                            AppUtils2.showToast(FreeCarBackActivity.this, getString(R.string.at_least_one));
                        }
                    } else {
                        // A cap counts as chosen once the label no longer reads "选择报销额度", which
                        // happens after the cap dialog's confirm.
                        if (recoup != null && !tvAddContentCar.getText().equals("选择报销额度")) {
                            params.put("recoup", ResponseHelper.toJson(recoup));
                            ApiClient api = ApiClient.getInstance();
                            api.getDetailReport(params, openCallback);
                        } else {
                            AppUtils2.showToast(FreeCarBackActivity.this, getString(R.string.not_has_recoup));
                        }
                    }
                }
                // Runs after both branches, so the dialog closes whether or not a request was
                // sent.
                if (dialog != null) {
                    dialog.dismiss();//关闭dialog
                }
            }
        });
    }

    /**
     * Receives the picker's time text. The current year plus "年" is put in front of it, and the
     * result must match "yyyy年MM月dd日HH点mm分" or parseDateMillis yields 0 and untilAt becomes 0.
     * Empty or null text changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseTimeBean messageEvent) {
        String timeText = messageEvent.getTime();
        if (null != timeText && !timeText.equals("")) {
            StringBuilder builder = new StringBuilder();
            builder.append(Calendar.getInstance().get(Calendar.YEAR)).append("年");
            // Milliseconds are divided by 1000 because the server takes until_at in seconds.
            untilAt = parseDateMillis(builder.append(timeText).toString()) / 1000;
            tvOverTime.setText(timeText);
            // The label now holds the picked text rather than the placeholder, which lets the
            // tv_switch check pass, and the switch background changes to show that a time is set.
            tvSwitch.setBackground(getResources().getDrawable(R.drawable.shape_black_3dp));

        } else {
            return;
        }
    }

    /**
     * Parses text such as a year, month, day, hour and minute written with the literal 年, 月, 日, 点
     * and 分 markers, and returns epoch milliseconds in the default time zone. Any parse failure
     * returns 0.
     */
    private static long parseDateMillis(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH点mm分");//注意月份
        try {
            Date date2 = format.parse(date);
            long millis = date2.getTime();
            return millis;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Builds a new bottom dialog for one entry. In mode 1 it asks for a spend amount and a
     * percent, and in mode 2 for a cap amount or the no-limit option. The rebateMode parameter
     * hides the field, so the confirm listener uses the value passed in here.
     */
    private void showRuleDialog(String titleBut_right, String contentBut_right, int rebateMode) {
        View view = View.inflate(this, R.layout.dialog_comment_freecarback, null);
        // A new Dialog is made on every call, and the view fields are reassigned to this dialog's
        // views.
        commentDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        commentDialog.setCanceledOnTouchOutside(true);
        commentDialog.setCancelable(true);
        Window window = commentDialog.getWindow();
        // Bottom-anchored and full width, so the dialog appears as a sheet along the screen's
        // lower edge.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.scale_dialog_animation);
        window.setContentView(view);
        WindowManager.LayoutParams WMLP = window.getAttributes();
        WMLP.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(WMLP);
        confirmButton = view.findViewById(R.id.tv_confirm);
        final TextView cancelButton = view.findViewById(R.id.tv_cancel);

        final TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvContent = view.findViewById(R.id.tv_dialog_content);
        tvRightLimit = view.findViewById(R.id.tv_right_limit);
        etLeft = view.findViewById(R.id.et_left);
        DecimalInputUtils.limitDecimalInput(etLeft);
        etRight = view.findViewById(R.id.et_right);
        tvTitle.setText(titleBut_right);
        tvContent.setText(contentBut_right);
        // Mode 1 shows both inputs. Mode 2 replaces the percent input with the no-limit view, and
        // the watcher then ignores the gone etRight.
        if (rebateMode == 1) {
            etLeft.setHint("消费额度");
            etRight.setVisibility(View.VISIBLE);
            tvRightLimit.setVisibility(View.GONE);
        } else {
            etLeft.setHint("报销额度");
            tvRightLimit.setVisibility(View.VISIBLE);
            etRight.setVisibility(View.GONE);
        }
        commentDialog.show();
        // Tapping or focusing the percent input only moves the highlight to it; no data changes.
        etRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etLeft.setBackground(getResources().getDrawable(R.drawable.shape_gray_3dp_border_1dp));
                etLeft.setHintTextColor(getResources().getColor(R.color.hint_to_choose));
                etRight.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp_border_1dp));
                etRight.setHintTextColor(getResources().getColor(R.color.aide_second_color));
            }
        });
        etRight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etLeft.setBackground(getResources().getDrawable(R.drawable.shape_gray_3dp_border_1dp));
                    etLeft.setHintTextColor(getResources().getColor(R.color.hint_to_choose));
                    etRight.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp_border_1dp));
                    etRight.setHintTextColor(getResources().getColor(R.color.aide_second_color));
                }

            }
        });

        // 为左侧输入框添加点击事件
        etLeft.setOnClickListener(this::onLeftInputClick);
        // 为左侧输入框添加焦点改变监听
        etLeft.setOnFocusChangeListener((View.OnFocusChangeListener) (v, hasFocus) -> {
            if (hasFocus) {
                resetInputStyle();
            }
        });


        // One watcher on both inputs re-evaluates the confirm button after every edit.
        etLeft.addTextChangedListener(textWatcher);
        etRight.addTextChangedListener(textWatcher);
        tvRightLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the amount fires the watcher, which disables confirm. The lines further
                // down enable it again, so this order must be kept.
                etLeft.setText("");
                etLeft.clearFocus();
                View view = etLeft;
                if (view != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                /**为了让不限额度右侧View获取焦点,下面设置此View可聚焦*/
                tvRightLimit.setFocusable(true);
                tvRightLimit.setFocusableInTouchMode(true);
                tvRightLimit.requestFocus();//获取焦点 改变背景
                etLeft.setBackground(getResources().getDrawable(R.drawable.shape_gray_3dp_border_1dp));
                etLeft.setHintTextColor(getResources().getColor(R.color.hint_to_choose));
                tvRightLimit.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp_border_1dp));
                tvRightLimit.setTextColor(getResources().getColor(R.color.aide_second_color));
                // Marks the no-limit choice, so confirm saves full_recoup "1" even though the
                // amount input is empty.
                isFullRecoup = false;
                confirmButton.setEnabled(true);//确认按钮高亮
                confirmButton.setTextColor(getResources().getColor(R.color.aide_second_color));
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 keeps at most five rules. At five, only a toast is shown and nothing is
                // added.
                if (rebateMode == 1) {
                    if (rebates.size() < 5) {
                        amountText = etLeft.getText().toString();
                        discountText = etRight.getText().toString();
                        BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean rebateBean = new BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean();
                        // The amount is typed in yuan and stored in fen, e.g. "100" becomes
                        // "10000". Decimal amounts are rounded to the nearest fen. The percent is
                        // stored as typed.
                        long amount = Math.round(Double.parseDouble(amountText) * 100);
                        String suffice_cash = String.valueOf(amount);
                        rebateBean.setSuffice_cash(suffice_cash);
                        // The percent text is stored exactly as typed, without checks or
                        // conversion.
                        rebateBean.setDiscount_percent(discountText);
                        rebates.add(rebateBean);
                        rulesAdapter.setNewData(rebates);
                    } else {
                        Toast.makeText(FreeCarBackActivity.this, "最多同时存在5项优惠规则", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A typed cap of "0" is refused with a toast and leaves the dialog open.
                    // Otherwise the label shows the typed yuan, and recoup stores full_recoup "0"
                    // with the cap converted to fen.
                    if (isFullRecoup) {
                        amountText = etLeft.getText().toString();
                        if (amountText.equals("0")) {
                            AppUtils2.showToast(FreeCarBackActivity.this, "报销额度不能低于0元");
                            return;
                        }
                        tvAddContentCar.setTextColor(getResources().getColor(R.color.main_title_color));
                        tvAddContentCar.setText("全额报销行程费，最高" + amountText + "元！");
                        recoup.setFull_recoup("0");//0表示不是全额报销
                        // The cap is converted from yuan to fen with rounding, so "12.5" is stored
                        // as "1250".
                        String suffice_cash = String.valueOf(Math.round(Double.parseDouble(amountText) * 100));
                        recoup.setSuffice_cash(suffice_cash);
                    } else {
                        // No-limit path: full_recoup "1" with suffice_cash "0". The flag goes back
                        // to true so the next dialog starts on the typed-cap choice.
                        isFullRecoup = true;
                        tvAddContentCar.setTextColor(getResources().getColor(R.color.main_title_color));
                        tvAddContentCar.setText("全额报销行程费,不限额度!");
                        recoup.setFull_recoup("1");//1表示全额报销
                        recoup.setSuffice_cash("0");
                    }
                }
                // Reached after a rule is added or a cap is saved, and also after the five-rule
                // toast, but not after the zero-cap toast, which returns early.
                if (null != commentDialog) {
                    commentDialog.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QMUIKeyboardHelper.showKeyboard(etLeft, 500);
                commentDialog.cancel();
            }
        });
        //延迟弹出软键盘
        new Handler().postDelayed(() -> {
            etLeft.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) etLeft.getContext().getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(etLeft, 0);
        }, 1000);
    }

    // 点击事件处理方法
    private void onLeftInputClick(View view) {
        // Tapping the amount input brings back the typed-cap choice and its styling.
        resetInputStyle();
    }

    // 重置输入框样式的方法
    private void resetInputStyle() {
        // Highlights the amount input and greys the percent input and the no-limit view. It makes
        // the no-limit view unfocusable and disables confirm until the watcher sees new text. It
        // also sets isFullRecoup so a later mode 2 confirm saves the typed cap. Confirm stays
        // disabled even if the input already holds text, until the next edit.
        etLeft.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp_border_1dp));
        etLeft.setHintTextColor(getResources().getColor(R.color.aide_second_color));
        etRight.setBackground(getResources().getDrawable(R.drawable.shape_gray_3dp_border_1dp));
        etRight.setHintTextColor(getResources().getColor(R.color.hint_to_choose));
        tvRightLimit.setFocusable(false);
        tvRightLimit.setFocusableInTouchMode(false);
        tvRightLimit.setBackground(getResources().getDrawable(R.drawable.shape_gray_3dp_border_1dp));
        tvRightLimit.setTextColor(getResources().getColor(R.color.hint_to_choose));
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(getResources().getColor(R.color.hint_to_choose));
        isFullRecoup = true;
    }

    /**
     * 监听EditText变化的回调
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Confirm is enabled only when every visible input holds text. In mode 1 both inputs
            // count, and in mode 2 only etLeft does, since etRight is gone.
            if (etLeft.getVisibility() != View.GONE && TextUtils.isEmpty(etLeft.getText().toString())
                    || etRight.getVisibility() != View.GONE && TextUtils.isEmpty(etRight.getText().toString())) {
                confirmButton.setEnabled(false);
                confirmButton.setTextColor(getResources().getColor(R.color.hint_to_choose));
            } else {
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(getResources().getColor(R.color.aide_second_color));
            }

        }
    };
    /**
     * 开启返利或者返现活动
     */
    private BaseStringCallback openCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            // A null response is ignored. On success the activity is marked running, the end time
            // is locked and the toggle is hidden, and the views of the current mode are changed as
            // onCreate does for a running activity. On failure only the server message is shown.
            if (response != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
                String msg = ResponseHelper.getInstance().getMsg(response);
                if (isSuccess) {
                    if (rulesAdapter != null) {
                        rulesAdapter.setShowReduction(false);
                    }
                    tvSwitch.setVisibility(View.GONE);
                    llCustomerService.setVisibility(View.VISIBLE);
                    isActive = true;
                    rlOverTime.setEnabled(false);
                    switch (rebateMode) {
                        case 1:
                            tvCarPay.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams consumerParams = (RelativeLayout.LayoutParams) tvConsumerRebates.getLayoutParams();
                            consumerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            consumerParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_consumer_rebates);
                            tvConsumerRebates.setLayoutParams(consumerParams);
                            rlRebateAddBack.setVisibility(View.GONE);
                            break;
                        case 2:
                            tvConsumerRebates.setVisibility(View.GONE);
                            tvAddRuleBack.setVisibility(View.GONE);
                            break;
                    }
                    AppUtils2.showToast(FreeCarBackActivity.this, msg);
                    //通知开启状态变化
                    EventBus.getDefault().post(new ToOpenEvent(true));
                } else {
                    AppUtils2.showToast(FreeCarBackActivity.this, msg);
                }
            }
        }

        @Override
        public void onException(Exception error) {
            new StringBuilder("onFailure--: ").append(error);
        }
    };
    /**
     * 关闭返利或者返现活动
     */
    private BaseStringCallback closeCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            // On success isActive is cleared, the server message is shown, ToOpenEvent(false) is
            // posted, and the screen is removed. On failure only the message is shown, and a null
            // response is ignored.
            if (response != null) {
                boolean result = ResponseHelper.getInstance().isSuccess(response);
                String msg = ResponseHelper.getInstance().getMsg(response);
                if (result) {
                    tvSwitch.setBackground(getResources().getDrawable(R.mipmap.icon_switch_close));
                    isActive = false;
                    AppUtils2.showToast(FreeCarBackActivity.this, msg);
                    //通知关闭状态变化
                    EventBus.getDefault().post(new ToOpenEvent(false));
                    MyApplication.getApp().removeActivity(FreeCarBackActivity.this);
                } else {
                    AppUtils2.showToast(FreeCarBackActivity.this, msg);
                }
            }
        }

        @Override
        public void onException(Exception error) {
            new StringBuilder("onFailure--close: ").append(error);
        }
    };
}
