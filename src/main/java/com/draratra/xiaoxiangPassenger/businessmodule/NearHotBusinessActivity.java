/*
 * Shows a screen of popular nearby businesses with five category tabs, a city picker panel and a
 * search box. onCreate binds the views and styles the tab strip. It then builds one
 * FragmentNearHot per tab and attaches them through NearHotAdapter to the view pager, and reads
 * the latitude and longitude from the launching Intent. A keyboard search builds one NearhotEvent
 * from those coordinates and the trimmed query, and passes it to every tab fragment that is
 * currently added. Tapping the city label or arrow adds AllCityFragment once into fl_select_city
 * and swaps that panel in place of `view`. onCitySelected swaps the two back and may update the
 * label.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.NearHotAdapter;
import com.draratra.xiaoxiangPassenger.city.model.City;
import com.draratra.xiaoxiangPassenger.fragments.AllCityFragment;
import com.draratra.xiaoxiangPassenger.fragments.FragmentNearHot;
import com.draratra.xiaoxiangPassenger.mode.event.NearhotEvent;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

/**
 * @description: 商家热门
 */
public class NearHotBusinessActivity extends BaseActivity {
    /**
     * Bound in onCreate by ButterKnife.bind, so every view field is null before that call.
     */
    @BindView(R.id.tv_current_city)
    TextView tvCurrentCity;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.et_destination)
    AutoCompleteTextView etDestination;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.qmui_tab)
    QMUITabSegment qmuiTab;
    @BindView(R.id.qmui_viewpager)
    QMUIViewPager qmuiViewpager;
    @BindView(R.id.fl_select_city)
    FrameLayout flSelectCity;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private AllCityFragment cityFragment;
    public String destination;
    /**
     * Titles line up with the fragments keys, so index 0 is the first tab and index 4 the last.
     */
    public static final String[] tabTitles = {"美食", "酒店", "娱乐", "丽人", "其他"};
    private SparseArray<FragmentNearHot> fragments;
    /**
     * Holds -1 when the Intent lacks the extra, and onSearchAction refuses to search while either
     * coordinate is -1.
     */
    public double latitude;
    public double longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_business);
        setupWindow(false);
        ButterKnife.bind(this);
        // When the application has no city, the label keeps the text set in the layout.
        if (MyApplication.getApp().city != null && !TextUtils.isEmpty(MyApplication.getApp().city)) {
            tvCurrentCity.setText(MyApplication.getApp().city);

        }
        qmuiTab.setTypefaceProvider(new QMUITabSegment.TypefaceProvider() {
            @Nullable
            @Override
            public Typeface getTypeface() {
                return Typeface.defaultFromStyle(Typeface.BOLD);
            }

            @Override
            public boolean isBold() {
                return false;
            }
        });
        qmuiTab.setViewPagerSmoothScroll(true);
        qmuiTab.setBackgroundColor(getResources().getColor(R.color.white));
        qmuiTab.setDefaultNormalColor(getResources().getColor(R.color.hint_to_choose));
        qmuiTab.setDefaultSelectedColor(getResources().getColor(R.color.main_title_color));
        qmuiTab.setHasIndicator(true);
        qmuiTab.setMode(1);

        // Keys run contiguously from 0 to 4 so the search loop can use the loop counter as the
        // key; the type codes passed are 1, 2, 3, 4 for the first four tabs and 0 for the last.
        fragments = new SparseArray<>();
        fragments.put(0, FragmentNearHot.newInstance(1));
        fragments.put(1, FragmentNearHot.newInstance(2));
        fragments.put(2, FragmentNearHot.newInstance(3));
        fragments.put(3, FragmentNearHot.newInstance(4));
        fragments.put(4, FragmentNearHot.newInstance(0));
        NearHotAdapter adapter = new NearHotAdapter(getSupportFragmentManager(), fragments, tabTitles);
        qmuiViewpager.setAdapter(adapter);
        qmuiTab.setupWithViewPager(qmuiViewpager);
        qmuiTab.refreshDrawableState();
        Intent intent = getIntent();
        if (intent != null) {
            // Coordinates are read after the pager is set up but before any search can run, since
            // searches only come from later key events.
            latitude = intent.getDoubleExtra("latitude", -1);
            longitude = intent.getDoubleExtra("longitude", -1);
        }
        qmuiTab.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {

            }
        });
        etDestination.setOnEditorActionListener(this::onSearchAction);
        // This captures only the text present at creation; onSearchAction reads the field again on
        // every search.
        destination = etDestination.getText().toString().trim();
    }

    //软键盘 搜索函数
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Editor actions other than search are ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            destination = etDestination.getText().toString().trim();
            // An empty query or a missing coordinate stops the search before any event is built,
            // so fragments keep their previous results.
            if (TextUtils.isEmpty(destination) || latitude == -1 || longitude == -1) {
                return false;
            }
            NearhotEvent nearhotEvent = new NearhotEvent(latitude, longitude, destination);
            for (int i = 0; i < fragments.size(); i++) {
                FragmentNearHot fragment = fragments.get(i);
                // Fragments the pager has not yet added are skipped, so they never receive this
                // query.
                if (fragment != null && fragment.isAdded()) {
                    fragment.onLocationEvent(nearhotEvent);
                }
            }
        }
        // The action is never reported as consumed, so the editor's default handling still runs
        // after the search.
        return false;
    }

    @OnClick({R.id.tv_current_city, R.id.iv_down, R.id.et_destination, R.id.tv_cancel})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_current_city || i == R.id.iv_down) {
            // The picker fragment is created and committed only on the first tap; later taps just
            // show the panel again.
            if (cityFragment == null) {
                cityFragment = AllCityFragment.newInstance();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fl_select_city, cityFragment);
                transaction.commit();
            }
            if (flSelectCity.getVisibility() != View.VISIBLE) {
                this.view.setVisibility(View.GONE);
                flSelectCity.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.et_destination) {
            // Passing null closes the city panel without changing the city label.
            onCitySelected(null);
        } else if (i == R.id.tv_cancel) {
            MyApplication.getApp().removeActivity(this);

        }
    }

    /**
     * Returns early when `view` is already visible, so repeated calls do nothing. Otherwise it
     * restores `view` and hides the picker panel; a null city leaves the label unchanged.
     */
    public final void onCitySelected(City city) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        flSelectCity.setVisibility(View.GONE);
        if (city != null) {
            tvCurrentCity.setText(city.getName());
        }
    }
}
