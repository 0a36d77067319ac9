/*
 * Runs the payment screen for a finished taxi order. It fills in the driver details from the cache
 * and splits the payment methods into rows for the list adapter. It also shows the amount to pay
 * and an optional voucher. On confirm, it starts payment by the selected menu's pay_type.
 * setPayData supplies the menus, order and vouchers but does not redraw; refreshPage (also run
 * from onCreateView) builds the screen from them. The host activity is cast to TaxiActivity
 * wherever it is used.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.PayMenuAdapter;
import com.draratra.xiaoxiangPassenger.beans.request.OrderAmountPayRequestBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.DriverInfo;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.order.OrderUpcarBean;
import com.draratra.xiaoxiangPassenger.mode.order.VouchersBean;
import com.draratra.xiaoxiangPassenger.alipay.AlipayPayHelper;
import com.draratra.xiaoxiangPassenger.pay.wechat.WxPayHelper;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.service.LocationReporter;
import com.draratra.xiaoxiangPassenger.taxi.dialog.TaxiDialogs;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.draratra.xiaoxiangPassenger.widget.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class PayFragment extends BaseFragment {
    /**
     * These fields are bound by ButterKnife in onCreateView and nulled in onDestroyView;
     * refreshPage checks tvDriverName for null to tell whether they are bound.
     */
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.sbar_driver)
    SimpleRatingBar sbarDriver;
    @BindView(R.id.tv_sum_order)
    TextView tvSumOrder;
    @BindView(R.id.tv_car_description)
    TextView tvCarDescription;
    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;
    @BindView(R.id.tv_coupon1)
    TextView tvCoupon1;
    /**
     * These four rows act as a single-choice group through their selected state, but the confirm
     * path reads the selected entry from menuRows instead.
     */
    @BindView(R.id.ll_weixin_pay)
    LinearLayout llWeixinPay;
    @BindView(R.id.ll_aliy_pay)
    LinearLayout llAliyPay;
    @BindView(R.id.ll_union_pay)
    LinearLayout llUnionPay;
    @BindView(R.id.tv_coupon2)
    TextView tvCoupon2;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_exempt)
    TextView tvExempt;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_balance_pay)
    LinearLayout llBalancePay;
    @BindView(R.id.lv_pay_mode)
    ListView lvPayMode;
    Unbinder unbinder;
    /**
     * Becomes true once the view is created and then follows onHiddenChanged.
     */
    public boolean visible = false;
    /**
     * These three are set only through setPayData, and any of them may be null.
     */
    List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenus = null;
    OrderUpcarBean.DataBean upcarOrder = null;
    List<VouchersBean> vouchers = null;
    /**
     * 适配器
     */
    private PayMenuAdapter payModeAdapter;

    public static PayFragment newInstance() {
        Bundle args = new Bundle();
        PayFragment fragment = new PayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds payMenus split into rows of two or three; buildPayRows replaces the list on each
     * refresh.
     */
    private List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> menuRows = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay, container, false);
        unbinder = ButterKnife.bind(this, view);
        FontManager.setBoldFontStyle(tvExempt);
        FontManager.setBoldFontStyle(tvConfirmPay);
        // setFlags replaces all paint flags, so anti-aliasing is passed again together with the
        // underline.
        tvCoupon1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvCoupon2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        llWeixinPay.setSelected(true);

        // An empty list lets the adapter be attached before any pay data arrives.
        menuRows = new ArrayList<>();
        payModeAdapter = new PayMenuAdapter(getActivity(), menuRows);
        lvPayMode.setAdapter(payModeAdapter);

        // Called only after ButterKnife.bind, because refreshPage returns early while the views
        // are unbound.
        refreshPage();
        visible = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, so later refreshPage calls do nothing until the
        // view is recreated.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_weixin_pay, R.id.ll_aliy_pay, R.id.ll_union_pay, R.id.ll_coupon,
            R.id.ll_balance_pay, R.id.tv_coupon2, R.id.tv_confirm_pay, R.id.tv_exempt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_weixin_pay:
                llWeixinPay.setSelected(true);
                llAliyPay.setSelected(false);
                llUnionPay.setSelected(false);
                llBalancePay.setSelected(false);
                break;
            case R.id.ll_aliy_pay:
                llWeixinPay.setSelected(false);
                llAliyPay.setSelected(true);
                llUnionPay.setSelected(false);
                llBalancePay.setSelected(false);
                break;
            case R.id.ll_union_pay:
                llWeixinPay.setSelected(false);
                llAliyPay.setSelected(false);
                llUnionPay.setSelected(true);
                llBalancePay.setSelected(false);
                break;
            case R.id.ll_balance_pay:
                llWeixinPay.setSelected(false);
                llAliyPay.setSelected(false);
                llUnionPay.setSelected(false);
                llBalancePay.setSelected(true);
                break;
            case R.id.ll_coupon:
                break;
            case R.id.tv_coupon2:
                // Passes the vouchers exactly as set by setPayData, which may be null.
                TaxiDialogs.getInstance().showVoucherDialog(getActivity(), this, vouchers);
                break;
            case R.id.tv_confirm_pay:
                OrderDetailResponseBean.DataBean.PayMenuBean selPayMenu = null;
                // The loops do not break, so when several entries are selected the last one in row
                // order wins.
                if (menuRows != null && menuRows.size() > 0) {
                    for (List<OrderDetailResponseBean.DataBean.PayMenuBean> menus : menuRows) {
                        for (OrderDetailResponseBean.DataBean.PayMenuBean menu : menus) {
                            if (menu.isSelected()) {
                                selPayMenu = menu;
                            }
                        }
                    }
                } else {
                    // With no rows there is nothing to pay with, so the click is ignored.
                    return;
                }

                if (selPayMenu != null) {
                    int payType = selPayMenu.getPay_type();
                    // Stays 0 when no voucher is selected.
                    long voucherId = 0;
                    if (selectedVoucher != null) {
                        voucherId = selectedVoucher.getId();
                    }

                    if (payType == 4) {
                        if (upcarOrder != null) {
                            long orderId = upcarOrder.getOrder_id();
                            AppUtils2.showProgress(getActivity());
                            OrderAmountPayRequestBean bean = new OrderAmountPayRequestBean();
                            bean.setOrder_id(String.valueOf(orderId));
                            bean.setVoucher_id(voucherId);
                            // The progress indicator is dismissed in payCallback on both success
                            // and failure.
                            ApiClient.getInstance().payOrderAmount(bean, payCallback);
                        }
                    } else if (payType == 2) {
                        if (upcarOrder != null) {
                            String fact_price = formatFactPrice();
                            // Passes the order's fact price formatted as yuan, with the voucher id
                            // sent separately.
                            AlipayPayHelper.getInstance()
                                    .withActivity(getActivity())
                                    .startPay(1, fact_price, 0L, voucherId);
                        }
                    } else if (payType == 1) {
                        if (upcarOrder != null) {
                            String fact_price = formatFactPrice();
                            WxPayHelper.getInstance()
                                    .withContext(getActivity())
                                    .startPay(1, fact_price, 0L, voucherId);
                        }
                    } else {
                        // Any other pay type only shows a toast and sends no request.
                        AppUtils2.showToast(getActivity(), "\u6682\u4e0d\u652f\u6301\u6b64\u652f\u4ed8\u65b9\u5f0f");
                    }

                }
                break;
            case R.id.tv_exempt:
                // Throws ClassCastException if the fragment is hosted by any activity other than
                // TaxiActivity.
                TaxiActivity mainActivity = (TaxiActivity) getActivity();
                List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenus = this.payMenus;
                OrderUpcarBean.DataBean upcarOrder = this.upcarOrder;
                if (mainActivity.freeCostFragment == null) {
                    mainActivity.freeCostFragment = FreeCostFragment.newInstance();
                }
                //复位显示
                mainActivity.freeCostFragment.setPayData((List<OrderDetailResponseBean.DataBean.PayMenuBean>) null, (OrderUpcarBean.DataBean) null);
                mainActivity.freeCostFragment.setPayData(payMenus, upcarOrder);
                mainActivity.showFragment(mainActivity.freeCostFragment);
                mainActivity.freeCostFragment.reload();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Keeps visible true exactly while the fragment is shown.
        visible = !hidden;
    }

    /**
     * This only stores the data, so refreshPage must run afterwards to show it. It also clears the
     * voucher chosen for earlier data.
     */
    public void setPayData(List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenus,
                           OrderUpcarBean.DataBean upcarOrder, List<VouchersBean> vouchers) {
        this.payMenus = payMenus;
        this.upcarOrder = upcarOrder;
        this.vouchers = vouchers;
        this.selectedVoucher = null;
    }

    public void refreshPage() {
        // Returns early when the views are not bound, before onCreateView or after onDestroyView.
        if (tvDriverName == null) {
            return;
        }
        DriverInfo driverInfo = CacheManager.getInstance().getLatestDriverInfo();
        if (driverInfo != null) {
            String driverName = driverInfo.realName;
            float rating = driverInfo.score;
            int orderCount = driverInfo.orderNum;
            String carNumber = driverInfo.vehicleNo;
            String carType = driverInfo.vehicleType;
            tvDriverName.setText(driverName);
            sbarDriver.setRating(rating);
            tvSumOrder.setText(orderCount + getString(R.string.order_unit));
            if (!TextUtils.isEmpty(carNumber)) {
                // Plates longer than six characters keep their first character and last four, and
                // every character in between becomes a star. For example, "ABC1234" (length 7)
                // gets two stars: "A**1234".
                if (carNumber.length() > 6) {
                    int sub = carNumber.length() - 5;
                    String str = "";
                    for (int i = 0; i < sub; i++) {
                        str += "*";
                    }
                    carNumber = carNumber.substring(0, 1) + str
                            + carNumber.substring(carNumber.length() - 4);
                }
            } else {
                carNumber = "";
            }
            if (!TextUtils.isEmpty(carType)) {
                // The vehicle type follows after two spaces, even when the plate is empty.
                carNumber += "  " + carType;
            }
            tvCarDescription.setText(carNumber);
        }

        // The adapter must receive the new list, because buildPayRows replaces menuRows rather
        // than filling it.
        buildPayRows();
        payModeAdapter.setPayMenus(menuRows);

        if (upcarOrder != null) {
            // Picks the first voucher flagged default. If none is flagged, a voucher chosen for the
            // current pay data stays selected.
            if (vouchers != null && vouchers.size() > 0) {
                for (VouchersBean v : vouchers) {
                    if (v != null && v.getDefaultX() == 1) {
                        selectedVoucher = v;
                        break;
                    }
                }
            }

            //显示付款金额
            String fact_price = formatFactPrice();
            String payStr = getString(R.string.confirm_payment);
            // replaceAll takes a regex, so "\\$s" matches the literal "$s" placeholder; the price
            // string holds no "$" that could be read as a group reference.
            payStr = payStr.replaceAll("\\$s", fact_price);
            tvConfirmPay.setText(payStr);

            // Runs even when selectedVoucher is null. With a voucher it overwrites the button text
            // above with the voucher's price.
            selectVoucher(selectedVoucher);
        }

        if (getActivity() != null) {
            // Starts location reporting on every refresh while the fragment is attached.
            LocationReporter.getInstance().attachActivity((TaxiActivity) getActivity()).startLocation();
        }
    }

    /**
     * Rows hold three items when the count is odd and two when it is even, and the last row takes
     * whatever is left. For example, 4 items give [0,1][2,3], 5 give [0,1,2][3,4], and 7 give
     * [0,1,2][3,4,5][6]. An empty or null list gives no rows.
     */
    private void buildPayRows() {
        if (payMenus == null) {
            menuRows = new ArrayList<>();
        } else {
            //按每行2或3个分组显示
            menuRows = new ArrayList<>();
            int size = payMenus.size();
            int r = size % 2;
            int rs = 2;
            if (r > 0) {
                rs = 3;
            }

            List<OrderDetailResponseBean.DataBean.PayMenuBean> rows = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                rows.add(payMenus.get(i));
                // The final item always closes the current row, even when that row is short.
                if (i == size - 1) {
                    if (rows.size() > 0) {
                        menuRows.add(rows);
                    }
                } else {
                    if (rows.size() >= rs) {
                        menuRows.add(rows);
                        rows = new ArrayList<>();
                    }
                }
            }
        }

        if (menuRows != null && menuRows.size() > 0) {
            // Marks the first menu of the first row as selected. Other entries keep whatever
            // selected state they already had.
            menuRows.get(0).get(0).setSelected(true);
        }
    }

    /**
     * Treats fact_price as cents and splits it into yuan and a two-digit cent part. For example,
     * 1234 gives "12.34", 1205 gives "12.05" and 50 gives "0.50". With no order it returns an
     * empty string.
     */
    private String formatFactPrice() {
        if (upcarOrder == null) {
            return "";
        }
        // The cast to int drops any fractional part of the value.
        int fact_price = (int) upcarOrder.getFact_price();
        String yuan = String.valueOf(fact_price / 100);
        int cent = fact_price % 100;
        String cents = cent < 10 ? "0" + String.valueOf(cent) : String.valueOf(cent);
        String fact_price_s = yuan + "." + cents;
        return fact_price_s;
    }

    /**
     * Set by refreshPage's default pick and by selectVoucher, and cleared by setPayData.
     */
    private VouchersBean selectedVoucher = null;

    /**
     * Touches the bound views, so it must be called only while the view exists. A null argument
     * hides the coupon views and shows the order price; otherwise the voucher's name and its own
     * fact price are shown.
     */
    public void selectVoucher(VouchersBean voucher) {
        selectedVoucher = voucher;
        if (selectedVoucher == null) {
            tvCoupon1.setText(getString(R.string.pay_voucher_no_hint));
            tvCoupon1.setVisibility(View.GONE);
            tvCoupon2.setVisibility(View.GONE);

            llCoupon.setVisibility(View.GONE);

            //显示付款金额
            String fact_price_s = formatFactPrice();
            String payStr = getString(R.string.confirm_payment);
            payStr = payStr.replaceAll("\\$s", fact_price_s);
            tvConfirmPay.setText(payStr);
        } else {
            tvCoupon1.setVisibility(View.GONE);
            tvCoupon2.setText(selectedVoucher.getVou_name());
            tvCoupon2.setVisibility(View.VISIBLE);

            llCoupon.setVisibility(View.VISIBLE);

            //实付: 
            int setAmount = selectedVoucher.getFact_price();
            String payStr = getString(R.string.confirm_payment);
            payStr = payStr.replaceAll("\\$s", NumberFormatUtils.formatHundreds(setAmount));
            tvConfirmPay.setText(payStr);
        }
    }

    /**
     * Handles the result of the pay-type-4 request made in onViewClicked.
     */
    private BaseStringCallback payCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
            // A failed request shows a toast and leaves the pay data in place, so the user can
            // retry.
            showToast(getString(R.string.pay_exception_hint));
        }

        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            // On success the order is finished, and the pay data is cleared so a later refresh
            // shows no order.
            if (ResponseHelper.getInstance().isSuccess(response)) {
                ((TaxiActivity) getActivity()).finishOrder();
                setPayData(null, null, null);
            } else {
                // Shows the server's message when the response is not a success.
                ResponseHelper.getInstance().showMessage(getActivity(), response);
            }
        }
    };

    // Extra click binding on a view already handled above; does nothing.
    @OnClick(2131297619)
    public void onViewClicked() {
    }

}
