/*
 * Shows the fee lines of one order. start passes the order id as the long extra "orid". initView
 * binds the views and attaches the adapter to an empty list. loadData reads the id, shows a
 * progress indicator and posts the request. The callback then fills the list with a header row,
 * the server's description rows and a total row. loadData and the callback rely on costDetailsList
 * and adapter, which initView creates.
 */
package com.draratra.xiaoxiangPassenger.ordermodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.CostDetailsAdapter;
import com.draratra.xiaoxiangPassenger.base.activity.BasePrimeActivity;
import com.draratra.xiaoxiangPassenger.beans.request.OrderDetailBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.CostDetailsResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class CostDetailsActivity extends BasePrimeActivity {
    private Unbinder unbinder;

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy_view_cost_details)
    RecyclerView recyViewCostDetails;

    private List<CostDetailsResponseBean.DataBean.DescsBean> costDetailsList;
    private CostDetailsAdapter adapter;
    private long orderId;

    /**
     * The extra key must match the one read in loadData.
     */
    public static void start(Context context,long id) {
        Intent starter = new Intent(context,CostDetailsActivity.class);
        starter.putExtra("orid",id);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cost_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        unbinder = ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.fee_details_info));
        costDetailsList = new ArrayList<>();
        adapter = new CostDetailsAdapter(costDetailsList,this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyViewCostDetails.setLayoutManager(manager);
        recyViewCostDetails.setAdapter(adapter);
    }

    @OnClick(R.id.title_left)
    void onClicked(View v) {
        if (v.getId() == R.id.title_left) {
            MyApplication.getApp().removeActivity(CostDetailsActivity.this);
        }
    }

    @Override
    public void loadData() {
        // If the extra is missing, the id is 0 and the request carries "0".
        orderId = getIntent().getLongExtra("orid",0);
        AppUtils2.showProgress(this);
        OrderDetailBean bean = new OrderDetailBean();
        bean.setOrder_id(String.valueOf(orderId));
        ApiClient.getInstance().postJson(bean.getMap(), 120, callback);
    }

    /**
     * Both paths dismiss the progress indicator first. The list stays as it was, with no message,
     * if any check fails: an unsuccessful response, a null bean, data, order or match, or an empty
     * descs list.
     */
    private BaseStringCallback callback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (!ResponseHelper.getInstance().isSuccess(response)) {
                return;
            }
            CostDetailsResponseBean bean = ResponseHelper.getInstance().parseJson(response, CostDetailsResponseBean.class);
            if (bean == null) {
                return;
            }
            CostDetailsResponseBean.DataBean data = bean.getData();
            if (data == null) {
                return;
            }
            CostDetailsResponseBean.DataBean.OrderBean order = data.getOrder();
            if (order == null) {
                return;
            }
            CostDetailsResponseBean.DataBean.MatchBean match = data.getMatch();
            if (match == null) {
                return;
            }
            List<CostDetailsResponseBean.DataBean.DescsBean> descs = data.getDescs();
            if (descs == null || descs.size() <= 0) {
                return;
            }
            // The list is rebuilt in a fixed order: the car name with its payment, then every
            // server description, then the total. For example, 3 descs give 5 rows.
            costDetailsList.clear();
            CostDetailsResponseBean.DataBean.DescsBean bean1 = new CostDetailsResponseBean.DataBean.DescsBean();
            String payment = match.getPayment();

            bean1.setTip(order.getCar_name());
            bean1.setRight(payment);
            costDetailsList.add(bean1);
            costDetailsList.addAll(descs);
            // fact_price goes through NumberFormatUtils.formatHundreds, and the yuan unit is
            // appended. The total row sets only its right-hand text.
            int fact_price = match.getFact_price();
            CostDetailsResponseBean.DataBean.DescsBean bean2 = new CostDetailsResponseBean.DataBean.DescsBean();
            bean2.setRight(getString(R.string.combined_amount) +
                    NumberFormatUtils.formatHundreds(fact_price) + getString(R.string.yuan_unit));
            costDetailsList.add(bean2);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onException(Exception ex) {
            AppUtils2.dismissProgress();
        }
    };

    /**
     * unbinder stays null if initView never ran. Any exception from unbind, such as the
     * IllegalStateException from a second unbind, is swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {

        }
    }
}
