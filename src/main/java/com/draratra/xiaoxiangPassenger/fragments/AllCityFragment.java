/*
 * Shows a city picker: a RecyclerView list made of the located city, a hot-city entry and the city
 * list stored under "city_info", plus a side letter index that scrolls the list. onCreateView
 * builds the list and wires the adapter, the item decorations and the side bar. The adapter
 * reports picks through onCitySelected, which forwards the City to whichever supported host
 * activity type is attached. refreshLocation, called later, switches the header to immersive mode,
 * updates the shared locatedCity object in place and hands it back to the adapter.
 * getCityNameByCode reuses the same list to look up a city name by its code.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.MainActivity;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.activitys.SelecteAddressActivity;
import com.draratra.xiaoxiangPassenger.businessmodule.NearHotBusinessActivity;
import com.draratra.xiaoxiangPassenger.city.utils.DimenUtils;
import com.draratra.xiaoxiangPassenger.city.adapter.CityListAdapter;
import com.draratra.xiaoxiangPassenger.city.adapter.SectionListener;
import com.draratra.xiaoxiangPassenger.city.adapter.decoration.DividerItemDecoration;
import com.draratra.xiaoxiangPassenger.city.adapter.decoration.SectionItemDecoration;
import com.draratra.xiaoxiangPassenger.city.model.City;
import com.draratra.xiaoxiangPassenger.city.model.HotCity;
import com.draratra.xiaoxiangPassenger.city.model.LocatedCity;
import com.draratra.xiaoxiangPassenger.city.view.SideIndexBar;
import com.draratra.xiaoxiangPassenger.taxi.InputDestinationActivity;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有城市展示的碎片
 *
 */
public class AllCityFragment extends BaseFragment implements View.OnClickListener, SectionListener, SideIndexBar.SideIndexListener {
    private RecyclerView recyclerView;
    private List<HotCity> hotCities;
    /**
     * Order after onCreateView: index 0 is locatedCity, index 1 the hot-city placeholder, then the
     * stored cities; SectionItemDecoration and the adapter are given this same list.
     */
    private List<City> cities;
    private LinearLayoutManager layoutManager;
    private CityListAdapter adapter;
    private TextView titleLeft;
    /**
     * Same object as cities.get(0), so the setters in refreshLocation change the very entry the
     * adapter shows.
     */
    private LocatedCity locatedCity;
    /**
     * Read by onCreateView to choose header visibility; only refreshLocation sets it to true, and
     * nothing shown resets it.
     */
    private boolean immersive = false;
    private View viewTop;//顶部状态栏区域，控制显示和隐藏
    // 包含有返回按钮和title的部分，沉浸式全屏的时候显示，否则隐藏
    private View includeTopBar;

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static AllCityFragment newInstance() {
        Bundle args = new Bundle();
        AllCityFragment fragment = new AllCityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Filled only while null or empty, so the nine hot cities survive view recreation instead
        // of being added a second time.
        if (hotCities == null || hotCities.isEmpty()) {
            hotCities = new ArrayList<>();
            hotCities.add(new HotCity("北京", "北京", "110000", "39.904989", "116.405285"))
            ;hotCities.add(new HotCity("上海", "上海", "310100", "31.231706", "121.472644"));
            hotCities.add(new HotCity("广州", "广东", "440100", "23.125178", "113.280637"));
            hotCities.add(new HotCity("深圳", "广东", "440300", "22.547", "114.085947"));
            hotCities.add(new HotCity("天津", "天津", "120100", "39.125596", "117.190182"));
            hotCities.add(new HotCity("杭州", "浙江", "330100", "30.287459", "120.153576"));
            hotCities.add(new HotCity("南京", "江苏", "320100", "32.041544", "118.767413"));
            hotCities.add(new HotCity("成都", "四川", "510100", "30.659462", "104.065735"));
            hotCities.add(new HotCity("武汉", "湖北", "420100", "30.584355", "114.298572"));
        }
        // Any exception while building the list is swallowed, so the view still inflates with
        // whatever entries were added before it.
        try {
            if (getActivity()!= null) {
                    // Rebuilt on each view creation; if storage yields anything other than a List,
                    // the picker starts with no stored cities.
                    cities = new ArrayList<>();
                    Object cityObject = FileStorage.readFromFile("city_info");
                    if (cityObject instanceof List) {
                        try {
                            cities = (List<City>) cityObject;
                        } catch (Exception e) {
                        }
                    }
                }
                // Both inserts go to index 0, so the located city, added second, ends up ahead of
                // the hot-city placeholder.
                cities.add(0, new HotCity("热门城市", "未知", "0", "0", "0"));
                String cityName = MyApplication.getApp().city;
                String cityCode = MyApplication.getApp().cityCode;
                double lat = MyApplication.getApp().latitude;
                double lng = MyApplication.getApp().longitude;
                if (TextUtils.isEmpty(cityName)) {
                locatedCity =  new LocatedCity(cityName, "未知", cityCode, String.valueOf(lat),
                        String.valueOf(lng));
                } else {
                     locatedCity =  new LocatedCity(cityName, "未知", cityCode, String.valueOf(lat),
                            String.valueOf(lng));
                }
                cities.add(0, locatedCity);
        } catch (Exception e) {
            //加载城市信息列表异常
        }
        View view = inflater.inflate(R.layout.fragment_city_all, container, false);

        viewTop = view.findViewById(R.id.view_top);
        titleLeft = (TextView) view.findViewById(R.id.title_left);
        recyclerView = (RecyclerView) view.findViewById(R.id.cp_city_recyclerview);
        includeTopBar=view.findViewById(R.id.include_top_bar);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        // The else branches run only when not immersive, so in immersive mode a missing view is
        // simply left untouched.
        if (immersive&&viewTop!=null) {
            //沉浸式全屏，显示顶部状态栏区域，高度设为状态栏高度
            int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight((Context) getActivity());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewTop.getLayoutParams();
            layoutParams.height = statusBarHeight;
            viewTop.setLayoutParams(layoutParams);
            viewTop.setVisibility(View.VISIBLE);
        } else if (!immersive){
            viewTop.setVisibility(View.GONE);
        }

        if (immersive&&includeTopBar!=null) {
            //沉浸式全屏，显示顶部带有返回按钮和title的UI
            includeTopBar.setVisibility(View.VISIBLE);
        } else if (!immersive){
            includeTopBar.setVisibility(View.GONE);
        }
        titleTv.setText(getString(R.string.switch_city));
        titleLeft.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The explicit indices 0 and 1 place the section decoration ahead of the divider
        // decoration in the RecyclerView's decoration list.
        recyclerView.addItemDecoration(new SectionItemDecoration(getActivity(), cities), 0);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()), 1);

        // The adapter receives 132 when MyApplication already holds a city name and 123 otherwise;
        // refreshLocation recomputes the same value later.
        int locationMode;
        if (!TextUtils.isEmpty(MyApplication.getApp().city)) {
            //已经定位获取到了定位信息
            locationMode = 132;
        } else {
            //还没有定位成功
            locationMode = 123;
        }
        adapter = new CityListAdapter(getActivity(), cities, hotCities, locationMode);
        // The adapter gets its listener and this layout manager through plain fields;
        // onLetterSelected later scrolls through adapter.layoutManager.
        adapter.stateChanged = true;
        adapter.listener = this;
        adapter.layoutManager = layoutManager;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Refreshes the located-city item each time scrolling comes to rest, not on every
                // scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.refreshLocationItem();
                }
            }
        });

        TextView overlay = (TextView) view.findViewById(R.id.cp_overlay);
        SideIndexBar sideIndexBar = (SideIndexBar) view.findViewById(R.id.cp_side_index_bar);
        // 计算导航栏高度，供侧边索引栏使用
        Context context = getActivity();
        boolean isPortrait = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        // Stays 0 below API 14, when the global setting "force_fsg_nav_bar" is nonzero on API 17
        // and above, or when the display shows no size difference.
        int navigationBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Activity activity = (Activity) context;
            boolean hasNavigationBar = true;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                    || Settings.Global.getInt(activity.getContentResolver(),
                    "force_fsg_nav_bar", 0) == 0) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                //获取当前屏幕的真实尺寸
                DisplayMetrics metrics = new DisplayMetrics();
                // Below API 17 getRealMetrics is skipped, so the real sizes stay 0, both deltas
                // are zero or negative and no navigation bar is assumed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    display.getRealMetrics(metrics);
                }
                int realHeight = metrics.heightPixels;
                int realWidth = metrics.widthPixels;
                //获取可用显示区域的尺寸
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                int usableHeight = dm.heightPixels;
                int usableWidth = dm.widthPixels;
                int deltaWidth = realWidth - usableWidth;
                int deltaHeight = realHeight - usableHeight;
                // Example: a real height of 1920 and a usable height of 1794 give deltaHeight 126,
                // so a navigation bar is assumed; with equal sizes on both axes there is none.
                if (deltaWidth <= 0 && deltaHeight <= 0) {
                    hasNavigationBar = false;
                }
            } else {
                hasNavigationBar = false;
            }
            if (hasNavigationBar) {
                String key;
                // The internal dimension name is chosen by the current orientation, portrait or
                // landscape.
                if (isPortrait) {
                    key = "navigation_bar_height";
                } else {
                    key = "navigation_bar_height_landscape";
                }
                navigationBarHeight = DimenUtils.getInternalDimensionSize(context, key);
            }
        }

        // The side index bar gets this height, the overlay TextView it uses and this fragment as
        // its letter listener.
        sideIndexBar.setNavigationBarHeight(navigationBarHeight);
        sideIndexBar.overlay = overlay;
        sideIndexBar.listener = this;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public final void onCitySelected(City city) {
        // The first matching host type wins; with any other host activity the selection is
        // dropped.
        if (getActivity() instanceof InputDestinationActivity) {
            ((InputDestinationActivity) getActivity()).onCitySelected(city);
        } else if (getActivity() instanceof SelecteAddressActivity) {
            ((SelecteAddressActivity) getActivity()).onCitySelected(city);
        } else if (getActivity() instanceof NearHotBusinessActivity) {
            ((NearHotBusinessActivity) getActivity()).onCitySelected(city);
        } else if (getActivity() instanceof MainActivity) {
            String cityName = city.getName();
            if (!TextUtils.isEmpty(cityName))  {
                // replaceAll treats the switch_city_unit string as a regular expression and
                // removes every match; a new City is built so the adapter's entry keeps its
                // original name.
                cityName = cityName.replaceAll(getString(R.string.switch_city_unit), "");
            }
            City city1 = new City(cityName, city.getProvince(), city.getPinyin(), city.getCode(),
                    city.getLat(), city.getLng());
            ((MainActivity) getActivity()).onCitySelected(city1);
        }
    }

    @Override
    public final void onLetterSelected(String letter) {
        // Returns early on empty data or an empty letter, which also keeps substring(0, 1) on the
        // letter from failing.
        if (adapter.data == null || adapter.data.isEmpty() || TextUtils.isEmpty(letter)) {
            return;
        }
        // 滚动到首字母匹配的第一项
        int size = adapter.data.size();
        // Linear scan: the first entry whose section starts with the same character as the letter
        // is scrolled to the top with offset 0, then the method returns; with no match nothing
        // scrolls.
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(letter.substring(0, 1), adapter.data.get(i).getSection().substring(0, 1))
                    && adapter.layoutManager != null) {
                adapter.layoutManager.scrollToPositionWithOffset(i, 0);
                // Choosing the 定 entry also refreshes the located-city item after 1000 ms, through
                // a Handler on the calling thread's looper.
                if (TextUtils.equals(letter.substring(0, 1), "定") ) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.refreshLocationItem();
                        }
                    }, 1000);
                }
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; a MainActivity host receives a null City, and other
        // hosts get nothing.
        switch (v.getId()) {
            case R.id.title_left:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).onCitySelected((City) null);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Has visible effect only after onCreateView; before it, viewTop, includeTopBar and the
     * adapter are null, so only immersive is set, and the next onCreateView applies it.
     */
    public final void refreshLocation() {
        immersive = true;
        if (viewTop != null) {
            //沉浸式全屏，显示顶部状态栏区域，高度设为状态栏高度
            int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight((Context) getActivity());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewTop.getLayoutParams();
            layoutParams.height = statusBarHeight;
            viewTop.setLayoutParams(layoutParams);
            viewTop.setVisibility(View.VISIBLE);
        }

        if (includeTopBar!=null) {
            //沉浸式全屏，显示顶部带有返回按钮和title的UI
            includeTopBar.setVisibility(View.VISIBLE);
        }
        // Guarded on locatedCity and adapter, which exist only after onCreateView.
        if (locatedCity != null && adapter != null) {
            String cityName = MyApplication.getApp().city;
            String cityCode = MyApplication.getApp().cityCode;
            double lat = MyApplication.getApp().latitude;
            double lng = MyApplication.getApp().longitude;
            // Updated in place, so the object stays at index 0 of cities.
            locatedCity.setCode(cityCode);
            locatedCity.setName(cityName);
            locatedCity.setLat(String.valueOf(lat));
            locatedCity.setLng(String.valueOf(lng));
            int locationMode;
            if (!TextUtils.isEmpty(cityName)) {
                //已经定位获取到了定位信息
                locationMode = 132;
            } else {
                //还没有定位成功
                locationMode = 123;
            }
            adapter.updateLocateState(locatedCity, locationMode);
        }
    }

    /**
     * 根据城市编号查询对于的城市名称
     */
    public final String getCityNameByCode(final String cityCode) {
        // A null or empty code returns null without touching storage.
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }
        // Loads from storage only when cities was never built; after onCreateView the list also
        // holds the located city and the placeholder with code "0", and these can match too.
        if (cities == null) {
            Object cityObject = FileStorage.readFromFile("city_info");
            if (cityObject instanceof List) {
                cities = (List<City>) cityObject;
            }
        }
        if (cities != null) {
            try {
                // Returns the name of the first entry whose code equals cityCode; an exception
                // during the scan, or no match, ends in null.
                for (City city : cities) {
                    if (cityCode.equals(city.getCode())) {
                        return city.getName();
                    }
                }
            } catch (Exception e) {
                //读取城市数据失败
            }
        }
        return null;
    }
}
