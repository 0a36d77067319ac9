/*
 * Lists nearby stores of one merchant type in a paged, pull-to-refresh list and opens
 * StoreShowInfoActivity for a tapped store. newInstance stores the type in the arguments, and
 * onCreateView reads it back and sets up the list and listeners. onCreateView then passes the host
 * NearHotBusinessActivity's latitude, longitude and destination to onLocationEvent, whose
 * autoRefresh starts the first load. Refresh and load-more both go through loadStores to
 * ApiClient.postPaged. The shared requestCallback rebuilds or extends stores, takes page from the
 * response and turns load-more on or off from has_next. When the store screen returns result code
 * 565, the fragment sets 565 as the host's result and removes the host through MyApplication.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.NearHotStoreAdapter;
import com.draratra.xiaoxiangPassenger.beans.NearHotBean;
import com.draratra.xiaoxiangPassenger.businessmodule.NearHotBusinessActivity;
import com.draratra.xiaoxiangPassenger.businessmodule.StoreShowInfoActivity;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.NearhotEvent;
import com.draratra.xiaoxiangPassenger.mode.merchants.MerchantParaBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentNearHot extends Fragment implements OnLoadMoreListener, OnRefreshListener {
    Unbinder binder;
    @BindView(R.id.recy_audit)
    RecyclerView recyAudit;
    @BindView(R.id.rv_first_smartRefreshLayout)
    SmartRefreshLayout rvFirstSmartRefreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private NearHotStoreAdapter adapter;
    /**
     * Page of the last successful response, taken from curr_page; starts at 0, so a load-more
     * before any response asks for page 1.
     */
    private int page = 0;
    /**
     * -1 marks an unknown coordinate; loadStores omits latitude and longitude from the request
     * while these fields are still -1.
     */
    private double lat = -1;
    private double lng = -1;
    /**
     * Search text from the last NearhotEvent; it is put into the params as query_word, null
     * included.
     */
    private String query;
    /**
     * Read from the "type" argument with default 0, and stays 0 when there are no arguments; sent
     * as merchant_type on every request.
     */
    private int merchantType;

    /**
     * The list given to the adapter; onSuccess clears it when a response reports page 1 and
     * appends the rows of every page.
     */
    List<NearHotBean.QueryResultsBean.MerchantStoresBean> stores = new ArrayList<>();




    /**
     * Keeps the type in the arguments, which Android restores when it recreates the fragment.
     */
    public static FragmentNearHot newInstance(int type) {

        FragmentNearHot fragment = new FragmentNearHot();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_hot_near, container, false);
        binder = ButterKnife.bind(this, view);
        Bundle bundle=getArguments();
        if(bundle!=null){
            merchantType=bundle.getInt("type",0);
            new StringBuilder("type ").append(merchantType);
        }
        //设置下拉刷新和上拉加载更多的监听
        rvFirstSmartRefreshLayout.setOnRefreshListener(this);
        rvFirstSmartRefreshLayout.setOnLoadMoreListener(this);
        recyAudit.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NearHotStoreAdapter(stores, getContext());
        recyAudit.setAdapter(adapter);
        // Registered as a touch listener on the RecyclerView; on an item child click it reads the
        // store from stores at that position.
        recyAudit.addOnItemTouchListener(new OnItemChildClickListener() {


            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                NearHotBean.QueryResultsBean.MerchantStoresBean marcherBean = stores.get(position);
                String id = marcherBean.getId();

                // The id arrives as a String; parseInt throws NumberFormatException when it is not
                // a decimal int.
                int merchantId = Integer.parseInt(id);

                Intent storeInfoIntent = new Intent(getContext(), StoreShowInfoActivity.class);
                MerchantParaBean para = new MerchantParaBean();
                para.setTakeEnter(true);
                para.setRealSture(true);
                storeInfoIntent.putExtra("merchantPara", para);
                storeInfoIntent.putExtra("merchantId", merchantId);
                // Request code 565 is checked again in onActivityResult.
                startActivityForResult(storeInfoIntent, 565);
            }


        });
        // Any host other than NearHotBusinessActivity makes this cast throw ClassCastException; a
        // destroyed host skips the first load.
        NearHotBusinessActivity activity = (NearHotBusinessActivity) getActivity();
        if (activity != null && !activity.isDestroyed()) {
            onLocationEvent(new NearhotEvent(activity.latitude, activity.longitude, activity.destination));
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both request and result code are 565; any other result is ignored.
        if (requestCode == 565 && resultCode == 565) {
            if (getActivity() instanceof NearHotBusinessActivity) {
                NearHotBusinessActivity activity = (NearHotBusinessActivity) getActivity();
                activity.setResult(565);
                MyApplication.getApp().removeActivity(activity);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Asks for the page after the last one received; e.g. after curr_page 2 it requests 3, and
        // if that fails page stays 2, so the next load-more asks for 3 again.
        loadStores(lat, lng, query, page + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Page 1 makes onSuccess clear the list, since it clears whenever curr_page is 1. page is
        // left as is, so if this reload fails, the next-page call continues after the rows shown.
        loadStores(lat, lng, query, 1);
    }

    /**
     * 加载商家
     */
    private void loadStores(double latitude, double longitude, String queryWord, int pageNo) {

        Map<String, Object> params = new HashMap<>();
        // Tests the fields, not the parameters; every call here passes the fields, so a coordinate
        // still at -1 is left out.
        if (lat != -1) {
            params.put("latitude", latitude);
        }

        if (lng != -1) {
            params.put("longitude", longitude);

        }

        params.put("query_word", queryWord);
        params.put("merchant_type", merchantType);

        ApiClient.getInstance();
        // The page number goes to postPaged separately from the parameter map.
        ApiClient.postPaged(pageNo, params, requestCallback);
    }

    private BaseStringCallback requestCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {

            // The views are null after onDestroyView, so a late callback only skips these calls.
            if (rvFirstSmartRefreshLayout != null) {
                //结束上拉下拉刷新
                rvFirstSmartRefreshLayout.finishRefresh();
                rvFirstSmartRefreshLayout.finishLoadMore();
            }
            new StringBuilder("onFailure: ").append(e);

        }

        @Override
        public void onSuccess(String response) {
            if (rvFirstSmartRefreshLayout != null) {
                //结束上拉下拉刷新
                rvFirstSmartRefreshLayout.finishRefresh();
                rvFirstSmartRefreshLayout.finishLoadMore();
            }
            if (response != null) {
                ResponseHelper.getInstance();
                // ResponseHelper decides success and extracts the data part; on failure the server
                // message is shown as a toast and the list is left as it is.
                boolean isSuccess = ResponseHelper.isSuccess(response);
                ResponseHelper.getInstance();
                String msg = ResponseHelper.getMsg(response);
                if (isSuccess) {
                    ResponseHelper.getInstance();
                    String json = ResponseHelper.getData(response);
                    NearHotBean hotBean = ResponseHelper.fromJson(json, NearHotBean.class);
                    if (hotBean != null && hotBean.getQuery_results() != null) {
                        if (hotBean.getQuery_results().getMerchant_stores() != null) {
                            List<NearHotBean.QueryResultsBean.MerchantStoresBean> storesList = hotBean.getQuery_results().getMerchant_stores();
                            // The page comes from the response, so curr_page 1 is what marks a
                            // fresh list.
                            page = hotBean.getQuery_results().getCurr_page();
                            int hasNext = hotBean.getQuery_results().getHas_next();
                            // On page 1 the list is cleared and the empty view follows whether
                            // that page has rows; later pages never change the empty view.
                            if (page == 1) {
                                stores.clear();
                                //处理无附近门店时的显示
                                if (storesList != null && storesList.size() > 0) {
                                    if (tvNoData != null) {
                                        tvNoData.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (tvNoData != null) {
                                        tvNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            if (storesList != null) {
                                stores.addAll(storesList);
                            }

                            // Called with the stores list after it has been cleared or extended
                            // above, so the adapter shows every page loaded so far.
                            adapter.setNewData(stores);

                            // has_next 0 turns load-more off and any other value turns it back on,
                            // so it is offered only while the server reports more pages.
                            if (hasNext == 0) {
                                if (rvFirstSmartRefreshLayout != null) {
                                    rvFirstSmartRefreshLayout.setEnableLoadMore(false);

                                }
                            } else {
                                if (rvFirstSmartRefreshLayout != null) {
                                    rvFirstSmartRefreshLayout.setEnableLoadMore(true);
                                }
                            }
                        }
                    }
                } else {
                    AppUtils2.showToast(getContext(), msg);
                }
            }

        }
    };

    /**
     * Stores the location and query, then autoRefresh runs onRefresh to reload page 1 with them;
     * while the view is not bound, only the fields change and nothing loads.
     */
    public void onLocationEvent(NearhotEvent event) {
        lat = event.getLat();
        lng = event.getLog();
        query = event.getContent();
        if (rvFirstSmartRefreshLayout != null) {
            rvFirstSmartRefreshLayout.autoRefresh();
        }
    }
}
