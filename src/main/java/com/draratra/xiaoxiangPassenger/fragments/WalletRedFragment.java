/*
 * Displays a paged list of wallet records requested with status "2" in a refreshable list.
 * Resuming the fragment refreshes from page 1. Scrolling to the end requests the page after the
 * last one reported by the server. Both paths end in one callback that rebuilds dataList on a
 * page-1 reply and appends on any other page. That callback also uses the reply's has_next to
 * allow or block further load-more.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.WalletItemAdapter;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.WalletDetailsResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WalletRedFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Public, unlike the other fields. It wraps the same dataList the callback fills.
     */
    public WalletItemAdapter adapter;
    private TextView emptyView;
    private List<WalletDetailsResponseBean.DataBean.ListBean> dataList;
    private View rootView;
    /**
     * Set only from replies. The start value 0 makes a load-more before any reply request page 1.
     */
    private int currentPage = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating only when no view is cached means later calls hand back the same view with its
        // rows, adapter and listeners intact.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.load_empty, container, false);
            refreshLayout = (SmartRefreshLayout)rootView.findViewById(R.id.refresh_layout);
            recyclerView = (RecyclerView)rootView.findViewById(R.id.recy_all);
            emptyView = (TextView)rootView.findViewById(R.id.tv_no_data);
            dataList = new ArrayList<>();
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new WalletItemAdapter(getActivity(),dataList);
            recyclerView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs the views from onCreateView. The refresh it starts leads to onRefresh, so each
        // resume reloads from page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // currentPage is left as is, so if this reload fails, the next-page call continues after
        // the rows still shown. The reply sets currentPage again.
        loadPage(1);
    }

    /**
     * 加载更多
     * @param refreshLayout
     */
    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        loadPage(currentPage + 1);
    }


    /**
     * 加载指定页
     * @param page 页码
     */
    private void loadPage(int page) {
        // The page goes as a string. "2" is the value that sets this list apart from the sibling
        // fragments, which use "1" and "3".
        ApiClient.getInstance().getOrdersByStatus(String.valueOf(page),"2",callback);
    }

    /**
     * A single callback handles both refresh and load-more replies, which are sorted only by their
     * curr_page.
     */
    private BaseStringCallback callback = new BaseStringCallback() {
        @Override
        public final void onException(Exception e) {
            // Either indicator may be active when a request fails, so both are ended.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public final void onSuccess(String json) {
            // Ended before validation so every return path stops the spinner. An early return
            // keeps the current rows, currentPage and load-more setting.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if(TextUtils.isEmpty(json)){
                return;
            }
            if(!ResponseHelper.getInstance().isSuccess(json)){
                return;
            }
            //解析
            WalletDetailsResponseBean responseBean = new Gson().fromJson(json,new TypeToken<WalletDetailsResponseBean>(){}.getType());
            if (responseBean == null){
                return;
            }
            WalletDetailsResponseBean.DataBean dataBean = responseBean.getData();
            if (dataBean == null){
                return;
            }
            // The reply, not the requested page, sets the position: curr_page 4 in a reply makes
            // the next load-more send 5.
            currentPage = dataBean.getCurr_page();
            int has_next = dataBean.getHas_next();//是否有下一页
            List<WalletDetailsResponseBean.DataBean.ListBean> list = dataBean.getList();
            // Only a page-1 reply clears the rows and decides between the list and the empty text,
            // which shows when that page's list is null or empty.
            if (currentPage == 1 ){
                //下拉刷新
                dataList.clear();
                if (list != null && list.size() > 0){
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            // A null list adds nothing, but the adapter is still given dataList.
            if (list != null){
                dataList.addAll(list);
            }

            adapter.setData(dataList);
            // has_next equal to 0 disables load-more; every other value enables it.
            if(has_next == 0){
                //关闭上拉刷新
                refreshLayout.setEnableLoadMore(false);
            }else {
                //开启上拉刷新
                refreshLayout.setEnableLoadMore(true);
            }
        }
    };
}
