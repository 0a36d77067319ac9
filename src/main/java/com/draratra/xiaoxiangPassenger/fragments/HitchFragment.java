/*
 * Builds the two-page hitch screen inside a ViewPager linked to a TabLayout, with one page for
 * passengers and one for car owners. onCreateView inflates both pages up front and hands them to
 * the inner pager adapter. It wires the address pickers, area radio groups and driver registration
 * links through the listener classes in this package, and fills each section's ListView with a
 * single placeholder row. Picked addresses come back through onActivityResult, keyed by request
 * code. Driver registration state arrives as an EventBus event that chooses which owner-page panel
 * is visible. EventBus registration lasts from onCreate to onDestroy, while view bindings are
 * released in onDestroyView.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.services.core.PoiItem;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.DiscoverAdapter;
import com.draratra.xiaoxiangPassenger.adapters.PendingStrokeAdapter;
import com.draratra.xiaoxiangPassenger.adapters.RouteAdapter;
import com.draratra.xiaoxiangPassenger.beans.DriverRegisterStateBean;
import com.draratra.xiaoxiangPassenger.hitchingmodule.HitchingReleaseActivity;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//拼车界面
public class HitchFragment extends BaseFragment implements TabLayout.BaseOnTabSelectedListener, ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * These are package-private so the address click listeners in this package can read the
     * inside-city choice.
     */
    RadioButton passengerInsideCityRadio, ownerInsideCityRadio;
    private RadioButton passengerAcrossCityRadio, ownerAcrossCityRadio;
    /**
     * These are package-private so the listeners can read the start text. Both start-address views
     * first show the application's stored address and are later updated from onActivityResult.
     */
    TextView passengerStartAddress, ownerStartAddress;
    private TextView passengerEndAddress, ownerEndAddress;
    private LinearLayout passengerStartLayout, ownerStartLayout;
    private LinearLayout passengerEndLayout, ownerEndLayout;
    private TextView passengerPendingStrokeText, ownerPendingStrokeText;
    private ListView passengerPendingStrokeList, ownerPendingStrokeList;
    private TextView passengerDiscoverText, ownerDiscoverText;
    private ListView passengerDiscoverList, ownerDiscoverList;
    private TextView passengerCommonRouteText, ownerCommonRouteText;
    private ListView passengerCommonRouteList, ownerCommonRouteList;
    /**
     * It holds the passenger page's group first and is then reassigned to the owner page's group
     * in onCreateView. Each group keeps the listener that was set while it was current.
     */
    private RadioGroup areaGroup;
    /**
     * These are four owner-page panels, and setAuthState shows exactly one of them for each known
     * state.
     */
    private RelativeLayout authenticationLayout, auditProgressLayout, auditFailureLayout;
    private ScrollView driverReceiptScrollView;
    private TextView authenticationText, authenticationTwoText;
    private View rootView = null;
    private Unbinder unbinder;

    @BindView(R.id.tab_layout_title)
    TabLayout tabLayoutTitle;

    @BindView(R.id.vp_hitch_page)
    ViewPager vpHitchPage;

    /**
     * The list is created once in onCreate and refilled on each onCreateView in page order,
     * passenger then owner.
     */
    private List<View> pageViews;
    private HitchPagerAdapter pagerAdapter;
    private View passengerView, ownerView;

    /**
     * The arguments bundle is empty and no argument is read back.
     */
    public static HitchFragment newInstance() {
        Bundle args = new Bundle();
        HitchFragment fragment = new HitchFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list outlives view recreation, which is why onCreateView clears it before adding the
        // pages.
        pageViews = new ArrayList<View>();
        // This is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_hitch, container, false);
        // This binds tabLayoutTitle and vpHitchPage; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        //乘客
        passengerView = inflater.inflate(R.layout.view_hitch_passenger, null);
        ownerView = inflater.inflate(R.layout.view_hitch_car_owner, null);
        pageViews.clear();
        pageViews.add(passengerView);
        pageViews.add(ownerView);

        pagerAdapter = new HitchPagerAdapter(pageViews);
        vpHitchPage.setAdapter(pagerAdapter);

        // Tab titles come from the adapter's getPageTitle, so the adapter must be set before this
        // call.
        tabLayoutTitle.setupWithViewPager(vpHitchPage);

        final float tabTextMargin = getResources().getDimension(R.dimen.dp_23);
        // The runnable is posted so it styles the tabs after they exist. The margin dimension is
        // truncated to whole pixels.
        tabLayoutTitle.post(new TabStyleRunnable(this, tabLayoutTitle, (int) tabTextMargin));
        // Later selection changes restyle the tab text through setTabSelectedState.
        tabLayoutTitle.addOnTabSelectedListener(this);

        vpHitchPage.addOnPageChangeListener(this);
        // The screen starts on the passenger page.
        vpHitchPage.setCurrentItem(0);
        //-----------------------------------------------------------------------------------------乘客
        areaGroup = (RadioGroup) passengerView.findViewById(R.id.rg_area_group);
        passengerInsideCityRadio = (RadioButton) passengerView.findViewById(R.id.rbtn_the_city);
        passengerAcrossCityRadio = (RadioButton) passengerView.findViewById(R.id.rbtn_across_city);

        passengerStartAddress = (TextView) passengerView.findViewById(R.id.tv_start_address);
        // The field starts from the application's stored address; a picked place from
        // onActivityResult replaces it.
        passengerStartAddress.setText(MyApplication.getApp().address);
        passengerEndAddress = (TextView) passengerView.findViewById(R.id.tv_end_address);
        passengerStartLayout = (LinearLayout) passengerView.findViewById(R.id.ll_start_address);
        passengerEndLayout = (LinearLayout) passengerView.findViewById(R.id.ll_end_address);
        passengerPendingStrokeText = (TextView) passengerView.findViewById(R.id.tv_pending_stroke);
        passengerPendingStrokeList = (ListView) passengerView.findViewById(R.id.lv_pending_stroke);
        passengerDiscoverText = (TextView) passengerView.findViewById(R.id.tv_discover_pass);
        passengerDiscoverList = (ListView) passengerView.findViewById(R.id.lv_discover);
        passengerCommonRouteText = (TextView) passengerView.findViewById(R.id.tv_common_route);
        passengerCommonRouteList = (ListView) passengerView.findViewById(R.id.lv_common_route);

        areaGroup.setOnCheckedChangeListener(passengerAreaListener);

        // The starting fonts make inside-city bold and across-city regular, the same as
        // passengerAreaListener sets when inside-city is checked.
        FontManager.getInstance().setBoldFont(passengerInsideCityRadio);
        FontManager.getInstance().setRegularFont(passengerAcrossCityRadio);

        FontManager.getInstance().setBoldFont(passengerPendingStrokeText);
        FontManager.getInstance().setBoldFont(passengerDiscoverText);
        FontManager.getInstance().setBoldFont(passengerCommonRouteText);

        // Each list gets a one-item placeholder list, so its adapter renders a single row.
        List<String> passenList = new ArrayList<String>();
        passenList.add("1");
        PendingStrokeAdapter pendingStrokeAdapter = new PendingStrokeAdapter(getActivity(), passenList);
        passengerPendingStrokeList.setAdapter(pendingStrokeAdapter);

        List<String> discovers = new ArrayList<>();
        discovers.add("1");
        DiscoverAdapter discoverAdapter = new DiscoverAdapter(getActivity(), discovers);
        passengerDiscoverList.setAdapter(discoverAdapter);

        List<String> routes = new ArrayList<>();
        routes.add("1");
        RouteAdapter routeAdapter = new RouteAdapter(getActivity(), routes);
        passengerCommonRouteList.setAdapter(routeAdapter);

        // Heights are fitted after the adapters are set, because fitListViewHeight reads the
        // adapter and returns early if there is none.
        fitListViewHeight(passengerPendingStrokeList);
        fitListViewHeight(passengerDiscoverList);
        fitListViewHeight(passengerCommonRouteList);

        // The passenger start and end listeners launch the place picker with request code 1099;
        // the owner ones use 1100.
        passengerStartLayout.setOnClickListener(new PassengerStartClickListener(this));
        passengerEndLayout.setOnClickListener(new PassengerEndClickListener(this));
        //-------------------------------------------------------------------------------------车主
        authenticationLayout = (RelativeLayout) ownerView.findViewById(R.id.rl_authentication);
        driverReceiptScrollView = (ScrollView) ownerView.findViewById(R.id.scrollView_driver_receipt);
        auditProgressLayout = (RelativeLayout) ownerView.findViewById(R.id.rl_audit_progress);
        auditFailureLayout = (RelativeLayout) ownerView.findViewById(R.id.rl_audit_failure);
        // This call must come after the four panels are found, because setAuthState dereferences
        // them. State 0 shows the authentication panel.
        setAuthState(0);

        authenticationText = (TextView) ownerView.findViewById(R.id.tv_authentication);
        authenticationTwoText = (TextView) ownerView.findViewById(R.id.tv_authentication_two);

        areaGroup = (RadioGroup) ownerView.findViewById(R.id.rg_area_group);
        ownerInsideCityRadio = (RadioButton) ownerView.findViewById(R.id.rb_inside_city);
        ownerAcrossCityRadio = (RadioButton) ownerView.findViewById(R.id.rbtn_across_city);

        ownerStartAddress = (TextView) ownerView.findViewById(R.id.tv_start_address);
        ownerStartAddress.setText(MyApplication.getApp().address);
        ownerEndAddress = (TextView) ownerView.findViewById(R.id.tv_end_address);
        ownerStartLayout = (LinearLayout) ownerView.findViewById(R.id.ll_start_address);
        ownerEndLayout = (LinearLayout) ownerView.findViewById(R.id.ll_end_address);
        ownerPendingStrokeText = (TextView) ownerView.findViewById(R.id.tv_pending_stroke);
        ownerPendingStrokeList = (ListView) ownerView.findViewById(R.id.lv_pending_stroke);
        ownerDiscoverText = (TextView) ownerView.findViewById(R.id.tv_discover_pass);
        ownerDiscoverList = (ListView) ownerView.findViewById(R.id.lv_discover);
        ownerCommonRouteText = (TextView) ownerView.findViewById(R.id.tv_common_route);
        ownerCommonRouteList = (ListView) ownerView.findViewById(R.id.lv_common_route);

        areaGroup.setOnCheckedChangeListener(ownerAreaListener);

        FontManager.getInstance().setBoldFont(ownerInsideCityRadio);
        FontManager.getInstance().setRegularFont(ownerAcrossCityRadio);

        FontManager.getInstance().setBoldFont(ownerPendingStrokeText);
        FontManager.getInstance().setBoldFont(ownerDiscoverText);
        FontManager.getInstance().setBoldFont(ownerCommonRouteText);

        List<String> ownerPendingList = new ArrayList<String>();
        ownerPendingList.add("1");
        PendingStrokeAdapter ownerPendingStrokeAdapter = new PendingStrokeAdapter(getActivity(), ownerPendingList);
        ownerPendingStrokeList.setAdapter(ownerPendingStrokeAdapter);

        List<String> ownerDiscovers = new ArrayList<>();
        ownerDiscovers.add("1");
        DiscoverAdapter ownerDiscoverAdapter = new DiscoverAdapter(getActivity(), ownerDiscovers);
        ownerDiscoverList.setAdapter(ownerDiscoverAdapter);

        List<String> ownerRoutes = new ArrayList<>();
        ownerRoutes.add("1");
        RouteAdapter ownerRouteAdapter = new RouteAdapter(getActivity(), ownerRoutes);
        ownerCommonRouteList.setAdapter(ownerRouteAdapter);
        fitListViewHeight(ownerPendingStrokeList);
        fitListViewHeight(ownerDiscoverList);
        fitListViewHeight(ownerCommonRouteList);

        ownerStartLayout.setOnClickListener(new OwnerStartClickListener(this));
        ownerEndLayout.setOnClickListener(new OwnerEndClickListener(this));
        // Both authentication texts open the driver registration screen.
        authenticationText.setOnClickListener(new DriverRegisterClickListener(this));
        authenticationTwoText.setOnClickListener(new DriverRegisterSecondClickListener(this));

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches read the PoiItem stored under the start_address extra and show its title.
        // Code 1099 updates the passenger start text and code 1100 updates the owner start text.
        if (requestCode == 1099) {
            if (data != null) {
                PoiItem poiItem = data.getParcelableExtra("start_address");
                // A missing result or item leaves the current text unchanged.
                if (poiItem == null)
                    return;
                String mprovince = poiItem.getTitle();
                if (mprovince != null && !TextUtils.isEmpty(mprovince))
                    passengerStartAddress.setText(mprovince);
            }
        } else if (requestCode == 1100) {
            if (data != null) {
                PoiItem poiItem = data.getParcelableExtra("start_address");
                if (poiItem == null)
                    return;
                String mprovince = poiItem.getTitle();
                if (mprovince != null && !TextUtils.isEmpty(mprovince))
                    ownerStartAddress.setText(mprovince);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The selected tab gets the title colour and bold font; the tab leaving selection gets the
        // second-level colour and regular font.
        setTabSelectedState(true, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabSelectedState(false, tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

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
     * Only ll_end_address is handled, and it opens the release screen; other ids fall through with
     * no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_end_address:
                HitchingReleaseActivity.start(getActivity());
                break;
        }
    }

    //设置TabLayout选中的样式
    private void setTabSelectedState(boolean isSelceted, TabLayout.Tab tab) {

        // These are declared outside the try, so a failed lookup leaves them null and the method
        // returns before styling anything.
        TextView tabTextView = null;
        View tabType = null;
        try {
            // The tab strip is the TabLayout's first child, and its child at the tab's position is
            // that tab's view.
            LinearLayout tabLayout = ((LinearLayout) tabLayoutTitle.getChildAt(0));
            tabType = tabLayout.getChildAt(tab.getPosition());
            Field textViewField = null;

            try {
                // The tab view's text field is found by reflection, trying mTextView first and
                // then textView; an exception from a missing name is swallowed.
                textViewField = tabType.getClass().getDeclaredField("mTextView");
            } catch (Exception e) {

            }

            if (textViewField == null) {
                try {
                    textViewField = tabType.getClass().getDeclaredField("textView");
                } catch (Exception e) {

                }
            }

            // If both lookups failed, this throws; the outer catch swallows it and tabTextView
            // stays null.
            textViewField.setAccessible(true);
            tabTextView = (TextView) textViewField.get(tabType);

        } catch (Exception ne) {

        }


        if (tabTextView == null)
            return;

        if (isSelceted) {
            tabTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_title_color));
            FontManager.getInstance().setBoldFont(tabTextView);
        } else {
            tabTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.second_level_color));
            FontManager.getInstance().setRegularFont(tabTextView);
        }

        // The tab view is redrawn so the new colour and font show.
        tabType.invalidate();
    }

    /**
     * This listener keeps the checked option bold and the other option regular on the passenger
     * page.
     */
    private RadioGroup.OnCheckedChangeListener passengerAreaListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbtn_the_city:
                    FontManager.getInstance().setBoldFont(passengerInsideCityRadio);
                    FontManager.getInstance().setRegularFont(passengerAcrossCityRadio);
                    break;
                case R.id.rbtn_across_city:
                    FontManager.getInstance().setRegularFont(passengerInsideCityRadio);
                    FontManager.getInstance().setBoldFont(passengerAcrossCityRadio);
                    break;
            }
        }
    };
    //车主
    private RadioGroup.OnCheckedChangeListener ownerAreaListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_inside_city:
                    FontManager.getInstance().setBoldFont(ownerInsideCityRadio);
                    FontManager.getInstance().setRegularFont(ownerAcrossCityRadio);
                    break;
                case R.id.rbtn_across_city:
                    FontManager.getInstance().setRegularFont(ownerInsideCityRadio);
                    FontManager.getInstance().setBoldFont(ownerAcrossCityRadio);
                    break;
                case R.id.rbtn_the_city:
                    FontManager.getInstance().setBoldFont(ownerInsideCityRadio);
                    FontManager.getInstance().setRegularFont(ownerAcrossCityRadio);
                    break;
            }
        }
    };

    //---------------------------------------根据ListView的内容改变它的高度----------------
    private static void fitListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Each row is built fresh with no recycled view, so the cost grows with the item
            // count.
            View listItem = listAdapter.getView(i, null, listView);
            // Measure specs of 0 mean unspecified, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There are count - 1 dividers between count rows; with one row the divider term is 0.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Serves the two pre-built page views as they are, instead of inflating a view per position.
     * Titles are indexed in the same order as the views, so both lists must stay the same length.
     */
    final class HitchPagerAdapter extends PagerAdapter {

        private List<String> pageTitles = null;
        private List<View> pageViews;

        public HitchPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;

            pageTitles = new ArrayList<>();
            // Titles are added in page order, passenger then owner.
            pageTitles.add(getString(R.string.passengers_txt));
            pageTitles.add(getString(R.string.owner_txt));
        }

        @Override
        public final int getCount() {
            // A null list gives zero pages.
            if (pageViews == null)
                return 0;

            return pageViews.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            final View view = pageViews.get(position);
            // The same view instance is added each time, and it is also returned as the page key.
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the container but stays in pageViews for reuse.
            container.removeView(pageViews.get(position));
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // An identity check is enough because instantiateItem returns the view itself.
            return view == object;
        }

        @Nullable
        @Override
        public final CharSequence getPageTitle(int position) {
            // The position must be 0 or 1, since exactly two titles are added.
            return pageTitles.get(position);
        }
    }

    /**
     * The event is delivered on the main thread because setAuthState changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(DriverRegisterStateBean driverRegisterStateBean) {
        // Null events are ignored.
        if (driverRegisterStateBean != null)
            setAuthState(driverRegisterStateBean.getState());
    }

    /**
     * Each known state, 0 to 3, shows exactly one of the four panels and hides the other three;
     * any other value leaves visibility as it was. Only state 3 shows the receipt scroll view.
     */
    private void setAuthState(int state) {
        switch (state) {
            case 0://未注册
                authenticationLayout.setVisibility(View.VISIBLE);
                driverReceiptScrollView.setVisibility(View.GONE);
                auditProgressLayout.setVisibility(View.GONE);
                auditFailureLayout.setVisibility(View.GONE);
                break;
            case 1://审核中
                auditProgressLayout.setVisibility(View.VISIBLE);
                authenticationLayout.setVisibility(View.GONE);
                driverReceiptScrollView.setVisibility(View.GONE);
                auditFailureLayout.setVisibility(View.GONE);
                break;
            case 2://未通过
                auditProgressLayout.setVisibility(View.GONE);
                authenticationLayout.setVisibility(View.GONE);
                driverReceiptScrollView.setVisibility(View.GONE);
                auditFailureLayout.setVisibility(View.VISIBLE);
                break;
            case 3://已通过
                auditProgressLayout.setVisibility(View.GONE);
                authenticationLayout.setVisibility(View.GONE);
                driverReceiptScrollView.setVisibility(View.VISIBLE);
                auditFailureLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding errors are swallowed so that super.onDestroyView still runs.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {

        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // This matches the register call in onCreate and runs before super.onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
