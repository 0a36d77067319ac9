/*
 * Shows the passenger's trip orders in a single pager page, split into an unfinished list and a
 * finished list inside a pull-to-refresh layout. loadOrders fires two independent requests:
 * unfinishedCallback replaces the unfinished list, and finishedCallback clears or appends to the
 * finished list depending on the resetFinishedList flag. The last-month control steps currentDate
 * back one month per tap and appends that month's finished orders through the same callback. Taps
 * open order details, a rebate QR screen or OrderFlowHelper.recoverOrder. EventBus events trigger
 * a reload or release the lists' touch interception.
 */
package com.draratra.xiaoxiangPassenger.ordermodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.activitys.RebateQRActivity;
import com.draratra.xiaoxiangPassenger.adapters.TripOrderAdapter;
import com.draratra.xiaoxiangPassenger.beans.request.GetListOrderRequestBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.CloseDisableEvent;
import com.draratra.xiaoxiangPassenger.mode.event.OrderRefreshEvent;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderListBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.DateUtils;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.draratra.xiaoxiangPassenger.widget.InterceptionRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TripOrderActivity extends BaseActivity implements TabLayout.BaseOnTabSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * Pages shown by the ViewPager; only journeyPage is added, so the pager and its tab have
     * exactly one entry.
     */
    private List<View> pageViews;

    @BindView(R.id.tab_layout_title)
    TabLayout tabLayout;

    @BindView(R.id.vp_ourney_page)
    ViewPager vpOurneyPage;
    private View journeyPage, busPage;
    private TripOrderPagerAdapter pagerAdapter;

    @BindView(R.id.title)
    View title;

    @BindView(R.id.title_left)
    TextView titleLeft;

    @BindView(R.id.title_right)
    TextView titleRight;

    @BindView(R.id.view_10_dp_w)
    View viewW;

    View unfinishedDivider;

    TextView unfinishedOrderTitle;

    TextView finishedOrderTitle;

    /**
     * Each adapter is built over its own list field below; the callbacks mutate those lists in
     * place and then call notifyDataSetChanged, so the list objects must not be swapped while an
     * adapter uses them.
     */
    private TripOrderAdapter unfinishedAdapter;
    private TripOrderAdapter finishedAdapter;

    TextView lastMonthText;

    RelativeLayout lastMonthLayout;
    ProgressBar loadProgress;


    private LinearLayoutManager unfinishedLayoutManager;
    private LinearLayoutManager finishedLayoutManager;


    InterceptionRecyclerView unfinishedOrderList;


    InterceptionRecyclerView finishedOrderList;


    View finishSpacer;

    SwipeRefreshLayout refreshLayout;
    /**
     * Backing data for the two adapters; unfinishedOrders is replaced wholesale on every
     * successful unfinished response, while finishedOrders accumulates month pages until the next
     * loadOrders.
     */
    private List<OrderListBean.DataBean.ListBean> unfinishedOrders;
    private List<OrderListBean.DataBean.ListBean> finishedOrders;

    /**
     * Created after the lists are wired; unfinishedItemClickListener relies on it being non-null
     * by the time a row can be tapped.
     */
    private OrderFlowHelper orderPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setupWindow(false);

        setContentView(R.layout.activity_trip_order);
        ButterKnife.bind(this);

        pageViews = new ArrayList<>();

        // Inflated with a null parent, so the pager adapter attaches this view itself in
        // instantiateItem.
        journeyPage = LayoutInflater.from(this).inflate(R.layout.include_user_journey, null);
        busPage = LayoutInflater.from(this).inflate(R.layout.include_intercity_bus_industry, null);
        pageViews.add(journeyPage);

        pagerAdapter = new TripOrderPagerAdapter(pageViews);
        vpOurneyPage.setAdapter(pagerAdapter);

        // setupWithViewPager builds one tab per adapter page and takes each tab's text from
        // getPageTitle.
        tabLayout.setupWithViewPager(vpOurneyPage);
        final TabLayout tabs = this.tabLayout;
        final int dimenPx = (int) getResources().getDimension(R.dimen.dp_23);
        // Posted so it runs after the tab views are created and laid out; running it inline could
        // find no tab children yet.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first child of a TabLayout is the strip that holds one view per tab;
                    // each tab view's label is read by reflection because the support library
                    // keeps it in a private field.
                    LinearLayout ll = (LinearLayout) tabs.getChildAt(0);
                    for (int i = 0; i < ll.getChildCount(); i++) {
                        View child = ll.getChildAt(i);
                        Field mTextViewField = null;
                        try {
                            mTextViewField = child.getClass().getDeclaredField("mTextView");
                        } catch (Exception e) {
                        }

                        // Falls back to the other field name the tab view may use; if neither
                        // exists, getDeclaredField throws NoSuchFieldException and the whole
                        // styling loop stops at that tab.
                        if (mTextViewField == null) {
                            mTextViewField = child.getClass().getDeclaredField("textView");
                        }
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(child);
                        // Padding is removed so the tab width comes from the label plus the dp_23
                        // margins set below.
                        child.setPadding(0, 0, 0, 0);

                        int width = 0;
                        width = mTextView.getWidth();
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // Even positions get a right margin with the selected look (bold, main
                        // title color), odd positions a left margin with the regular look; with
                        // the single page only the even branch runs, for position 0.
                        if (i % 2 == 0) {
                            params.rightMargin = dimenPx;
                            mTextView.setTextColor(ContextCompat.getColor(TripOrderActivity.this, R.color.main_title_color));

                            FontManager.getInstance().setBoldFont(mTextView);
                        } else {
                            params.leftMargin = dimenPx;
                            mTextView.setTextColor(ContextCompat.getColor(TripOrderActivity.this, R.color.second_level_color));
                            FontManager.getInstance().setRegularFont(mTextView);
                        }

                        child.setLayoutParams(params);
                        child.invalidate();

                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });


        // Both listeners are this activity; tab selection restyles labels through updateTabColor,
        // while the page-change callbacks are empty.
        tabLayout.addOnTabSelectedListener(this);
        vpOurneyPage.addOnPageChangeListener(this);
        vpOurneyPage.setCurrentItem(0);


        // All order widgets live inside the inflated journey page, not the activity layout, so
        // they are looked up on journeyPage rather than bound by ButterKnife.
        unfinishedDivider = journeyPage.findViewById(R.id.view_top_dp_n);
        unfinishedOrderTitle = journeyPage.findViewById(R.id.tv_unfinish_order_title);
        lastMonthLayout = journeyPage.findViewById(R.id.rl_last_month_value);
        loadProgress = journeyPage.findViewById(R.id.progress_load);
        lastMonthText = journeyPage.findViewById(R.id.tv_month_last);
        refreshLayout = journeyPage.findViewById(R.id.sr_user_journey);
        finishSpacer = journeyPage.findViewById(R.id.view_10_dp_n);
        finishedOrderTitle = journeyPage.findViewById(R.id.tv_finish_order);
        // Starts the label at the current month; loadOrders resets it to the same value on every
        // refresh.
        lastMonthText.setText(DateUtils.getMonthOrderLabel(DateUtils.getCurrentYearMonth()));
        unfinishedOrders = new ArrayList<>();
        finishedOrders = new ArrayList<>();

        // Section headers, the last-month control and the divider stay hidden until a callback
        // receives data for them.
        unfinishedOrderTitle.setVisibility(View.GONE);
        finishedOrderTitle.setVisibility(View.GONE);
        lastMonthLayout.setVisibility(View.GONE);
        unfinishedDivider.setVisibility(View.GONE);
        unfinishedOrderList = journeyPage.findViewById(R.id.recy_unfinish_order);

        unfinishedAdapter = new TripOrderAdapter(R.layout.item_unfinish_order, unfinishedOrders);
        unfinishedAdapter.setContext(this);
        unfinishedAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        unfinishedLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        unfinishedOrderList.setLayoutManager(unfinishedLayoutManager);
        unfinishedOrderList.setAdapter(unfinishedAdapter);
        // With nested scrolling off the list does not scroll on its own; adjustListHeight sizes it
        // to fit all its rows instead.
        unfinishedOrderList.setNestedScrollingEnabled(false);//not scroll
        unfinishedAdapter.setOnItemClickListener(unfinishedItemClickListener);


        finishedOrderList = journeyPage.findViewById(R.id.recy_finish_order);
        finishedAdapter = new TripOrderAdapter(R.layout.item_finish_order, finishedOrders);
        finishedAdapter.setContext(this);
        finishedAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        finishedLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        finishedOrderList.setLayoutManager(finishedLayoutManager);
        finishedOrderList.setAdapter(finishedAdapter);
        finishedOrderList.setNestedScrollingEnabled(false);//not scroll
        finishedAdapter.setOnItemClickListener(finishedItemClickListener);
        // Only the finished list has a child-click listener, which handles the rebate button
        // inside each row.
        finishedAdapter.setOnItemChildClickListener(rebateClickListener);

        titleLeft.setOnClickListener(headerClickListener);
        titleRight.setOnClickListener(headerClickListener);
        lastMonthLayout.setOnClickListener(headerClickListener);

        // Pull-to-refresh runs the same load as the initial post and the refresh event.
        refreshLayout.setOnRefreshListener(() -> onPullRefresh());
        // Posted so the spinner is turned on after the layout is attached; loadOrders then runs
        // once for the first screen of data.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                loadOrders();
            }
        });

        orderPresenter = new OrderFlowHelper(this);

        // Matched by the unregister in onDestroy; until then onRefreshEvent and
        // onCloseDisableEvent receive events on the main thread.
        EventBus.getDefault().register(this);
    }

    private void onPullRefresh() {
        loadOrders();
    }

    /**
     * Serves pre-inflated views instead of fragments; the same View objects are added and removed
     * as pages are created and destroyed.
     */
    final class TripOrderPagerAdapter extends PagerAdapter {
        private List<View> views;
        /**
         * Holds one title per page, in the same order as views; only one title is added, matching
         * the single page.
         */
        private List<String> titles = null;

        public TripOrderPagerAdapter(List<View> views) {
            this.views = views;
            titles = new ArrayList<>();
            titles.add(TripOrderActivity.this.getString(R.string.car_trip_title));
        }

        @Override
        public int getCount() {
            if (views == null) {
                return 0;
            } else {
                return views.size();
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity check works because instantiateItem returns the page view itself as the key
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is taken from the list rather than inflated, so it keeps its state between
            // instantiate and destroy.
            View view = views.get(position);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager; it stays in views for reuse.
            container.removeView(views.get(position));
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selected and unselected tabs share one styling routine that differs only in color and
        // font weight.
        updateTabColor(true, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        updateTabColor(false, tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Finds the tab's view by its position in the tab strip and reads its private label by
     * reflection; if the strip, the child or the label field cannot be reached, it returns without
     * changing anything.
     */
    private void updateTabColor(boolean select, TabLayout.Tab tab) {
        View child;
        try {
            LinearLayout ll = (LinearLayout) tabLayout.getChildAt(0);
            child = ll.getChildAt(tab.getPosition());
        } catch (Exception e) {
            return;
        }
        Field mTextViewField = null;
        TextView mTextView = null;
        try {
            // The first lookup's failure is ignored so the second field name can be tried; if both
            // fail, mTextView stays null and the null check below ends the method.
            mTextViewField = child.getClass().getDeclaredField("mTextView");
        } catch (Exception e) {
        }
        try {
            if (mTextViewField == null) {
                mTextViewField = child.getClass().getDeclaredField("textView");
            }
            mTextViewField.setAccessible(true);

            mTextView = (TextView) mTextViewField.get(child);
        } catch (Exception e) {

        }

        if(mTextView==null){
            return;
        }
        if (select) {
            mTextView.setTextColor(ContextCompat.getColor(this, R.color.main_title_color));
            FontManager.getInstance().setBoldFont(mTextView);
        } else {
            mTextView.setTextColor(ContextCompat.getColor(this, R.color.second_level_color));
            FontManager.getInstance().setRegularFont(mTextView);
        }

        child.invalidate();
    }

    /**
     * 前往返利
     */
    BaseQuickAdapter.OnItemChildClickListener rebateClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            switch (id) {
                case R.id.tv_go_rebate: {
                    OrderListBean.DataBean.ListBean order = null;
                    // position indexes finishedOrders directly, because only the finished adapter
                    // has this listener and it is built over that list.
                    order = finishedOrders.get(position);
                    Intent intent = new Intent(TripOrderActivity.this, RebateQRActivity.class);
                    // The order bean travels as an intent extra, so its type has to be
                    // Serializable or Parcelable for this putExtra call to compile.
                    intent.putExtra("store_qr",order );
                    startActivity(intent);
                }
                break;
                default:
                    break;
            }
        }
    };

    //查询上一个月的订单
    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Handles the header back button, the unused right title and the last-month control
            // through one listener by switching on the view id.
            int vId = v.getId();
            switch (vId) {
                case R.id.title_left:
                    //返回
                    MyApplication.getApp().removeActivity(TripOrderActivity.this);
                    break;

                case R.id.title_right:

                    break;
                case R.id.rl_last_month_value:
                    //查询上一个月的订单
                    loadProgress.setVisibility(View.VISIBLE);
                    // The progress bar replaces the month label until finishedCallback or its
                    // onException restores the label.
                    lastMonthText.setVisibility(View.GONE);
                    // Moves currentDate one month back, so each tap requests the month before the
                    // one shown last; resetFinishedList is not set here, so the results are
                    // appended below the finished orders already in the list.
                    currentDate = resolveDate(currentDate);
                    GetListOrderRequestBean requestBean = new GetListOrderRequestBean();
                    requestBean.setDate(currentDate);
                    ApiClient.getInstance().getOrderList(requestBean, finishedCallback);
                    //更新日期控件
                    lastMonthText.setText(DateUtils.getMonthOrderLabel(currentDate));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 未完成订单点击事件
     */
    BaseQuickAdapter.OnItemClickListener unfinishedItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            OrderListBean.DataBean.ListBean order = null;

            // The size check guards against a tap on a row whose list was cleared by a refresh in
            // the meantime.
            if (unfinishedOrders != null && unfinishedOrders.size() > position) {
                order = unfinishedOrders.get(position);
                if (order == null) {
                    return;
                }
                long orderId = order.getId();
                // Both lists are put into intercept mode before the recovery flow starts;
                // onCloseDisableEvent switches them back when a CloseDisableEvent with
                // isCloseDisable arrives.
                unfinishedOrderList.setIntercept(true);
                finishedOrderList.setIntercept(true);
                orderPresenter.recoverOrder(orderId, TripOrderActivity.this);
            }
        }
    };
    /**
     * 已完成订单点击事件,跳转到订单详情
     */
    BaseQuickAdapter.OnItemClickListener finishedItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            OrderListBean.DataBean.ListBean order = null;

            // Same bounds check as the unfinished list; the tapped order is passed to
            // OrderDetailsActivity under the key orderInfo.
            if (finishedOrders != null && finishedOrders.size() > position) {
                order = finishedOrders.get(position);
                Intent intent = new Intent(TripOrderActivity.this, OrderDetailsActivity.class);
                intent.putExtra("orderInfo", order);
                startActivity(intent);
            }
        }
    };
    private View.OnTouchListener noopTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    //下次收到已完成订单时先清空列表
    boolean resetFinishedList = false;

    /**
     * 默认查询当前订单，刷新时，先查询是否有未完成订单
     */
    final void loadOrders() {

        // Set before the requests go out so the first successful finished response clears the old
        // month pages before adding the current month.
        resetFinishedList = true;
        lastMonthText.setText(DateUtils.getMonthOrderLabel(DateUtils.getCurrentYearMonth()));

//unfinished order
        currentDate = resolveDate(null);
        // currentDate is reset to the current year-month via resolveDate(null), which makes later
        // last-month taps start stepping back from this month.
        GetListOrderRequestBean requestBean = new GetListOrderRequestBean();
        requestBean.setDate(currentDate);
        ApiClient.getInstance();
        // Unfinished orders come from a separate GET with a User-Token header and the endpoint
        // returned by ApiClient.urlFor, not from getOrderList.
        OkHttpUtils.get().addHeader("User-Token", ApiClient.getToken2()).url(ApiClient.urlFor(54)).build().execute(unfinishedCallback);
        // Sets the unfinished callback's redirectOnLoginExpired flag to true.
        unfinishedCallback.redirectOnLoginExpired = true;

        // Finished orders for currentDate; the two responses can arrive in either order, and each
        // callback stops the refresh spinner on its own.
        ApiClient.getInstance().getOrderList(requestBean, finishedCallback);

    }

    /**
     * 未完成订单回调
     */
    private BaseStringCallback unfinishedCallback = new BaseStringCallback() {
        @Override
        public void onSuccess (String response){
            // The spinner, progress bar and month label are restored first, so they are reset even
            // when the response turns out to be empty or an error.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                loadProgress.setVisibility(View.GONE);
            }
            if (lastMonthText != null) {
                lastMonthText.setVisibility(View.VISIBLE);
            }
            // An empty, failed or unparseable response hides the divider and returns before the
            // list is touched, so the previous unfinished orders stay visible.
            if (TextUtils.isEmpty(response)) {
                //没有未完成订单
                unfinishedDivider.setVisibility(View.GONE);
                return;
            }

            // A response the helper reports as not successful shows the server message through
            // ResponseHelper and leaves the list as it was.
            boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
            if (!isSuccess) {
                ResponseHelper.getInstance().showMessage(TripOrderActivity.this, response);
                //没有未完成订单
                unfinishedDivider.setVisibility(View.GONE);
                return;
            }
            // Gson needs the TypeToken's Type to build the nested OrderListBean structure from the
            // JSON text.
            Type orderType = new TypeToken<OrderListBean>() {
            }.getType();
            OrderListBean orderLists = new Gson().fromJson(response, orderType);

            if (orderLists == null) {
                //没有未完成订单
                unfinishedDivider.setVisibility(View.GONE);
                return;
            }


            OrderListBean.DataBean data = orderLists.getData();
            if (data == null) {
                //没有未完成订单
                unfinishedDivider.setVisibility(View.GONE);
                return;
            }

            List<OrderListBean.DataBean.ListBean> listBeanList = data.getList();

            // A successful response always clears the section first, so a response whose list is
            // empty leaves the unfinished section hidden with height 0.
            if (unfinishedOrders != null) {
                unfinishedDivider.setVisibility(View.GONE);
                unfinishedOrderTitle.setVisibility(View.GONE);
                unfinishedOrders.clear();
                unfinishedAdapter.notifyDataSetChanged();
                adjustListHeight(unfinishedLayoutManager, unfinishedOrderList);
            }

            // Only a non-empty list brings back the title and divider and grows the list; for
            // example 2 orders make it 2 times the dp_144 dimension tall.
            if (listBeanList != null && listBeanList.size() > 0) {
                if (unfinishedOrders == null) {
                    unfinishedOrders = new ArrayList<>();
                }
                if (unfinishedAdapter == null) {
                    //没有未完成订单
                    unfinishedDivider.setVisibility(View.GONE);
                    return;
                }
                unfinishedOrderTitle.setVisibility(View.VISIBLE);
                unfinishedOrders.addAll(listBeanList);
                unfinishedAdapter.notifyDataSetChanged();
                //显示未完成订单
                unfinishedDivider.setVisibility(View.VISIBLE);
                adjustListHeight(unfinishedLayoutManager, unfinishedOrderList);
            }
        }

        @Override
        public void onException (Exception e){
            // A network failure only restores the loading widgets; both order lists keep their
            // current contents.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                loadProgress.setVisibility(View.GONE);
                lastMonthText.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Handles both the refresh load and each last-month page; whether it replaces or appends is
     * decided by resetFinishedList.
     */
    private BaseStringCallback finishedCallback = new BaseStringCallback() {
        @Override
        public void onSuccess (String response){
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                loadProgress.setVisibility(View.GONE);
                lastMonthText.setVisibility(View.VISIBLE);
            }
            // Empty or failed responses return before resetFinishedList is cleared, so a later
            // successful response still starts from an empty list.
            if (TextUtils.isEmpty(response)) {
                return;
            }
            boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
            if (!isSuccess) {

                int ret = ResponseHelper.getInstance().getRet(response);
                // A 404 ret hides the last-month control, so the user cannot step back further
                // after that response.
                if (ret == 404) {
                    lastMonthLayout.setVisibility(View.GONE);//隐藏上一个月控件
                }
                ResponseHelper.getInstance().showMessage(TripOrderActivity.this, response);
                return;
            }
            Type orderType = new TypeToken<OrderListBean>() {
            }.getType();
            OrderListBean orderLists = new Gson().fromJson(response, orderType);

            if (orderLists == null) {

                return;
            }


            OrderListBean.DataBean data = orderLists.getData();
            if (data == null) {

                return;
            }

            List<OrderListBean.DataBean.ListBean> listBeanList = data.getList();

            // The flag is consumed by the first successful response after loadOrders; later month
            // responses find it false and append.
            if (resetFinishedList) {

                resetFinishedList = false;
                if (finishedOrders != null) {
                    finishedOrders.clear();
                }
            }

            if (finishedOrders == null) {
                finishedOrders = new ArrayList<>();
            }

            if (finishedAdapter == null) {
                return;
            }

            // New orders are appended after earlier months, e.g. 5 orders from the current month
            // followed by 3 from the previous month give 8 rows.
            if (listBeanList != null && listBeanList.size() > 0) {
                finishedOrders.addAll(listBeanList);
            }

            finishedAdapter.notifyDataSetChanged();

            int finishedSize = finishedOrders != null ? finishedOrders.size() : 0;
            // The finished section and last-month control are shown on every successful response,
            // even when the list is still empty.
            finishSpacer.setVisibility(View.VISIBLE);
            finishedOrderTitle.setVisibility(View.VISIBLE);
            lastMonthLayout.setVisibility(View.VISIBLE);//显示上一个月控件
        }

        @Override
        public void onException (Exception e){
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                loadProgress.setVisibility(View.GONE);
                lastMonthText.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Undoes the registration from onCreate so events stop reaching this activity after it
            // is destroyed; an exception from unregister is ignored.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    //为空时取当前年月，否则取上一个月
    public static String resolveDate(String currentDate) {
        // Only null means the current month; any other value, including the empty string the field
        // starts with, is passed to DateUtils.getPreviousMonth.
        if (currentDate == null) {
            return DateUtils.getCurrentYearMonth();
        }
        return DateUtils.getPreviousMonth(currentDate);
    }

    /**
     * Month of the latest finished-order request; loadOrders sets it to the current month and each
     * last-month tap moves it one month back.
     */
    private String currentDate = "";

    /**
     * Delivered on the main thread, so the spinner and lists can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(OrderRefreshEvent event) {
        if (event == null) {
            return;
        }

        // An event with isRefresh false is ignored; otherwise it shows the spinner and reloads
        // both lists.
        if (event.isRefresh()) {

            if(refreshLayout!=null) {
                refreshLayout.setRefreshing(true);
            }
            loadOrders();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseDisableEvent(CloseDisableEvent event) {
        if (event == null) {
            return;
        }
        new StringBuilder("onCloseDisableEvent: ").append(event);
        // Releases the interception set by an unfinished-order tap, letting both lists handle
        // touches again.
        if (event.isCloseDisable()) {
            unfinishedOrderList.setIntercept(false);
            finishedOrderList.setIntercept(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sets the list's height to hold all its rows at once, assuming every row is exactly the
     * dp_144 dimension tall, since the list does not scroll itself.
     */
    public final void adjustListHeight(LinearLayoutManager manager, RecyclerView recyclerView) {

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An empty list is collapsed to height 0 so it takes no space in the page.
        if (adapter == null || adapter.getItemCount() <= 0) {

            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            params.height = 0;

            recyclerView.setLayoutParams(params);
            return;
        }
        int contentHeight = 0;
        int itemCount = adapter.getItemCount();
        //针对固定大小优化
        for (int i = 0; i < itemCount; i++) {
            View itemView = manager.findViewByPosition(i);
            // The height comes from the dimension alone, not from the laid-out row, so rows of
            // another real height will not match; for example 3 rows give 3 times dp_144 in
            // pixels.
            int itemHeight = (int) getResources().getDimension(R.dimen.dp_144);
            contentHeight += itemHeight;
        }
        // The summed height is applied through the layout params, which makes the parent lay the
        // list out again at that size.
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = contentHeight;
        recyclerView.setLayoutParams(params);
    }
}
