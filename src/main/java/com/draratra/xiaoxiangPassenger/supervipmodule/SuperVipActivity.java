/*
 * Shows the super-membership page. It takes an initial open/closed status from the launching
 * intent, then fetches membership data whose callback fills in the price list, pay methods,
 * status, end date and images. Both open buttons build a bottom dialog over the shared price list.
 * A price tap records priceId and price, and the pay button hands these with payMenus to
 * PayHelper. A ToPayEvent with isPay true refetches so the page redraws, and leaving the page
 * returns the status as the activity result.
 */
package com.draratra.xiaoxiangPassenger.supervipmodule;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.SvipPriceAdapter;
import com.draratra.xiaoxiangPassenger.beans.SvipInfobean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.ToPayEvent;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.dialog.PayHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuperVipActivity extends BaseActivity {

    @BindView(R.id.tv_confirm_open_vip)
    TextView tvReEdit;
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_open_vip)
    TextView tvOpenVip;

    @BindView(R.id.iv_banner_img)
    ImageView ivHeadImg;
    @BindView(R.id.iv_body_img)
    ImageView ivBodyImg;
    @BindView(R.id.iv_footer_img)
    ImageView ivFooterImg;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.iv_svip_is_open)
    ImageView ivSvipIsopen;
    @BindView(R.id.tv_svip_privilege)
    TextView tvSvipPrivilege;

    @BindView(R.id.iv_svip_help)
    ImageView ivSvipHelp;

    /**
     * The adapter is built over this same list object, so the callback clears and refills it in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<SvipInfobean.PricesBean> prices = new ArrayList<>();
    private SvipPriceAdapter priceAdapter = new SvipPriceAdapter(prices, this);
    /**
     * Holds the latest bottom dialog. Each showVipDialog call replaces it, and payNow and
     * onCancelClicked act on whichever one is current.
     */
    private Dialog dialog;
    private PayHelper payHelper = new PayHelper();
    /**
     * Stays null until a response carries a non-null pay_list, and while it is null payNow does
     * nothing.
     */
    private List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenus;
    /**
     * 判断svip是否开通 0 未开通 1 开通
     */
    private int svipStatus;
    /**
     * 充值金额选择项
     */
    private int priceId = 0;
    /**
     * Both price fields start at 0 and change only when a server item has is_default 1 or the user
     * taps a price, so paying before either happens sends 0 and 0.
     */
    private int price = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_super_vip);
        // Paired with the unregister in onDestroy, this lets toWXPay receive ToPayEvent while the
        // activity lives.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);



        Intent intent = getIntent();
        if (intent != null) {
            //获取svip开通状态
            svipStatus = intent.getIntExtra("svip", 0);
            // A status of 1 from the intent switches the page to the opened look at once, before
            // the server answers, but the end date text is only filled in by the callback.
            if (svipStatus == 1) {
                //已开通vip
                tvOpenVip.setVisibility(View.GONE);
                tvEndTime.setVisibility(View.VISIBLE);
                //调用Glide.with()方法，传入context参数。
                ((GlideRequests) Glide.with(this))
                        .load(R.mipmap.icon_sivp_open)
                        .into(ivSvipIsopen);
                tvReEdit.setVisibility(View.GONE);
                ivSvipHelp.setVisibility(View.VISIBLE);
            }
        }

        //获取服务器数据
        loadVipInfo();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Delivered on the main thread. A null event returns at once, and only isPay true triggers a
     * refetch, which redraws status and prices from the new response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWXPay(ToPayEvent event) {
        if (event == null) {
            return;
        }
        if (event.isPay()) {
            loadVipInfo();
        }

    }

    /**
     * Both open buttons show the same dialog. The back arrow puts svipStatus in the result, and
     * the server may have changed it since launch.
     */
    @OnClick({R.id.tv_open_vip, R.id.title_left, R.id.tv_confirm_open_vip, R.id.iv_svip_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_open_vip:
                showVipDialog();
                break;
            case R.id.title_left:
                Intent intent = new Intent();
                intent.putExtra("svip", svipStatus);
                setResult(RESULT_OK, intent);
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.tv_confirm_open_vip:
                showVipDialog();
                break;
            case R.id.iv_svip_help:

                break;
        }
    }


    /**
     * 开通超级会员弹窗
     */
    private void showVipDialog() {

        // A new dialog and view are built on every call, but the same priceAdapter and prices list
        // are reused, so an earlier selection carries into the next dialog.
        View view = View.inflate(this, R.layout.dialog_super_vip_activity, null);
        //创建dialog
        dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        //获取dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        dialogWindow.setWindowAnimations(R.style.BottomDialogAnimation);
        dialogWindow.setContentView(view);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // MATCH_PARENT width with BOTTOM gravity makes the dialog span the screen at the bottom.
        // The changed params only apply once they are written back with setAttributes.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        RecyclerView ryPrice = (RecyclerView) view.findViewById(R.id.ry_svip_price);
        ryPrice.setLayoutManager(new LinearLayoutManager(this));
        ryPrice.setAdapter(priceAdapter);
        // A click on an item's child view clears every item and marks the tapped one, so exactly
        // one is selected afterwards. For example, tapping position 2 of three prices copies that
        // item's id and price into priceId and price, then redraws the whole list.
        ryPrice.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                priceId = prices.get(position).getId();
                price = prices.get(position).getPrice();
                for (SvipInfobean.PricesBean p : prices) {
                    p.setSelected(false);
                }
                prices.get(position).setSelected(true);
                baseQuickAdapter.notifyDataSetChanged();
            }
        });

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvOpenNow = (TextView) view.findViewById(R.id.tv_open_now);
        dialog.show();


        tvCancel.setOnClickListener(this::onCancelClicked);

        tvOpenNow.setOnClickListener(this::payNow);
    }

    private void onCancelClicked(View v) {
        dialog.cancel();
    }

    /**
     * 按所选价格发起支付
     */
    private void payNow(View view) {
        // With no pay methods from the server the tap is ignored, and the price dialog stays open.
        if (payMenus == null) {
            return;
        }
        // The helper needs this activity set before showPayDialog is called.
        payHelper.context = this;
        payHelper.showPayDialog(priceId, price, "支付", payMenus);
        // The price dialog closes only after the pay dialog has been requested with the chosen
        // values.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Used for the first load and after each successful payment. Every call shares the single
     * callback below, so all responses are handled the same way.
     */
    public final void loadVipInfo() {
        ApiClient.getInstance().getVersionInfo(callback);
    }

    /**
     * Parses the response data as SvipInfobean and applies each part only when present, so a
     * missing part keeps its earlier value. pay_list replaces payMenus, prices replace the list
     * and its defaults, and pages update status, end date, privilege count and images. A failed
     * result shows its message as a toast, and a null response is ignored.
     */
    private BaseStringCallback callback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            if (response != null) {
                boolean success = ResponseHelper.getInstance().isSuccess(response);
                String msg = ResponseHelper.getInstance().getMsg(response);
                if (success) {
                    SvipInfobean responseBean = ResponseHelper.getInstance().fromJson(ResponseHelper.getData(response), SvipInfobean.class);
                    if (responseBean != null) {
                        if (responseBean.getPay_list() != null) {
                            payMenus = responseBean.getPay_list();
                        }
                        if (responseBean.getPrices() != null) {
                            // The server prices replace the list the adapter shows.
                            prices.clear();
                            prices.addAll(responseBean.getPrices());
                            for (SvipInfobean.PricesBean price : prices) {
                                // Items with is_default 1 start selected, and their id and price
                                // become the ones to pay. If several are marked, the last one wins.
                                if (price.getIs_default() == 1) {
                                    price.setSelected(true);
                                    priceId = price.getId();
                                    SuperVipActivity.this.price = price.getPrice();
                                }
                            }
                            priceAdapter.notifyDataSetChanged();
                        }
                        if (responseBean.getPages() != null) {
                            svipStatus = responseBean.getPages().getHas_svip();
                        }
                        // Only the switch to the opened look is drawn here. A status of 0 leaves
                        // the views as they are.
                        if (svipStatus == 1) {
                            tvOpenVip.setVisibility(View.GONE);
                            tvEndTime.setVisibility(View.VISIBLE);
                            //调用Glide.with()方法，传入context参数。
                            ((GlideRequests) Glide.with(SuperVipActivity.this))
                                    .load(R.mipmap.icon_sivp_open)
                                    .into(ivSvipIsopen);
                            if (responseBean.getPages() != null) {
                                // The cast to long comes before the multiply, so the
                                // seconds-to-milliseconds product is computed in long. For
                                // example, 1,700,000,000 × 1000 would not fit in an int.
                                tvEndTime.setText(formatDate((long) responseBean.getPages().getSvip_end_time() * 1000) + "到期");
                            }
                            tvReEdit.setVisibility(View.GONE);
                            ivSvipHelp.setVisibility(View.VISIBLE);
                        }

                        if (responseBean.getPages() != null) {
                            // The text gives the total privilege count from privilege_num.
                            tvSvipPrivilege.setText("共" + responseBean.getPages().getPrivilege_num() + "项特权");

                            // Each image URL is loaded only when non-null, and otherwise the view
                            // keeps its current image.
                            if (responseBean.getPages().getSvip_banner() != null) {
                                //调用Glide.with()方法，传入context参数。
                                ((GlideRequests) Glide.with(SuperVipActivity.this))
                                        .load(responseBean.getPages().getSvip_banner())
                                        .into(ivHeadImg);
                            }
                            if (responseBean.getPages().getSvip_depict() != null) {
                                //调用Glide.with()方法，传入context参数。
                                ((GlideRequests) Glide.with(SuperVipActivity.this))
                                        .load(responseBean.getPages().getSvip_depict())
                                        .into(ivBodyImg);
                            }
                            if (responseBean.getPages().getSvip_content() != null) {
                                //调用Glide.with()方法，传入context参数。
                                ((GlideRequests) Glide.with(SuperVipActivity.this))
                                        .load(responseBean.getPages().getSvip_content())
                                        .into(ivFooterImg);
                            }
                        }
                    }

                } else {
                    // msg is read from the same response, so the toast shows the server's message
                    // for the failure.
                    AppUtils2.showToast(SuperVipActivity.this, msg);
                }
            }
        }

        @Override
        public void onException(Exception e) {
            String msg = "get-onFailure: " + e;
        }
    };

    /**
     * Turns epoch milliseconds into a year-month-day string in the device's default time zone and
     * locale. A new SimpleDateFormat per call avoids sharing that non-thread-safe class.
     */
    public static String formatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(new Date(time));
    }

    /**
     * 按下返回键时关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            // Back sets RESULT_OK with no data intent, unlike the back arrow, so the caller gets
            // no svip extra this way. It returns false instead of passing the key to super.
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK);
                MyApplication.getApp().removeActivity(this);
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
