/*
 * Shows a paged, pull-to-refresh list of ads fetched with list type 0, with item info shown, and
 * reports the loaded row count through PutListener. The first page loads as soon as the view is
 * created. Pull-down refresh reloads page 1, and pull-up load-more asks for the next page only
 * while the last response said one exists. The shared callback uses loadingMore to decide between
 * replacing and appending, adopts the server's page number, then updates the adapter, the
 * empty-state view and the host.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentPut extends Fragment {

    @BindView(R.id.recy_put)
    RecyclerView recyPut;
    @BindView(R.id.rv_first_smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_no_date)
    RelativeLayout rlNoDate;
    Unbinder unbinder;
    private AddAdAdapter adapter;
    /**
     * The adapter shares this list, so changes made by the callback show up after
     * notifyDataSetChanged.
     */
    List<AdListBean.DataBean.ListBean> adList = new ArrayList<>();
    int adId;
    private PutListener listener;
    /**
     * Marks the pending request as a load-more; the callback appends when true and replaces the
     * list when false.
     */
    boolean loadingMore = false;
    /**
     * Load-more raises it before requesting, a failure steps it back, and a success overwrites it
     * with the server's curr_page.
     */
    int pageIndex = 1;
    Boolean hasNext = false;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_business_put, container, false);
        unbinder = ButterKnife.bind(this, v);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyPut.setLayoutManager(linearLayoutManager);
        adapter = new AddAdAdapter(adList, 1, getContext());
        adapter.setShowInfo(true);
        recyPut.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), BusinessDeailsActivity.class);
                // position indexes adList directly because the adapter was built on this same
                // list.
                adId = adList.get(position).getId();
                intent.putExtra("state", "put");
                intent.putExtra("adId", adId);
                startActivity(intent);
            }
        });
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadingMore=false;
                loadPage(pageIndex);

            }

        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (hasNext) {
                    // For example, with page 1 shown and hasNext true, this requests page 2 in
                    // append mode.
                    pageIndex++;
                    // ClassicsFooter.REFRESH_FOOTER_FINISH is static, so this text is shared by every ClassicsFooter
                    // instance, including those of other tabs.
                    ClassicsFooter.REFRESH_FOOTER_FINISH="加载完成";
                    loadingMore=true;
                    loadPage(pageIndex);
                } else {
                    ClassicsFooter.REFRESH_FOOTER_FINISH="没有更多数据了";
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Each time the view is created, page 1 loads in replace mode; this class has no reload in
        // onResume.
        loadingMore = false;
        loadPage(1);
        return v;
    }

    /**
     * The parameter shadows the pageIndex field, so callers pass the page explicitly; list type 0
     * is fixed here.
     */
    final void loadPage(int pageIndex){
        ApiClient.getInstance().getTypedList(0, pageIndex, callback);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback calls the listener unconditionally, so a host that does not implement
        // PutListener is rejected at attach time.
        if (context instanceof PutListener) {
            listener = (PutListener) context;
        } else {
            throw new IllegalArgumentException("Activity must implements FragmentListener");
        }
    }

    private BaseStringCallback callback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            // Undoes the increment from load-more so the failed page is requested again on the
            // next pull.
            if (loadingMore) {
                pageIndex--;
            }
            if (smartRefreshLayout != null) {
                // Both are finished because either gesture may have started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        }
        @Override
        public void onSuccess(String response) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            Type type = new TypeToken<AdListBean>() {
            }.getType();
            AdListBean adListBean = new Gson().fromJson(response, type);
            if (adListBean != null) {


                // A non-200 ret or missing data shows the server message if present and returns
                // early, leaving the rows, the empty view and the count unchanged.
                if (adListBean.getRet()==200&&adListBean.getData()!=null) {
                    if (!loadingMore) {
                        adList.clear();
                    }
                    pageIndex = adListBean.getData().getCurr_page();
                    adList.addAll(adListBean.getData().getList());

                    // Zero means no more pages; any other value enables load-more.
                    if (adListBean.getData().getHas_next() == 0) {
                        hasNext = false;
                    } else {
                        hasNext = true;
                    }
                } else {
                    if (!TextUtils.isEmpty(adListBean.getMsg())) {
                        AppUtils2.showToast(getActivity(), adListBean.getMsg());
                    }
                    return;
                }
                adapter.notifyDataSetChanged();
                // The empty-state view is shown only when no rows remain after this response; the
                // null checks cover a view that was already unbound.
                if (adList.size() > 0) {
                    if (rlNoDate != null)
                        rlNoDate.setVisibility(View.GONE);
                } else {
                    if (rlNoDate != null)
                        rlNoDate.setVisibility(View.VISIBLE);
                }
                // Passes the total row count across all loaded pages.
                listener.onCountChanged(adList.size());

            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view fields are nulled; adList and the adapter survive for late responses.
        unbinder.unbind();
    }

    public static CharSequence getTitle() {
        return "已投放";
    }

    public interface PutListener {
        void onCountChanged(int count);
    }
}
