/*
 * Shows one paged list of wallet records, fetched with status "3", in a pull-to-refresh list.
 * onResume starts an automatic refresh, and the refresh and load-more listeners both go through
 * loadPage to one shared callback. That callback rebuilds or extends dataList depending on the
 * page number the server returns. The reply's has_next flag decides whether load-more stays
 * available, and the empty-state text replaces the list only after a first-page reply with no
 * rows.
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

//邀请好友返点
public class WalletInvitationFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WalletItemAdapter adapter;
    private TextView emptyView;
    private View rootView;
    private List<WalletDetailsResponseBean.DataBean.ListBean> dataList;
    /**
     * Last page number reported by the server. It starts at 0, so a load-more before any reply
     * asks for page 1.
     */
    private int currentPage = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, so the list, adapter and
        // listeners are built once and the loaded rows survive the view being recreated.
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
            // The adapter gets the same list instance that the callback fills later.
            adapter = new WalletItemAdapter(getActivity(),dataList);
            recyclerView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreateView having run first. The refresh started here reaches onRefresh, so
        // the list reloads from page 1 each time the fragment resumes.
        refreshLayout.autoRefresh();
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Starts over at page 1. currentPage is left as is, so if this reload fails, the next-page
        // call continues after the rows still shown; the reply overwrites it.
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
        // The page is sent as a decimal string. The second argument is what separates this list
        // from the sibling fragments, which pass "1" and "2".
        ApiClient.getInstance().getOrdersByStatus(String.valueOf(page),"3",callback);
    }

    /**
     * One callback serves both refresh and load-more, so replies are told apart only by the page
     * number they carry, not by which gesture sent them.
     */
    private BaseStringCallback callback = new BaseStringCallback() {
        @Override
        public final void onException(Exception e) {
            // Both indicators are stopped because the callback cannot tell which one is running.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public final void onSuccess(String json) {
            // Stopped before the checks below so that every early return still ends the spinner.
            // Those returns leave the rows, currentPage and the load-more setting untouched.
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
            // Taken from the reply, not the request. For example, asking for page 3 and getting
            // curr_page 3 back makes the next load-more ask for page 4.
            currentPage = dataBean.getCurr_page();
            int has_next = dataBean.getHas_next();//是否有下一页
            List<WalletDetailsResponseBean.DataBean.ListBean> list = dataBean.getList();
            // A page-1 reply replaces all rows, and only here is the empty view chosen: it is
            // shown when the list is null or has no items. Later pages never change that
            // visibility.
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

            // A null list on a later page adds nothing, but the adapter is still refreshed.
            if (list != null){
                dataList.addAll(list);
            }

            adapter.setData(dataList);
            // Only 0 turns load-more off; any other value turns it on.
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
