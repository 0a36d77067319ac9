/*
 * Shows a top-up screen for an order's fare, fetches the amount to charge and the payment options
 * from the server, and starts an Alipay or WeChat payment for that amount. On view creation, and
 * on every reload, it shows a spinner and disables the pay button. If setPayData has already
 * stored an order, requestFreeOrder sends the order's fact price, formatted from hundredths,
 * through submitFreeOrder. The shared requestCallback then stores charge_price, groups the
 * payments into rows for the adapter, preselects the first option, hides the spinner and enables
 * the button. Hiding the fragment clears the stored order data, resets the screen and bumps
 * requestSeq, so replies to requests sent earlier are dropped.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.PayMenuAdapter;
import com.draratra.xiaoxiangPassenger.alipay.AlipayPayHelper;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.beans.request.FreeOrderRequestBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.order.OrderUpcarBean;
import com.draratra.xiaoxiangPassenger.pay.wechat.WxPayHelper;
import com.draratra.xiaoxiangPassenger.respone.bean.FreeCostBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FreeCostFragment extends BaseFragment
{
    /**
     * Returns a fragment with an empty arguments bundle; the order and payment data arrive later
     * through setPayData.
     */
    public static FreeCostFragment newInstance()
    {
        Bundle args = new Bundle();
        FreeCostFragment fragment = new FreeCostFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.cbox_have_read)
    TextView cboxHaveRead;
    @BindView(R.id.tv_terms)
    TextView tvTerms;
    @BindView(R.id.tv_free_cost)
    TextView tvFreeCost;
    @BindView(R.id.lv_pay_mode)
    ListView lvPayMode;
    @BindView(R.id.ll_free_content)
    LinearLayout llFreeContent;
    @BindView(R.id.ll_spin_kit)
    LinearLayout llSpinKit;
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    @BindView(R.id.tv_free_cost_prompt)
    TextView tvFreeCostPrompt;

    /**
     * Flat list of payment options: first set by setPayData, then replaced by the server's
     * payments list, and cleared when the fragment is hidden.
     */
    List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenus=null;
    /**
     * Source of the fact price; while it is null, reload only resets the screen and
     * requestFreeOrder sends nothing.
     */
    OrderUpcarBean.DataBean upcarOrder=null;


    /**
     * One inner list per ListView row, shared by reference with the adapter; the click handler
     * scans it to find the selected option.
     */
    private List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> payGroups = null;
    private PayMenuAdapter adapter;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cost_free, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        FontManager.setBoldFontStyle(tvFreeCost);//字体设置成粗体字样

        payGroups = new ArrayList<>();
        // The adapter starts with an empty list; requestCallback later hands it a new list through
        // setPayMenus.
        adapter = new PayMenuAdapter(getActivity(), payGroups);
        lvPayMode.setAdapter(adapter);

        // 标记为显示状态，显示等待中并请求数据
        shown = true;
        // The button stays disabled until a successful reply arrives; reload sends a request here
        // only if setPayData ran before the view was created.
        setPayButtonState(1);
        reload();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null, which is why the methods below check
        // views such as tvFreeCost and llSpinKit for null before using them.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_return, R.id.tv_cash, R.id.tv_terms, R.id.tv_free_cost})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                ((TaxiActivity)getActivity()).showPayFragment();
                break;

            case R.id.tv_terms:
            {
                if (getActivity() != null)
                {
                    HttpUrlBean.StaticBean bean = UrlConfigManager.getInstance().loadStaticBean();
                    if (bean != null)
                    {
                        // Opens the balance clause page from the cached static config; if no
                        // config has been loaded, the click does nothing.
                        String url = bean.getBalance_clause();
                        UrlConfigManager.getInstance().openWebPage(this.getActivity(), url);
                    }
                }
            }
            break;

            case R.id.tv_free_cost:
            {
                if (payGroups != null && payGroups.size() > 0)
                {
                    OrderDetailResponseBean.DataBean.PayMenuBean menuBean = null;

                    // 查找所有支付方式并找到选中的支付方式
                    for (List<OrderDetailResponseBean.DataBean.PayMenuBean> list : payGroups)
                    {
                        // If more than one option is marked selected, the last one found wins; if
                        // none is, the click does nothing.
                        for (OrderDetailResponseBean.DataBean.PayMenuBean bean : list)
                        {
                            if (bean.isSelected())
                            {
                                menuBean = bean;
                            }
                        }
                    }

                    if (menuBean != null)
                    {
                        // chargePrice defaults to "0.00", which is not empty, so the isEmpty
                        // checks below only block payment when the server returned a null or empty
                        // charge_price.
                        int payType = menuBean.getPay_type();
                        if(payType == 4)
                        {
                            // 此支付方式在此不处理
                        }
                        else if (payType == 2)   // 支付宝支付
                        {
                            if (!TextUtils.isEmpty(chargePrice)) {
                                AlipayPayHelper.getInstance()
                                        .withActivity(getActivity())
                                        .startPay(2, chargePrice, 0L, 0L);
                            }
                        }
                        else if (payType == 1)   // 微信支付
                        {
                            if (!TextUtils.isEmpty(chargePrice)) {
                                WxPayHelper.getInstance()
                                        .withContext(getActivity())
                                        .startPay(2, chargePrice, 0L, 0L);
                            }
                        }
                        else
                        {
                            AppUtils2.showToast(getActivity(), "暂不支持此支付方式");
                        }
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Public flag that is true between onCreateView and the next hide, and true again when the
     * fragment is shown.
     */
    public boolean shown = false;
    @Override
    public void onHiddenChanged(boolean hidden) {
        // 使用 shown 来标记本 Fragment 是否显示
        shown = !hidden;

        // 隐藏时重置：显示 spin，隐藏内容，充值按钮置为不可点击
        if (hidden)
        {
            // 清空
            payMenus = null;
            // Cleared so that a later reload sends nothing until setPayData supplies fresh data.
            upcarOrder = null;

            if (llSpinKit != null)
                llSpinKit.setVisibility(View.VISIBLE);

            if (llFreeContent != null)
                llFreeContent.setVisibility(View.GONE);

            // 充值按钮不可按，并且背景变灰
            setPayButtonState(1);

            chargePrice = "0.00";
            // Any request already in flight keeps its old seq, which no longer matches, so its
            // reply cannot fill the hidden screen.
            requestSeq++;
        }
    }

    /**
     * 充值按钮状态设置
     * @param state 1 不可点击，其他值 可点击
     */
    private void setPayButtonState(int state) {
        // The button is null before onCreateView and after onDestroyView, so calls made then are
        // ignored.
        if (tvFreeCost == null) {
            return;
        }

        // Both states keep the button visible; only its background, clickability and enabled flag
        // differ.
        if (state == 1) {
            // 不可点击
            tvFreeCost.setBackgroundResource(R.drawable.bg_color_ff21232e_gray);
            tvFreeCost.setClickable(false);
            tvFreeCost.setEnabled(false);
            tvFreeCost.setVisibility(View.VISIBLE);
        } else {
            // 可以点击
            tvFreeCost.setBackgroundResource(R.drawable.bg_color_ff21232e);
            tvFreeCost.setClickable(true);
            tvFreeCost.setEnabled(true);
            tvFreeCost.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置支付方式及订单数据
     * @param payMenus 支付方式列表
     * @param upcarOrder 订单数据
     */
    public final void setPayData(List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenus, OrderUpcarBean.DataBean upcarOrder)
    {
        // Only stores the references and sends nothing; call reload afterwards to show the price
        // and fetch the options.
        this.payMenus = payMenus;
        this.upcarOrder = upcarOrder;
    }

    /**
     * Resets the screen to its waiting state and, if an order is set, shows its price in tvCash
     * and asks the server for the charge amount. A null tvCash means the views are not bound yet.
     */
    public final void reload()
    {
        // 说明没有初始化完成
        if (tvCash == null)
            return;

        chargePrice = "0.00";

        // 显示等待状态
        if (llSpinKit != null)
            llSpinKit.setVisibility(View.VISIBLE);

        if (llFreeContent != null)
            llFreeContent.setVisibility(View.GONE);

        if (upcarOrder != null)
        {
            String price = formatFactPrice();
            tvCash.setText(price);
        }

        setPayButtonState(1);

        // 发送请求
        requestFreeOrder();
    }

    private void requestFreeOrder()
    {
        if (upcarOrder == null)
        {
            return;
        }

        // Cleared first so that a click made before the reply arrives cannot pay a stale amount.
        chargePrice = "0.00";
        String price = formatFactPrice();
        FreeOrderRequestBean bean = new FreeOrderRequestBean();
        bean.setOrder_price(price);
        // Each request captures its own number. For example, two reloads send seq 1 and 2; if
        // reply 1 arrives after request 2 was sent, 1 != 2 and that reply is dropped.
        final int seq = ++requestSeq;
        ApiClient.getInstance().submitFreeOrder(bean, new BaseStringCallback()
        {
            @Override
            public void onSuccess(String result) {
                if (seq == requestSeq) requestCallback.onSuccess(result);
            }

            @Override
            public void onException(Exception e) {
                if (seq == requestSeq) requestCallback.onException(e);
            }
        });
    }

    /**
     * Counter shared by requestFreeOrder and onHiddenChanged; only the callback whose seq equals
     * its current value is forwarded.
     */
    private int requestSeq = 0;
    private String chargePrice = "0.00";
    /**
     * Single handler for the latest reply; it runs only through the seq-checked wrapper in
     * requestFreeOrder.
     */
    private BaseStringCallback requestCallback = new BaseStringCallback()
    {
        @Override
        public void onSuccess(String result) {
            // On a failed reply it returns quietly, leaving the spinner visible and the button
            // disabled.
            if (ResponseHelper.getInstance().isSuccess(result) == false) {
                return;
            }

            Type type = new TypeToken<FreeCostBean>() {}.getType();
            FreeCostBean result1 = new Gson().fromJson(result, type);

            if (result1 == null) {
                return;
            }

            FreeCostBean.DataBean dataBean = result1.getData();
            if (dataBean == null) {
                return;
            }

            // Becomes null if the reply has no charge_price; the pay click then starts no payment.
            chargePrice = dataBean.getCharge_price();

            List<OrderDetailResponseBean.DataBean.PayMenuBean> payments = dataBean.getPayments();
            if (tvFreeCostPrompt != null)
            {
                tvFreeCostPrompt.setText(getString(R.string.pay_top_up_hint) + chargePrice + getString(R.string.pay_top_up_end_hint));
            }

            payMenus = payments;

            if (payMenus == null)
            {
                payGroups = new ArrayList<>();
            }
            else
            {
                payGroups = new ArrayList<>();

                // Odd counts use rows of three and even counts rows of two, and the last item
                // always closes the final row. Trace: 5 items give [0,1,2],[3,4]; 4 items give
                // [0,1],[2,3]; 7 items give [0,1,2],[3,4,5],[6]; 0 items give no rows.
                final int size = payMenus.size();

                // 数量为奇数时每组三个，偶数时每组两个，最后一组放剩余的
                int step = 2;
                if (size % 2 > 0)
                {
                    step = 3;
                }

                List<OrderDetailResponseBean.DataBean.PayMenuBean> lists = new ArrayList<>();

                for (int i = 0; i < size; i++)
                {
                    lists.add(payMenus.get(i));
                    // The last item always flushes the open row, even one with fewer items than
                    // step.
                    if (i == size - 1)
                    {
                        if (lists.size() > 0)
                        {
                            payGroups.add(lists);
                        }
                    }
                    else if(lists.size() >= step)
                    {
                        payGroups.add(lists);
                        lists = new ArrayList<>();
                    }
                }
            }

            if (payGroups != null && payGroups.size() > 0)
            {
                // Preselects the first option of the first row; with no options, nothing is
                // selected and the pay click does nothing.
                payGroups.get(0).get(0).setSelected(true);
            }

            // 更新 UI
            adapter.setPayMenus(payGroups);

            if (llSpinKit != null)
            {
                llSpinKit.setVisibility(View.GONE);
            }

            if (llFreeContent != null)
            {
                llFreeContent.setVisibility(View.VISIBLE);
            }

            // Enabled only here, after a usable reply has been shown.
            setPayButtonState(0);
        }

        @Override
        public void onException(Exception e) {
            // Exceptions are ignored, so the screen stays in its waiting state until the next
            // reload.
            return;
        }
    };

    /**
     * 处理价格为字符串
     */
    private String formatFactPrice()
    {
        // Returns an empty string without an order; the callers only reach this with an order set.
        if (upcarOrder == null)
        {
            return "";
        }

        // The fact price is treated as hundredths and cut to an int. For example, 1205 gives
        // intPart 12 and pointPart 5, padded to "12.05"; 1230 gives "12.30".
        int factPrice = (int)upcarOrder.getFact_price();
        int intPart = factPrice / 100;
        int pointPart = factPrice % 100;

        String point = pointPart < 10 ? "0" + String.valueOf(pointPart) : String.valueOf(pointPart);
        return intPart + "." + point;
    }
}
