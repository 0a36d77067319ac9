/*
 * Shows a paged, pull-to-refresh list of ad entries loaded with ApiClient.getTypedList(1, ...) and
 * opens BusinessDeailsActivity for a tapped entry. onCreateView sets up the list, the adapter and
 * the two refresh listeners, then calls autoRefresh to start the first load. Refresh asks for page
 * 1 and load-more asks for page + 1, and both report to the one requestCallback. The listeners and
 * the callback share page, hasNext, loadingMore and ads. The callback replaces or appends rows,
 * toggles the empty view and sends the new row count to the host activity through
 * FragmentListener.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.AddAdAdapter;
import com.draratra.xiaoxiangPassenger.beans.AdListBean;
import com.draratra.xiaoxiangPassenger.businessmodule.BusinessDeailsActivity;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class FragmentAudit extends Fragment {
    Unbinder binder;
    @BindView(R.id.recy_audit)
    RecyclerView recyAudit;
    @BindView(R.id.rl_no_date)
    RelativeLayout rlNoDate;

    private AddAdAdapter adapter;
    /**
     * The list given to the adapter; onSuccess clears it or appends to it, then calls
     * notifyDataSetChanged so the rows shown follow it.
     */
    List<AdListBean.DataBean.ListBean> ads = new ArrayList<>();
    /**
     * Set from the tapped row just before it is sent as the adId extra; it holds no other state.
     */
    int adId;//广告id
    /**
     * 1-based page of the last load; overwritten with curr_page on each success, raised by
     * onLoadMore before its request and lowered again by onException if that request fails.
     */
    int page = 1;
    /**
     * Starts false, so a load-more before any successful response shows the no-more-data footer
     * instead of requesting page 2.
     */
    Boolean hasNext = false;
    /**
     * Set true by load-more and false only by refresh; it decides whether onSuccess appends or
     * replaces and whether onException rolls the page back.
     */
    boolean loadingMore = false;
    @BindView(R.id.rv_first_smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private FragmentListener listener;

    public static CharSequence getTitle() {
        return "审核中";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_business_audit, container, false);
        binder = ButterKnife.bind(this, view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyAudit.setLayoutManager(mLayoutManager);
        adapter = new AddAdAdapter(ads,2, getContext());
        adapter.setShowInfo(false);
        recyAudit.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the id from ads at the clicked position, so ads must match what the
                // adapter is showing.
                adId = ads.get(position).getId();
                Intent intent = new Intent(getActivity(), BusinessDeailsActivity.class);
                intent.putExtra("adId", adId);
                startActivity(intent);

            }
        });
        //配置下拉刷新
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        // REFRESH_FOOTER_FINISH, rewritten in onLoadMore, is a static field, so its text is shared
        // by every ClassicsFooter.
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarts at page 1 and clears loadingMore so onSuccess rebuilds the list; e.g.
                // after pages 1 to 3 were shown, the list holds only the rows of the new page 1.
                page = 1;
                loadingMore = false;
                ApiClient.getInstance();
                ApiClient.getTypedList(1, page, requestCallback);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests another page only when the last response had a non-zero has_next;
                // otherwise no request is sent and the footer shows its no-more-data state.
                if (hasNext) {
                    // Raised before the request so a failure can undo it; e.g. 2 becomes 3, and if
                    // the call fails onException sets it back to 2.
                    page = page + 1;
                    ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
                    loadingMore = true;
                    ApiClient.getInstance();
                    ApiClient.getTypedList(1, page, requestCallback);
                } else {
                    ClassicsFooter.REFRESH_FOOTER_FINISH = "没有更多数据了";
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Triggers onRefresh, so the first page loads each time the view is created.
        smartRefreshLayout.autoRefresh();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        } else {
            throw new IllegalArgumentException("Activity must implements FragmentListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is why the callback checks them for null
        // when a response arrives after the view is gone.
        binder.unbind();
    }


    /**
     * Implemented by the host activity; onAttach throws for any host that lacks it, so listener is
     * set whenever the callback runs.
     */
    public interface FragmentListener {
        void onCountChanged3(int count);
    }

    BaseStringCallback requestCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            // Undoes the increment from onLoadMore so the next load-more retries the same page.
            if (loadingMore) {
                page = page - 1;
            }
            // Stops whichever spinner started the request.
            if (smartRefreshLayout != null) {
                //结束上拉下拉刷新
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onSuccess(String response) {
            if (smartRefreshLayout != null) {
                //结束上拉下拉刷新
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            // The body is parsed whole; its fields are used only when ret is 200 and data is
            // present. Otherwise the list stays unchanged and the msg, if not empty, is shown as a
            // toast.
            AdListBean adListBean = new Gson().fromJson(response, new TypeToken<AdListBean>() {
            }.getType());
            if (adListBean != null && adListBean.getRet() == 200 && adListBean.getData() != null) {
                if (!loadingMore) {
                    ads.clear();
                }
                // The server's curr_page replaces the local counter, so the next load-more asks
                // for curr_page + 1.
                page = adListBean.getData().getCurr_page();
                ads.addAll(adListBean.getData().getList());
                // has_next is an int flag: 0 ends paging, any other value allows another
                // load-more.
                if (adListBean.getData().getHas_next() == 0) {
                    hasNext = false;
                } else {
                    hasNext = true;
                }
                adapter.notifyDataSetChanged();

                // The empty view follows the combined list, so it appears only when no rows have
                // been loaded at all.
                if (ads.size() > 0) {
                    if (rlNoDate != null)
                        rlNoDate.setVisibility(View.GONE);

                } else {
                    if (rlNoDate != null)
                        rlNoDate.setVisibility(View.VISIBLE);
                }
                // Reports the number of rows loaded so far, not a server-side total.
                listener.onCountChanged3(ads.size());
            } else {
                if(adListBean != null && !TextUtils.isEmpty(adListBean.getMsg())){
                    AppUtils2.showToast(getActivity(),adListBean.getMsg());
                }
            }
        }
    };


}
