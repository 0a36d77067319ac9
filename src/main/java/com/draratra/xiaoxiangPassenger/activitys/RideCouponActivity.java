/*
 * Shows a paged list of ride coupons or vouchers inside a pull-to-refresh layout, choosing the
 * kind from the rideCouponType extra. onCreate binds the views, sets the title and the empty text,
 * attaches the adapter to the shared vouchers list and loads page 1. Refresh reloads page 1, and
 * load-more asks for the page after pageNo. Every request ends in the single responseCallback. It
 * stops both refresh animations, stores the page number the server reports, clears the list on
 * page 1, appends the new vouchers and hands the list back to the adapter.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.RideCoupponAdapter;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.CouponsVouchersResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RideCouponActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.recy_ride_coupon)
    RecyclerView recyRideCoupon;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    private RideCoupponAdapter couponAdapter;
    /**
     * Shared with the adapter from construction and refilled by the callback; page 1 replaces its
     * contents and later pages append to it.
     */
    private List<CouponsVouchersResponseBean.DataBean.VouchersBean> vouchers = new ArrayList<>();
    /**
     * The last page the server reported, not the one requested; load-more asks for pageNo + 1.
     */
    private int pageNo = 1;
    /**
     * 1 selects API type 0 and the no-tickets text; any other value selects API type 1 and the
     * other empty text.
     */
    private int couponType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_ride_coupon);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String rideCouponName = intent.getStringExtra("rideCouponName");
        // Missing extras fall back to type 1 and to the fixed title.
        couponType = intent.getIntExtra("rideCouponType", 1);
        if (rideCouponName != null && !TextUtils.isEmpty(rideCouponName)) {
            titleCenter.setText(rideCouponName);
        } else {
            titleCenter.setText("乘车优惠券");
        }
        titleLeft.setOnClickListener(titleClickListener);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        tvNoData.setVisibility(View.GONE);
        if (couponType == 1) {
            tvNoData.setText(getString(R.string.no_tickets_available));
        } else {
            tvNoData.setText(getString(R.string.no_instead_available));
        }

        couponAdapter = new RideCoupponAdapter(this, vouchers, couponType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyRideCoupon.setLayoutManager(linearLayoutManager);
        recyRideCoupon.setAdapter(couponAdapter);
        pageNo = 1;
        loadCoupons(pageNo);


    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        loadCoupons(pageNo + 1);
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        loadCoupons(pageNo);
    }

    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (v.getId() == R.id.title_left) {
                MyApplication.getApp().removeActivity(RideCouponActivity.this);
            }
        }
    };

    /**
     * The parameter shadows the pageNo field. The field changes only when a response arrives, so a
     * failed load-more leaves it alone and the next attempt asks for the same page.
     */
    private void loadCoupons(int pageNo) {
        int type;
        if (couponType == 1) {
            type = 0;
        } else {
            type = 1;
        }
        ApiClient.getInstance();
        ApiClient.getPagedByPath(type, pageNo, responseCallback);
    }

    private BaseStringCallback responseCallback = new BaseStringCallback() {
        @Override
        public final void onException(Exception e) {
            // Both finish calls run on every outcome because one callback serves refresh and
            // load-more alike.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public final void onSuccess(String content) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // An empty body, an unsuccessful one, or one that parses to a null bean or null data
            // returns early and leaves the list and the empty text as they were.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            ResponseHelper.getInstance();
            if (!ResponseHelper.isSuccess(content)) {
                return;
            }
            CouponsVouchersResponseBean couponsVouchersResponseBean = new Gson().fromJson(content, new TypeToken<CouponsVouchersResponseBean>() {
            }.getType());
            if (couponsVouchersResponseBean == null) {
                return;
            }
            CouponsVouchersResponseBean.DataBean dataBean = couponsVouchersResponseBean.getData();
            if (dataBean == null) {
                return;
            }
            List<CouponsVouchersResponseBean.DataBean.VouchersBean> vouchersBeans = dataBean.getVouchers();
            // This local pageNo shadows the field, hence the qualified assignment below.
            int pageNo = dataBean.getPageNo();
            // Page 1 from the server clears the earlier vouchers, so a refresh replaces entries
            // instead of duplicating them.
            if (pageNo == 1) {
                vouchers.clear();
            }
            RideCouponActivity.this.pageNo = pageNo;
            if (vouchersBeans != null && vouchersBeans.size() > 0) {
                vouchers.addAll(vouchersBeans);
                // A page with fewer than 20 vouchers passes false, 20 or more passes true. An
                // empty page also passes false and shows the no-data text if no vouchers remain.
                if (vouchersBeans.size() < 20) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                tvNoData.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(vouchers.isEmpty() ? View.VISIBLE : View.GONE);
                refreshLayout.setEnableLoadMore(false);
            }
            // The adapter is updated even when nothing was appended, for example when an empty
            // page 1 has just cleared the list.
            couponAdapter.updateVouchers(vouchers);
        }
    };
}
