/*
 * Lists wallet records fetched with status "1", page by page, inside a pull-to-refresh layout.
 * Each resume triggers a refresh, which asks for page 1, while load-more asks for the page after
 * the last one the server reported. Both requests share one callback that clears dataList on a
 * page-1 reply and appends otherwise. The adapter reads that same list. The has_next value in each
 * reply switches load-more on or off.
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

//充值明细
public class WalletRechangeFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WalletItemAdapter adapter;
    private TextView emptyView;
    private List<WalletDetailsResponseBean.DataBean.ListBean> dataList;
    /**
     * Holds the curr_page from the latest good reply. It is 0 before any reply, so load-more would
     * then request page 1.
     */
    private int currentPage = 0;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused, which keeps the adapter, listeners and already
        // loaded rows when the fragment's view is created again.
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
            // dataList is shared with the adapter and handed to it again after each reply.
            adapter = new WalletItemAdapter(getActivity(),dataList);
            recyclerView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView must have run before this, or refreshLayout is still null. The refresh
        // reaches onRefresh, so every resume reloads page 1.
        refreshLayout.autoRefresh();
    }


    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 is requested outright. currentPage is left as is, so if this reload fails, the
        // next-page call continues after the rows still shown; the reply sets it again.
        loadPage(1);
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        loadPage(currentPage + 1);
    }


    /**
     * 加载指定页
     * @param page 页码
     */
    private void loadPage(int page) {
        // "1" is the filter value that makes this list differ from its siblings, which send "2"
        // and "3". The page number is sent as text.
        ApiClient.getInstance().getOrdersByStatus(String.valueOf(page),"1",callback);
    }

    /**
     * Shared by both request kinds, so which gesture a reply belongs to is judged from the
     * returned page number.
     */
    private BaseStringCallback callback = new BaseStringCallback() {
        @Override
        public final void onException(Exception e) {
            // Both calls are needed because a failed request may have come from either a refresh
            // or a load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public final void onSuccess(String json) {
            // Done first so no early return below leaves an indicator running. An empty,
            // unsuccessful or unparsable reply changes no rows and keeps load-more as it was.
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
            // The server's page number drives the next request: a reply with curr_page 2 makes the
            // next load-more ask for page 3.
            currentPage = dataBean.getCurr_page();
            int has_next = dataBean.getHas_next();//是否有下一页
            List<WalletDetailsResponseBean.DataBean.ListBean> list = dataBean.getList();
            // Page 1 starts the list over. The empty text is shown only when that first page has a
            // null or empty list, and later pages leave it as set.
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

            // Null lists are skipped, yet setData still runs below.
            if (list != null){
                dataList.addAll(list);
            }

            adapter.setData(dataList);
            // The switch depends only on whether has_next is exactly 0.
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
