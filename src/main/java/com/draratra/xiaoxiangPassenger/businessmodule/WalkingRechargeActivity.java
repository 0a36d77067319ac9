/*
 * Lets the passenger top up a balance: on start it fetches the current balance and a list of
 * charge options, shows them in a two-column grid, and tracks the chosen amount in rechargeAmount.
 * Paying needs the agreement toggle on; a bottom dialog then picks a method, the order request
 * goes out with that method, and lastPayMethod remembers it until the reply arrives. The reply
 * either builds a WeChat PayReq or starts an Alipay task on a worker thread, whose result comes
 * back through payHandler. WeChat results arrive instead as a ToPayEvent on EventBus; both success
 * routes reload the balance and flash a tip.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.WalkingRechargeAdapter;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.beans.WalkingRechargPayInfoBean;
import com.draratra.xiaoxiangPassenger.beans.WalkingRechargeBean;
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
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalkingRechargeActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_to_pay)
    TextView tvToPay;

    /**
     * Toggled by taps on ll_select; tv_to_pay will not open the pay dialog while it is false. It
     * starts false, so the user must tap once before paying.
     */
    private boolean agreementChecked;
    /**
     * Created and registered with WxConstants.appId in onCreate; payCallback checks it for null
     * before sending a PayReq.
     */
    private IWXAPI wxApi;

    /**
     * Sent as money in the order request and shown in the pay dialog title. Starts at 0 and is set
     * either by the default charge in balanceCallback or by tapping a grid item.
     */
    int rechargeAmount = 0;    //充值金额

    @BindView(R.id.tv_available_number)
    TextView tvAvailableNumber;  //通仓余额
    @BindView(R.id.ry_choose_money)
    RecyclerView ryChooseMoney;
    @BindView(R.id.tv_available_credit)
    TextView tvAvailableCredit;
    @BindView(R.id.tv_travel_clause)
    TextView tvTravelClause;
    @BindView(R.id.title_center)
    TextView titleCenter;

    /**
     * Shared by the grid adapter, the item click listener and balanceCallback, which change it in
     * place; each entry carries its own selected flag, and after a tap exactly one entry is
     * selected.
     */
    List<WalkingRechargeBean.ChargesBean> chargeList = new ArrayList<>();
    WalkingRechargeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setupWindow(false);
        setContentView(R.layout.activity_walk_recharge);
        ButterKnife.bind(this);
        ryChooseMoney.setLayoutManager(new GridLayoutManager(this , 2));
        adapter = new WalkingRechargeAdapter(chargeList , this);
        ryChooseMoney.setAdapter(adapter);
        // A tap on an item's child view clears every selected flag, selects only the tapped entry
        // and copies its recharge into rechargeAmount, then hands the list back to the adapter so
        // the highlight redraws; tapping position 1 of three options leaves entries 0 and 2
        // unselected.
        ryChooseMoney.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                for(WalkingRechargeBean.ChargesBean bean : chargeList){
                    bean.setSelected(false);
                }
                chargeList.get(position).setSelected(true);
                rechargeAmount = chargeList.get(position).getRecharge();
                adapter.setNewData(chargeList);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }
        });
        // The null check means the WeChat API is created and registered only once for this
        // activity instance.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, WxConstants.appId);
            wxApi.registerApp(WxConstants.appId);
        }
        // Registration lets toWXPay receive ToPayEvent; onDestroy undoes it so the bus stops
        // delivering to this activity.
        EventBus.getDefault().register(this);  //zhuce
        // Fills the balance text and the charge grid asynchronously through balanceCallback.
        loadBalance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Single handler for the five views given click listeners by the binding; each click is routed
     * by view id.
     */
    @OnClick({R.id.title_left, R.id.tv_rule, R.id.tv_to_pay, R.id.tv_travel_clause, R.id.ll_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Flips agreementChecked and swaps the icon to match, so two taps return to the
            // unchecked state.
            case R.id.ll_select:  //服务条款
                if (!agreementChecked) {
                    ivSelect.setBackground(getResources().getDrawable(R.mipmap.icon_select_yuan));
                    agreementChecked = true;
                }else{
                    ivSelect.setBackground(getResources().getDrawable(R.mipmap.icon_unselect_yuan));
                    agreementChecked = false;
                }
                break;
            case R.id.title_left:
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.tv_rule:   //充值规则
                // The static config may be missing or may lack the rule URL; both cases show the
                // same error toast instead of opening WebActivity.
                HttpUrlBean.StaticBean bean = UrlConfigManager.getInstance().loadStaticBean();
                if (bean != null) {
                    String isTravel_common_problem = bean.getTravel_common_problem();
                    if (isTravel_common_problem == null || TextUtils.isEmpty(isTravel_common_problem)) {
                        AppUtils2.showToast(this, "信息异常,请稍后再试");
                        return;
                    }
                    // The page address is passed under the urlPara extra.
                    Intent intentAbout = new Intent(this, WebActivity.class);
                    intentAbout.putExtra("urlPara", isTravel_common_problem);
                    startActivity(intentAbout);
                }else{
                    AppUtils2.showToast(this, "信息异常,请稍后再试");
                }
                break;
            case R.id.tv_to_pay:    //充值
                // Without the agreement checked, only a toast is shown.
                if(agreementChecked){
                    View view1 = View.inflate(this,R.layout.dialog_walk_pay,null);
                    // A new dialog is built on each tap and stored in payDialog, replacing any
                    // earlier reference.
                    payDialog = new Dialog(this, R.style.Theme_Light_Dialog);
                    payDialog.setCanceledOnTouchOutside(false);
                    payDialog.setCancelable(true);
                    Window window = payDialog.getWindow();
                    // Anchored to the bottom and stretched to full width below.
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.dialogStyle);
                    window.setContentView(view1);
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(layoutParams);
                    RelativeLayout rl_left = view1.findViewById(R.id.rl_left);
                    RelativeLayout rl_right = view1.findViewById(R.id.rl_right);
                    TextView tv_title = view1.findViewById(R.id.tv_dialog_title);
                    TextView tv_cancel = view1.findViewById(R.id.tv_cancel);
                    TextView tv_to_pay = view1.findViewById(R.id.tv_to_pay);
                    // The title shows rechargeAmount, formatted by
                    // NumberFormatUtils.formatHundreds, as it stands when the dialog opens.
                    tv_title.setText(NumberFormatUtils.formatHundreds(rechargeAmount));
                    payDialog.show();
                    // Method 1 is the one payCallback answers with a WeChat PayReq. Both fields
                    // are set: selectedPayMethod drives the pay button and is reset to 0 when the
                    // dialog closes, while lastPayMethod survives the close so payCallback, which
                    // runs later, still knows which SDK to call.
                    rl_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedPayMethod = 1;
                            lastPayMethod = 1;
                            rl_left.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
                            rl_right.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
                        }
                    });
                    // Method 2 leads to the Alipay branch of payCallback; the backgrounds are
                    // swapped so only one option looks checked.
                    rl_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedPayMethod = 2;
                            lastPayMethod = 2;
                            rl_right.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
                            rl_left.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
                        }
                    });
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing the choice means the pay button shows the pick-a-method
                            // toast until a new option is tapped.
                            selectedPayMethod = 0;
                            payDialog.cancel();
                        }
                    });
                    tv_to_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Both branches send the same request apart from pay_type, which
                            // equals the chosen method; with no method chosen, only a toast is
                            // shown.
                            if(selectedPayMethod == 1){
                                AppUtils2.showProgress(WalkingRechargeActivity.this);
                                Map<String, Object> data = new HashMap<>();
                                data.put("money", rechargeAmount);
                                data.put("pay_type", 1);
                                // The request is asynchronous. The dialog is dismissed right away,
                                // and the progress shown above is dismissed in
                                // payCallback.onSuccess.
                                ApiClient.getInstance().postJson(data, 551, payCallback);
                                // selectedPayMethod is cleared here, but lastPayMethod is kept for
                                // payCallback.
                                if (payDialog != null) {
                                    selectedPayMethod = 0;
                                    payDialog.dismiss();
                                }
                            }else if(selectedPayMethod == 2){
                                AppUtils2.showProgress(WalkingRechargeActivity.this);
                                Map<String, Object> data = new HashMap<>();
                                data.put("money", rechargeAmount);
                                data.put("pay_type", 2);
                                ApiClient.getInstance().postJson(data, 551, payCallback);
                                if (payDialog != null) {
                                    selectedPayMethod = 0;
                                    payDialog.dismiss();
                                }
                            }else{
                                AppUtils2.showToast(WalkingRechargeActivity.this , "请选择支付方式");
                            }
                        }
                    });
                }else{
                    Toast.makeText(this , "请先阅读服务条款" , Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_travel_clause:
                // Same lookup and fallbacks as the rule entry, but for the travel clause URL.
                HttpUrlBean.StaticBean bean1 = UrlConfigManager.getInstance().loadStaticBean();
                if (bean1 != null) {
                    String isTravel_clause = bean1.getTravel_clause();
                    if (isTravel_clause == null || TextUtils.isEmpty(isTravel_clause)) {
                        AppUtils2.showToast(this, "信息异常,请稍后再试");
                        return;
                    }
                    Intent intentAbout = new Intent(this, WebActivity.class);
                    intentAbout.putExtra("urlPara", isTravel_clause);
                    startActivity(intentAbout);
                }else{
                    AppUtils2.showToast(this, "信息异常,请稍后再试");
                }

                break;
        }
    }

    /**
     * 0 means no method is picked; 1 and 2 are set by the left and right options of the pay
     * dialog.
     */
    int selectedPayMethod = 0;  //支付方式
    /**
     * The last method the user picked; payCallback treats 1 as WeChat and any other value as
     * Alipay.
     */
    int lastPayMethod = 0;
    /**
     * The dialog from the latest tv_to_pay tap; the pay button handlers dismiss it after posting
     * the order.
     */
    Dialog payDialog;


    //显示支付成功
    private void showPaySuccessDialog() {
        // Reloads first so the balance text and grid reflect the top-up; the request is
        // asynchronous and the tip does not wait for it.
        loadBalance();
        QMUITipDialog successDialog = new QMUITipDialog(WalkingRechargeActivity.this);
        successDialog.setContentView(R.layout.dialog_tip_success);
        // On Lollipop and later, create() is called before show(); older versions go straight to
        // show().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            successDialog.create();
        }
        successDialog.show();
        // The tip closes itself after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                successDialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Handles the balance and charge-list response. Only a non-null, successful response whose
     * data parses changes the screen; an unsuccessful one shows the server's message as a toast.
     */
    private BaseStringCallback balanceCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception exception) {
            new StringBuilder("onFailure--get: ").append(exception);
        }

        @Override
        public void onSuccess(String response) {
            String jsonData = response;
            if (jsonData != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(jsonData);
                String message = ResponseHelper.getInstance().getMsg(jsonData);
                if (isSuccess) {
                    WalkingRechargeBean bean = new WalkingRechargeBean();
                    bean = ResponseHelper.getInstance().fromJson(ResponseHelper.getInstance().getData(jsonData), WalkingRechargeBean.class);
                    if (bean != null) {
                        tvAvailableNumber.setText(NumberFormatUtils.formatHundreds(bean.getBalance()));
                        // Clearing before adding means a reload after payment replaces the options
                        // instead of appending a second copy. With no charges in the reply the
                        // grid ends up empty, while rechargeAmount keeps its last value.
                        chargeList.clear();
                        if (bean.getCharges() != null && bean.getCharges().size() > 0) {
                            chargeList.addAll(bean.getCharges());
                            // Entries whose defaultX is 1 start selected and set rechargeAmount;
                            // if several do, all are highlighted and the last one's recharge wins,
                            // so defaults at 50 then 100 leave rechargeAmount at 100.
                            for(WalkingRechargeBean.ChargesBean bean1 : chargeList){
                                if(bean1.getDefaultX() == 1){
                                    bean1.setSelected(true);
                                    rechargeAmount = bean1.getRecharge();
                                }
                            }
                        }
                        // Runs even when the list was emptied, so stale options disappear.
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    AppUtils2.showToast(WalkingRechargeActivity.this, message);
                }
            }
        }
    };

    /**
     * Called at start and after each successful payment.
     */
    private void loadBalance(){
        ApiClient.getInstance().getPromotionList(balanceCallback);
    }

    /**
     * Handles the order reply. Progress is dismissed first on both success and exception, matching
     * the showProgress call made before posting.
     */
    BaseStringCallback payCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception exception) {
            new StringBuilder("onFailure--pay: ").append(exception);
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            String jsonData = response;
            if (jsonData != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(jsonData);
                String message = ResponseHelper.getInstance().getMsg(jsonData);
                if (isSuccess) {
                    WalkingRechargPayInfoBean payInfoBean = new WalkingRechargPayInfoBean();
                    payInfoBean = ResponseHelper.getInstance().fromJson(ResponseHelper.getInstance().getData(jsonData), WalkingRechargPayInfoBean.class);
                    if (payInfoBean != null) {
                        // lastPayMethod, not selectedPayMethod, picks the SDK, because
                        // selectedPayMethod was reset to 0 when the dialog closed. For WeChat,
                        // every PayReq field is copied from the reply, with the timestamp turned
                        // into a string; the outcome comes back later as a ToPayEvent.
                        if (lastPayMethod == 1) {
                            PayReq req = new PayReq();
                            req.appId = payInfoBean.getAppid();
                            req.partnerId = payInfoBean.getPartnerid();
                            req.prepayId = payInfoBean.getPrepayid();
                            req.nonceStr = payInfoBean.getNoncestr();
                            req.timeStamp = String.valueOf(payInfoBean.getTimestamp());
                            req.packageValue = payInfoBean.getPackageX();
                            req.sign = payInfoBean.getSign();
                            req.signType = "md5";
                            if (wxApi != null) {
                                wxApi.sendReq(req);
                            }
                        } else {
                            // For Alipay, the reply's url field is handed to PayTask as the order
                            // string.
                            final String orderInfo = payInfoBean.getUrl();   // 订单信息
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // payV2 blocks until the Alipay flow ends, so it runs on a new
                                    // thread; the result map goes back to the main thread as a
                                    // message whose what is 1.
                                    PayTask alipay = new PayTask(WalkingRechargeActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    payHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                } else {
                    AppUtils2.showToast(WalkingRechargeActivity.this, message);
                }
            }
        }
    };

    /**
     * Created on the main thread, so handleMessage runs there and may touch views. Only what 1 is
     * acted on: a resultStatus of 9000 shows the success tip, and anything else shows a failure
     * toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 获取支付宝结果
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    // 判断是否支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showPaySuccessDialog();
                    } else {
                        AppUtils2.showToast(WalkingRechargeActivity.this, getString(R.string.pay_failure_hint));
                    }
                    break;
                case 2:
                    new AlipayResult((Map<String, String>) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the main thread for each posted ToPayEvent. A null event is ignored, and only
     * isPay() true shows the success tip, so nothing is shown here when isPay() is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWXPay(ToPayEvent toPayEvent) {
        if (toPayEvent == null)
            return;
        if (toPayEvent.isPay()) {
            showPaySuccessDialog();
        }
    }


}
