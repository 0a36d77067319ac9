/*
 * Shows a paged list of records fetched with getOrdersByStatus inside a pull-to-refresh layout. A
 * refresh asks for page 1, and load-more asks for the page after currentPage. Both requests share
 * one callback. That callback stops both spinners and resets the shared items list when the server
 * reports page 1, otherwise appending to it. It hands the list to the adapter and enables or
 * disables load-more from the server's has_next flag.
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

/**
 * 我的小票步数
 */
public class WalletWalkStampsFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Page number last reported by the server, not the one requested; 0 until the first successful
     * response.
     */
    private int currentPage=0;

    private RecyclerView recyclerView;
    private TextView emptyView;
    private View rootView;
    private WalletItemAdapter adapter;
    private List<WalletDetailsResponseBean.DataBean.ListBean> items;
    private SmartRefreshLayout refreshLayout;



    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The view tree is built once and kept in rootView, so a later onCreateView reuses the
        // same list, adapter and listeners instead of inflating again.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.load_empty,container,false);

            refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recy_all);
            emptyView = (TextView) rootView.findViewById(R.id.tv_no_data);


            // items is handed to the adapter here and again through setData; the callback clears
            // and appends to it in place.
            items = new ArrayList<>();

            refreshLayout.setOnRefreshListener(WalletWalkStampsFragment.this);
            refreshLayout.setOnLoadMoreListener(WalletWalkStampsFragment.this);


            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter=new WalletItemAdapter(getActivity(),items);
            recyclerView.setAdapter(adapter);


        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // autoRefresh shows the refresh header and triggers onRefresh, so every resume reloads
        // page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // currentPage is left as is, so if this reload fails, the next-page call continues after
        // the rows still shown.
        loadPage(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Example: once page 2 has loaded, currentPage is 2 and this asks for page 3.
        loadPage(currentPage + 1);
    }

    private void loadPage(int page){
        // The page goes out as a string; the second argument is a fixed status filter passed
        // unchanged.
        ApiClient.getInstance().getOrdersByStatus(page+"", "4", loadCallback);
    }

    /**
     * 完成回调刷新状态
     */
    private void finishCallback(){
        // Both are finished because refresh and load-more share one callback that does not track
        // which one started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private BaseStringCallback loadCallback=new BaseStringCallback() {

        @Override
        public void onSuccess(String responseBody) {
            // Spinners stop first, so they stop even when the body is empty, unsuccessful or
            // without data and the method returns with the list unchanged.
            finishCallback();
            if (TextUtils.isEmpty(responseBody)){
                return;
            }
            if (!ResponseHelper.getInstance().isSuccess(responseBody)){
                return;
            }
            Gson gson=new Gson();
            WalletDetailsResponseBean responseBean=gson.fromJson(responseBody,new TypeToken<WalletDetailsResponseBean>(){}.getType());
            if (responseBean==null) return;

            WalletDetailsResponseBean.DataBean itemsBean=responseBean.getData();
            if (itemsBean==null) return;
            // currentPage follows the server's curr_page, so a reply for page 1 replaces the list
            // and any other page appends to it.
            currentPage=itemsBean.getCurr_page();
            int has_next=itemsBean.getHas_next();
            List<WalletDetailsResponseBean.DataBean.ListBean> listTemps=itemsBean.getList();
            // The empty view is only toggled on page 1; an empty later page leaves the shown rows
            // and visibility as they are.
            if(currentPage == 1){
                items.clear();
                if(listTemps!=null&&listTemps.size()>0){
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            if(listTemps !=null) items.addAll(listTemps);

            adapter.setData(items);

            // A has_next of 0 turns load-more off; any other value turns it on.
            if(has_next==0){
                refreshLayout.setEnableLoadMore(false);
            }else{
                refreshLayout.setEnableLoadMore(true);
            }

        }

        @Override
        public void onException(Exception e) {
            // On failure only the spinners stop; rows, currentPage and the load-more setting stay
            // as they were.
            finishCallback();
        }

    };
}
