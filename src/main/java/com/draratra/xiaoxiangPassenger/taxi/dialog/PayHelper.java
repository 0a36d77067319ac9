/*
 * Builds bottom-anchored payment sheets from one layout for three cases: an order paid by price
 * id, an unpaid fee for an order, and a real-name certification fee with fixed WeChat and Alipay
 * choices. The caller must set context first, since every show method returns early without it.
 * Each show method closes any sheet held in the single dialog field, groups the pay menus into
 * rows with buildPayRows and wires cancel and confirm. On confirm, the pay_type of the selected
 * menu picks the route: the Alipay or WeChat helper's own callback, ApiClient.payOrderAmount with
 * payCallback, or a "not supported" toast.
 */
package com.draratra.xiaoxiangPassenger.taxi.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.PayMenuAdapter;
import com.draratra.xiaoxiangPassenger.beans.request.OrderAmountPayRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.PayTypeRequestBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.OrderRefreshEvent;
import com.draratra.xiaoxiangPassenger.alipay.AlipayPayHelper;
import com.draratra.xiaoxiangPassenger.pay.wechat.WxPayHelper;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PayHelper {
    /**
     * Public so the caller can assign it. The Alipay and WeChat branches of the confirm handlers
     * cast it to Activity, so those paths need an Activity here.
     */
    public Context context;

    /**
     * Holds at most one open sheet. Each show method replaces it after calling dismissDialog, and
     * dismissDialog clears it.
     */
    private Dialog dialog;

    /**
     * Receives only the payOrderAmount result sent by onUnpaidConfirm. It hides the progress shown
     * before that request and shows the server message whether or not the call succeeded. Only a
     * success closes the sheet and posts OrderRefreshEvent(true) on the default EventBus.
     */
    private BaseStringCallback payCallback = new BaseStringCallback() {
        @Override
        public final void onSuccess(String response) {
            AppUtils2.dismissProgress();
            boolean success = ResponseHelper.getInstance().isSuccess(response);
            ResponseHelper.getInstance().showMessage(PayHelper.this.context, response);
            if (success) {
                PayHelper.this.dismissDialog();
                EventBus.getDefault().post(new OrderRefreshEvent(true));
            }
        }

        @Override
        public final void onException(Exception e) {
            // A failure only hides the progress; the sheet stays open.
            AppUtils2.dismissProgress();
        }
    };

    /**
     * The title shows orderId and the amount shows orderAmount through formatHundreds. priceId is
     * not displayed; it is captured for the confirm request, where a priceId of 0 sends nothing.
     */
    public final void showPayDialog(int priceId, int orderAmount, String orderId, List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenus) {
        if (this.context == null) {
            return;
        }

        // Closing the old sheet first keeps the dialog field pointing at the one sheet now on
        // screen.
        dismissDialog();

        this.dialog = new Dialog(this.context, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_pay_to, null);

        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_pay_cancel);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_pay_title);
        TextView tvAmount = (TextView) dialogView.findViewById(R.id.tv_pay_amount);
        dialogView.findViewById(R.id.tv_pay_unit);
        ListView lvPay = (ListView) dialogView.findViewById(R.id.lv_pay_mode);
        TextView tvSubmit = (TextView) dialogView.findViewById(R.id.tv_confirm_pay);

        // Taps outside the sheet are ignored; the cancel text is the on-screen way to close it.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setContentView(dialogView);
        this.dialog.show();

        // Gravity, animation style and full-width layout are applied to the window after show().
        // The same block appears in the other two show methods.
        Window window = this.dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnimation);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        tvTitle.setText(orderId);
        FontManager.getInstance().setBoldFontStyle(tvTitle);

        tvAmount.setText(NumberFormatUtils.formatHundreds(orderAmount));
        FontManager.getInstance().setRegularFontStyle(tvAmount);

        // buildPayRows also marks the first menu of the first row as selected, so confirm finds a
        // choice whenever payMenus is non-empty.
        List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> rowMenuList = buildPayRows(payMenus);
        PayMenuAdapter payMenuAdapter = new PayMenuAdapter(this.context, rowMenuList);
        lvPay.setAdapter(payMenuAdapter);

        tvCancel.setOnClickListener(v -> onPayCancel(v));
        // Confirm reads isSelected from the same bean objects that were handed to PayMenuAdapter,
        // so any change the adapter makes to them decides what gets paid.
        tvSubmit.setOnClickListener(v -> onConfirmPay(rowMenuList, priceId, v));
    }

    private void onPayCancel(View view) {
        dismissDialog();
    }

    /**
     * Sends a request only when context is set, at least one row exists and priceId is non-zero.
     * The sheet is closed at the end in every case.
     */
    private void onConfirmPay(List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> rowMenuList, int priceId, View view) {
        if (this.context != null && rowMenuList != null && rowMenuList.size() > 0 && priceId != 0) {
            OrderDetailResponseBean.DataBean.PayMenuBean selectedPayMenu = null;

            // 找出选中的支付方式
            for (List<OrderDetailResponseBean.DataBean.PayMenuBean> rowMenu : rowMenuList) {
                // Every menu is checked without breaking out, so if several are marked selected,
                // the last one in row order wins.
                for (OrderDetailResponseBean.DataBean.PayMenuBean payMenu : rowMenu) {
                    if (payMenu.isSelected()) {
                        selectedPayMenu = payMenu;
                    }
                }
            }

            if (selectedPayMenu != null) {
                // pay_type=1是微信支付 pay_type=2是支付宝支付
                int payType = selectedPayMenu.getPay_type();
                if (payType == 4) {

                } else if (payType == 2) {
                    // Casts context to Activity before handing it to the helper. The progress is
                    // shown only if the helper holds an activity.
                    AlipayPayHelper alipayPayHelper = AlipayPayHelper.getInstance().withActivity((Activity) this.context);
                    if (alipayPayHelper.activity != null) {
                        AppUtils2.showProgress(alipayPayHelper.activity);
                    }
                    Map<String, Object> params = new HashMap<>();
                    // "type" carries the same code as pay_type: 2 for Alipay, 1 for WeChat. The
                    // result goes to the helper's own signCallback, not to this class's payCallback.
                    params.put("type", 2);
                    params.put("price_id", priceId);
                    ApiClient.getInstance().postFeedback(params, alipayPayHelper.signCallback);
                } else if (payType == 1) {
                    // Same flow as the Alipay branch, with type 1 and the WeChat helper's
                    // wxSignCallback, again casting context to Activity.
                    WxPayHelper wxPayHelper = WxPayHelper.getInstance().withContext((Activity) this.context);
                    if (wxPayHelper.context != null) {
                        AppUtils2.showProgress(wxPayHelper.context);
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("type", 1);
                    params.put("price_id", priceId);
                    ApiClient.getInstance().postFeedback(params, wxPayHelper.wxSignCallback);
                } else {
                    // Any pay_type other than 1, 2 or 4 only shows a toast.
                    AppUtils2.showToast(this.context, "暂不支持此支付方式");
                }
            }
        }

        // Runs even when a guard failed or no menu was selected. Unlike dismissDialog, it leaves
        // the field pointing at the closed dialog.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * Same sheet as showPayDialog, titled with the unpaid-fee string. orderAmount is both
     * displayed and passed on as the fee, and orderId is a long that is checked for zero on
     * confirm.
     */
    public final void showUnpaidFeeDialog(int orderAmount, long orderId, List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenus) {
        if (this.context == null) {
            return;
        }

        this.dismissDialog();
        this.dialog = new Dialog(this.context, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_pay_to, null);

        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_pay_cancel);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_pay_title);
        TextView tvAmount = (TextView) dialogView.findViewById(R.id.tv_pay_amount);
        dialogView.findViewById(R.id.tv_pay_unit);
        ListView lvPay = (ListView) dialogView.findViewById(R.id.lv_pay_mode);
        TextView tvSubmit = (TextView) dialogView.findViewById(R.id.tv_confirm_pay);

        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setContentView(dialogView);
        this.dialog.show();

        Window window = this.dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnimation);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        tvTitle.setText(context.getString(R.string.when_unpaid_fee));
        FontManager.getInstance().setBoldFont(tvTitle);

        tvAmount.setText(NumberFormatUtils.formatHundreds(orderAmount));
        FontManager.getInstance().setRegularFont(tvAmount);

        List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> rowMenuList = buildPayRows(payMenus);
        PayMenuAdapter payMenuAdapter = new PayMenuAdapter(this.context, rowMenuList);
        lvPay.setAdapter(payMenuAdapter);

        tvCancel.setOnClickListener(v -> onUnpaidCancel(v));

        // onUnpaidConfirm accepts only 3 or 4, so any other value here makes confirm do nothing.
        int reasonType = 4;
        tvSubmit.setOnClickListener(v -> onUnpaidConfirm(reasonType, rowMenuList, orderAmount, orderId, v));
    }

    private void onUnpaidCancel(View view) {
        this.dismissDialog();
    }

    /**
     * 显示付款对话框
     */
    public final void showRealNameDialog() {
        if (this.context == null) {
            return;
        }

        this.dismissDialog();
        this.dialog = new Dialog(this.context, R.style.Theme_Light_Dialog);
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_pay_to, null);

        TextView tvCancel   = (TextView)dialogView.findViewById(R.id.tv_pay_cancel);
        TextView tvTitle    = (TextView)dialogView.findViewById(R.id.tv_pay_title);
        TextView tvAmount   = (TextView)dialogView.findViewById(R.id.tv_pay_amount);
        dialogView.findViewById(R.id.tv_pay_unit);
        ListView lvPay      = (ListView)dialogView.findViewById(R.id.lv_pay_mode);
        TextView tvSubmit   = (TextView)dialogView.findViewById(R.id.tv_confirm_pay);

        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setContentView(dialogView);
        this.dialog.show();

        Window window = this.dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnimation);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        // 支付的内容
        tvTitle.setText(context.getString(R.string.real_name_certification_fee));
        // The fee is fixed in code and goes through the same formatHundreds as server amounts.
        // Confirm sends no amount for it, only the pay_type.
        tvAmount.setText(NumberFormatUtils.formatHundreds(100));
        FontManager.getInstance().setBoldFont(tvTitle);
        FontManager.getInstance().setRegularFont(tvAmount);

        // Builds the menu list locally instead of taking it from a server response. WeChat
        // (pay_type 1) comes first and is preselected, and Alipay (pay_type 2) comes second. With
        // two items, buildPayRows puts both in one row.
        List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenus = new ArrayList<>();

        OrderDetailResponseBean.DataBean.PayMenuBean payWx = new OrderDetailResponseBean.DataBean.PayMenuBean();
        payWx.setPay_name(context.getString(R.string.weixin_pay_one));
        payWx.setSelected(true);
        payWx.setPay_id(1);
        payWx.setPay_type(1);

        OrderDetailResponseBean.DataBean.PayMenuBean payAli = new OrderDetailResponseBean.DataBean.PayMenuBean();
        payAli.setPay_name(context.getString(R.string.aliy_pay_one));
        payAli.setSelected(false);
        payAli.setPay_id(2);
        payAli.setPay_type(2);

        payMenus.add(payWx);
        payMenus.add(payAli);

        List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> rowMenuList = buildPayRows(payMenus);
        PayMenuAdapter payMenuAdapter = new PayMenuAdapter(this.context, rowMenuList);
        lvPay.setAdapter(payMenuAdapter);

        tvCancel.setOnClickListener(v -> onRealNameCancel(v));

        // onRealNameConfirm returns at once unless it receives 5.
        int reasonType = 5;
        tvSubmit.setOnClickListener(v -> onRealNameConfirm(reasonType, rowMenuList, v));
    }

    private void onRealNameCancel(View view) {
        this.dismissDialog();
    }

    /**
     * Groups menus into rows for the list. For example, 5 menus give rows of 3 and 2, 4 menus give
     * 2 and 2, 3 menus give one row of 3, and 1 menu gives one row of 1. A null or empty list
     * yields an empty result, and nothing is selected.
     */
    private static List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> buildPayRows(List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenuList) {
        List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> rowMenuList;
        if (payMenuList == null) {
            rowMenuList = new ArrayList<>();
        } else {
            rowMenuList = new ArrayList<>();

            int totalCount = payMenuList.size();
            // 总数为奇数时每行3个，否则每行2个
            int oddDigitTwoEven = totalCount % 2;
            int rowCount = oddDigitTwoEven > 0 ? 3 : 2;

            List<OrderDetailResponseBean.DataBean.PayMenuBean> rowMenu = new ArrayList<>();

            for (int i = 0; i < totalCount; i++) {
                OrderDetailResponseBean.DataBean.PayMenuBean payMenu = payMenuList.get(i);
                rowMenu.add(payMenu);

                // The last item always flushes the current row, so the final row can be shorter
                // than rowCount but is never empty.
                if (i == totalCount - 1) {
                    if (rowMenu.size() > 0) {
                        rowMenuList.add(rowMenu);
                    }
                } else {
                    int size = rowMenu.size();
                    // A row that reaches rowCount before the last item is stored, and a new list
                    // starts, so no two rows share a list.
                    if (size >= rowCount) {
                        rowMenuList.add(rowMenu);
                        rowMenu = new ArrayList<>();
                    }
                }
            }
        }

        // Marks the first menu selected without clearing the others. If a later menu was already
        // selected, two flags end up set and the confirm loops take the later one.
        if (rowMenuList.size() > 0) {
            List<OrderDetailResponseBean.DataBean.PayMenuBean> boxMenuList = rowMenuList.get(0);
            OrderDetailResponseBean.DataBean.PayMenuBean payMenuBean = boxMenuList.get(0);
            payMenuBean.setSelected(true);
        }
        return rowMenuList;
    }

    /**
     * Does nothing when no sheet is held. An exception from dismiss() is swallowed, and in that
     * case the field keeps its old dialog.
     */
    public final void dismissDialog() {
        try {
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Unlike the other confirm handlers, this one sends only a PayTypeRequestBean with the chosen
     * pay_type through getPayTypes, and it does not close the sheet itself.
     */
    private void onRealNameConfirm(int reasonType, List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> rowMenuList, View view) {
        if (reasonType != 5 || this.context == null) {
            return;
        }
        if (rowMenuList == null || rowMenuList.size() <= 0) {
            return;
        }

        OrderDetailResponseBean.DataBean.PayMenuBean selectedPayMenu = null;

        for (List<OrderDetailResponseBean.DataBean.PayMenuBean> rowMenu : rowMenuList) {
            for (OrderDetailResponseBean.DataBean.PayMenuBean payMenu : rowMenu) {
                if (payMenu.isSelected()) {
                    selectedPayMenu = payMenu;
                }
            }
        }

        if (selectedPayMenu != null) {
            // pay_type=1是微信支付 pay_type=2是支付宝支付
            int payType = selectedPayMenu.getPay_type();

            // The Alipay branch shows no progress before its request goes to signCallback.
            if (payType == 2) {
                AlipayPayHelper alipayPayHelper = AlipayPayHelper.getInstance().withActivity((Activity) this.context);
                PayTypeRequestBean requestBean = new PayTypeRequestBean();
                requestBean.setPay_type(2);
                ApiClient.getInstance().getPayTypes(requestBean, alipayPayHelper.signCallback);
            } else if (payType == 1) {
                // This call passes context without the Activity cast used in onConfirmPay and
                // onUnpaidConfirm.
                WxPayHelper wxPayHelper = WxPayHelper.getInstance().withContext(this.context);
                if (wxPayHelper.context != null) {
                    AppUtils2.showProgress(wxPayHelper.context);
                }
                PayTypeRequestBean requestBean = new PayTypeRequestBean();
                requestBean.setPay_type(1);
                ApiClient.getInstance().getPayTypes(requestBean, wxPayHelper.wxSignCallback);
            } else {
                AppUtils2.showToast(this.context, "暂不支持此支付方式");
            }
        }
    }

    /**
     * Returns unless reasonType is 3 or 4, context is set, rows exist and orderId is non-zero. It
     * does not close the sheet itself; on the pay_type 4 path, payCallback closes it on success.
     */
    private void onUnpaidConfirm(int reasonType, List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> rowMenuList, int payFee, long orderId, View view) {
        if (reasonType != 3 && reasonType != 4) {
            return;
        }

        if (this.context == null) {
            return;
        }

        if (rowMenuList == null || rowMenuList.size() <= 0 || orderId == 0) {
            return;
        }

        OrderDetailResponseBean.DataBean.PayMenuBean selectedPayMenu = null;

        for (List<OrderDetailResponseBean.DataBean.PayMenuBean> rowMenu : rowMenuList) {
            for (OrderDetailResponseBean.DataBean.PayMenuBean payMenu : rowMenu) {
                if (payMenu.isSelected()) {
                    selectedPayMenu = payMenu;
                }
            }
        }

        if (selectedPayMenu != null) {
            // pay_type=1是微信支付 pay_type=2是支付宝支付
            int payType = selectedPayMenu.getPay_type();
            if (payType == 4) {
                if (this.context != null) {
                    AppUtils2.showProgress(this.context);
                    // order_id is sent as the decimal string of orderId; for example, 1024 becomes
                    // "1024".
                    final OrderAmountPayRequestBean requestBean = new OrderAmountPayRequestBean();
                    requestBean.setOrder_id(String.valueOf(orderId));
                    ApiClient.getInstance().payOrderAmount(requestBean, payCallback);
                }
            } else if (payType == 2) {
                // The formatted fee, held in orderNo, is passed to startPay along with orderId.
                // The first and last arguments are fixed values at both call sites.
                String orderNo = NumberFormatUtils.formatHundreds(payFee);
                AlipayPayHelper.getInstance().withActivity((Activity) this.context).startPay(3, orderNo, orderId, 0L);
            } else if (payType == 1) {
                String orderNo = NumberFormatUtils.formatHundreds(payFee);
                WxPayHelper.getInstance().withContext((Activity) this.context).startPay(3, orderNo, orderId, 0L);
            } else {
                AppUtils2.showToast(this.context, "暂不支持此支付方式");
            }
        }
    }
}
