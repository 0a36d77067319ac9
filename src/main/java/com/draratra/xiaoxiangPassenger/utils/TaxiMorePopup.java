/*
 * Builds and shows the top-right "more" menu on taxi screens from one shared layout, in three
 * variants that differ in which rows are visible and what the cancel and not-boarded rows do. One
 * static PopupWindow is shared by all variants: each show method dismisses the previous popup
 * before creating a new one, and the dismiss listener clears the field. The customer-service row
 * opens the cached customer-center URL in WebActivity. The share row puts the latest order id into
 * the cached travel-share URL and opens a share dialog.
 */
package com.draratra.xiaoxiangPassenger.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.taxi.CancelOrderActivity;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.taxi.dialog.RedEnvelopeShareHelper;
import com.draratra.xiaoxiangPassenger.taxi.dialog.TaxiDialogs;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Taxi模块 - 右上角更多弹窗管理类
 */
public final class TaxiMorePopup {

    /**
     * Holds the popup currently shown, or null; written by the show methods, dismissPopup and the
     * dismiss listener, which all touch views and so belong on the UI thread.
     */
    private static PopupWindow popupWindow;

    public static void dismissPopup() {
        // Does nothing when no popup is showing; any exception from dismiss is swallowed.
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 带取消订单选项的右上角相关操作弹窗
     * type=0 表示取消订单（调用 TaxiDialogs），type 非 0 时跳转到 CancelOrderActivity
     */
    public static void showMoreMenu(final Context context, View anchorView, final int type) {
        View ll = LayoutInflater.from(context).inflate(
                R.layout.pop_taxi_more, null, false);
        LinearLayout ll_more_background = ll.findViewById(R.id.ll_more_background);
        //取消订单
        LinearLayout ll_more_cancel_order = ll.findViewById(R.id.ll_more_cancel_order);
        //未乘车
        LinearLayout ll_more_haven_not_bus = ll.findViewById(R.id.ll_more_haven_not_bus);
        //客服中心
        LinearLayout ll_more_customer_service = ll.findViewById(R.id.ll_more_customer_service);
        //分享行程
        LinearLayout ll_more_share_schedule = ll.findViewById(R.id.ll_more_share_schedule);

        // The not-boarded row never appears in this variant; the cancel, customer-service and
        // share rows stay visible.
        ll_more_haven_not_bus.setVisibility(View.GONE);
        ll_more_cancel_order.setOnClickListener(v -> {
            dismissPopup();
            if (type == 0) {
                // With a context that is not a TaxiActivity, type 0 only closes the popup.
                if (context instanceof TaxiActivity) {
                    TaxiDialogs.getInstance()
                            .attach((TaxiActivity) context)
                            .showCancelOrderDialog((TaxiActivity) context);
                }
            } else {
                Intent intent = new Intent(context, CancelOrderActivity.class);
                context.startActivity(intent);
            }
        });
        UrlConfigManager.getInstance();
        // The config is read from file once, when the menu is shown, and captured by the listener;
        // the other two variants read it again on each click.
        final HttpUrlBean.StaticBean staticBean = UrlConfigManager.loadStaticBean();
        ll_more_customer_service.setOnClickListener(v -> {
            // A missing config and an empty customer_center URL show the same message; this
            // listener does not dismiss the popup.
            if (staticBean != null) {
                String customer_center = staticBean.getCustomer_center();
                if (customer_center != null && !TextUtils.isEmpty(customer_center)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlPara", customer_center);
                    context.startActivity(intent);
                } else {
                    AppUtils2.showToast(context, "信息异常,请稍后再试");
                }
            } else {
                AppUtils2.showToast(context, "信息异常,请稍后再试");
            }
        });
        ll_more_share_schedule.setOnClickListener(v -> shareTravelInfo(context));

        // Closes any popup left from an earlier call before the field is overwritten.
        dismissPopup();
        // -2 is WRAP_CONTENT for both width and height.
        popupWindow = new PopupWindow(ll, -2, -2);
        // Clears the field whenever the window closes, whether by outside touch, the back key or
        // dismissPopup.
        popupWindow.setOnDismissListener(() -> popupWindow = null);
        // A non-null background together with outside-touchable and focusable lets a tap outside
        // or the back key close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(ResourceUtil.getColor2(R.color.transparent)));
        popupWindow.setContentView(ll);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        int screenWidth = QMUIDisplayHelper.getScreenWidth(MyApplication.getApp().getApplicationContext());
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth gives the content's natural
        // width before the popup is laid out.
        ll.measure(0, 0);
        int width = ll.getMeasuredWidth();
        // Right-aligns the popup with a dp_10 gap to the screen edge, then turns that into an
        // offset from the anchor's left edge. Example: screen 1080, popup 400, dp_10 30 px and
        // anchor x 900 give 1080 - 400 - 30 - 900 = -250, so the popup spans 650 to 1050.
        int offsetX = screenWidth - width - (int) ResourceUtil.getDimension2(R.dimen.dp_10);
        int[] position = new int[2];
        anchorView.getLocationOnScreen(position);
        offsetX = offsetX - position[0];
        double dp10 = ResourceUtil.getDimension2(R.dimen.dp_10);
        // Adding 0.5 before the int cast rounds to the nearest pixel: 27.5 becomes 28 and 27.4
        // becomes 27.
        double dp10_plus = dp10 + 0.5;
        int offsetY = (int) dp10_plus;
        // Drops the popup below the anchor, shifted by those offsets.
        popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
    }

    /**
     * 无取消订单的右上角弹窗（客服中心/分享行程）
     */
    public static void showMoreMenuNoCancel(final Context context, View anchorView) {
        View ll = LayoutInflater.from(context).inflate(
                R.layout.pop_taxi_more, null, false);
        LinearLayout ll_more_background = ll.findViewById(R.id.ll_more_background);
        //取消订单
        LinearLayout ll_more_cancel_order = ll.findViewById(R.id.ll_more_cancel_order);
        //未乘车
        LinearLayout ll_more_haven_not_bus = ll.findViewById(R.id.ll_more_haven_not_bus);
        //客服中心
        LinearLayout ll_more_customer_service = ll.findViewById(R.id.ll_more_customer_service);
        //分享行程
        LinearLayout ll_more_share_schedule = ll.findViewById(R.id.ll_more_share_schedule);
        View view_more_top = ll.findViewById(R.id.view_more_top);

        // Only customer service and share remain; view_more_top is hidden as well in this variant.
        ll_more_cancel_order.setVisibility(View.GONE);
        ll_more_haven_not_bus.setVisibility(View.GONE);
        view_more_top.setVisibility(View.GONE);
        ll_more_customer_service.setOnClickListener(v -> {
            // Reads the cached config again on every click, so a config written after the menu
            // opened is used.
            UrlConfigManager.getInstance();
            HttpUrlBean.StaticBean staticBean = UrlConfigManager.loadStaticBean();
            if (staticBean != null) {
                String customer_center = staticBean.getCustomer_center();
                if (customer_center != null && !TextUtils.isEmpty(customer_center)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlPara", customer_center);
                    context.startActivity(intent);
                } else {
                    AppUtils2.showToast(context, "信息异常,请稍后再试");
                }
            } else {
                AppUtils2.showToast(context, "信息异常,请稍后再试");
            }
        });
        ll_more_share_schedule.setOnClickListener(v -> shareTravelInfo(context));

        // Window setup and placement match showMoreMenu.
        dismissPopup();
        popupWindow = new PopupWindow(ll, -2, -2);
        popupWindow.setOnDismissListener(() -> popupWindow = null);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ResourceUtil.getColor2(R.color.transparent)));
        popupWindow.setContentView(ll);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        int screenWidth = QMUIDisplayHelper.getScreenWidth(MyApplication.getApp().getApplicationContext());
        ll.measure(0, 0);
        int width = ll.getMeasuredWidth();
        int offsetX = screenWidth - width - (int) ResourceUtil.getDimension2(R.dimen.dp_10);
        int[] position = new int[2];
        anchorView.getLocationOnScreen(position);
        offsetX = offsetX - position[0];
        double dp10 = ResourceUtil.getDimension2(R.dimen.dp_10);
        double dp10_plus = dp10 + 0.5;
        int offsetY = (int) dp10_plus;
        popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
    }

    /**
     * 带"未乘车"选项的右上角弹窗
     */
    public static void showMoreMenuWithHaven(final Context context, View anchorView) {
        View ll = LayoutInflater.from(context).inflate(
                R.layout.pop_taxi_more, null, false);
        LinearLayout ll_more_background = ll.findViewById(R.id.ll_more_background);
        //取消订单
        LinearLayout ll_more_cancel_order = ll.findViewById(R.id.ll_more_cancel_order);
        //未乘车
        LinearLayout ll_more_haven_not_bus = ll.findViewById(R.id.ll_more_haven_not_bus);
        //客服中心
        LinearLayout ll_more_customer_service = ll.findViewById(R.id.ll_more_customer_service);
        //分享行程
        LinearLayout ll_more_share_schedule = ll.findViewById(R.id.ll_more_share_schedule);

        // Shows the not-boarded row in place of cancel and swaps the container's background
        // resource.
        ll_more_cancel_order.setVisibility(View.GONE);
        ll_more_background.setBackgroundResource(R.mipmap.icon_combined_shape_min);
        ll_more_haven_not_bus.setVisibility(View.VISIBLE);
        ll_more_haven_not_bus.setOnClickListener(v -> {
            // Dismisses first, then opens the not-boarded dialog only for a TaxiActivity context;
            // other contexts just close the popup.
            dismissPopup();
            if (context instanceof TaxiActivity) {
                TaxiDialogs.getInstance().attach((TaxiActivity) context)
                        .showDidNotCarDialog();
            }
        });
        ll_more_customer_service.setOnClickListener(v -> {
            UrlConfigManager.getInstance();
            HttpUrlBean.StaticBean staticBean = UrlConfigManager.loadStaticBean();
            if (staticBean != null) {
                String customer_center = staticBean.getCustomer_center();
                if (customer_center != null && !TextUtils.isEmpty(customer_center)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlPara", customer_center);
                    context.startActivity(intent);
                } else {
                    AppUtils2.showToast(context, "信息异常,请稍后再试");
                }
            } else {
                AppUtils2.showToast(context, "信息异常,请稍后再试");
            }
        });
        ll_more_share_schedule.setOnClickListener(v -> shareTravelInfo(context));

        // Same window setup and right-aligned placement as showMoreMenu.
        dismissPopup();
        popupWindow = new PopupWindow(ll, -2, -2);
        popupWindow.setOnDismissListener(() -> popupWindow = null);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ResourceUtil.getColor2(R.color.transparent)));
        popupWindow.setContentView(ll);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        int screenWidth = QMUIDisplayHelper.getScreenWidth(MyApplication.getApp().getApplicationContext());
        ll.measure(0, 0);
        int width = ll.getMeasuredWidth();
        int offsetX = screenWidth - width - (int) ResourceUtil.getDimension2(R.dimen.dp_10);
        int[] position = new int[2];
        anchorView.getLocationOnScreen(position);
        offsetX = offsetX - position[0];
        double dp10 = ResourceUtil.getDimension2(R.dimen.dp_10);
        double dp10_plus = dp10 + 0.5;
        int offsetY = (int) dp10_plus;
        popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
    }

    /**
     * Returns the share URL built from the latest cached order, or null when there is no context
     * or order id; the click listeners discard the return value.
     */
    private static String shareTravelInfo(Context context) {
        if (context == null) {
            return null;
        }
        CacheManager.getInstance();
        // A null latest order gives a null id, which ends with the incomplete-order message.
        String orderId = CacheManager.getLatestOrder() == null ? null : String.valueOf(CacheManager.getLatestOrder().orderId);
        if (orderId == null || TextUtils.isEmpty(orderId)) {
            AppUtils2.showToast(context, context.getString(R.string.order_info_incomplete));
            return null;
        }
        String shareUrl = "";
        UrlConfigManager.getInstance();
        HttpUrlBean.StaticBean staticBean = UrlConfigManager.loadStaticBean();
        // Without a cached config the method returns an empty string and shows neither a message
        // nor a dialog.
        if (staticBean != null) {
            String travelShareUrl = staticBean.getTravel_share();
            if (travelShareUrl == null) {
                travelShareUrl = "";
            }
            // replaceAll takes a regex, so the braces are escaped to match the literal placeholder
            // {:ORDER_ID}: template trip/{:ORDER_ID} with id 123 gives trip/123. A null template
            // becomes empty, and the share dialog still opens with it.
            shareUrl = travelShareUrl.replaceAll("\\{:ORDER_ID\\}", String.valueOf(orderId));
            RedEnvelopeShareHelper.getInstance().showLinkShareDialog(context, 0, shareUrl);
        }
        return shareUrl;
    }
}
