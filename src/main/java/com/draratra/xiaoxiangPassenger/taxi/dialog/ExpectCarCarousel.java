/*
 * Fills a horizontal FlingRecycleView with car-type cards from carTypes and keeps one card
 * selected. Callers fill carTypes, then call setupCarousel, which sizes the cards, marks the first
 * type selected and writes its type to AppState.carType. A tap then moves the selection and
 * updates AppState.carType. When the host is TaxiActivity, the tap also passes the chosen type to
 * showRushHour.
 */
package com.draratra.xiaoxiangPassenger.taxi.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.ExpectBean;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.widget.gallery.FlingRecycleView;
import com.draratra.xiaoxiangPassenger.widget.gallery.ImageCardAdapter;
import com.draratra.xiaoxiangPassenger.widget.viewpager_transition.CommonFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * FlingRecycleView轮播控件
 */
public final class ExpectCarCarousel {

    private List<CommonFragment> fragments = new ArrayList<>();
    private Activity activity;
    public List<ExpectBean.DataBean.ResultBean> carTypes = new ArrayList<>();
    String emptyText = "";
    LinearLayoutManager layoutManager;

    public ExpectCarCarousel(Activity activity) {
        this.activity = activity;
    }

    //设置车型轮播
    public final void setupCarousel(FlingRecycleView view, int itemWidth) {
        if (activity == null) return;
        view.setFlingAble(false);
        // The layout manager is made once and kept across calls, while the adapter below is
        // rebuilt on every call.
        if (null == layoutManager) {
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            view.setLayoutManager(layoutManager);
        }

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int w = itemWidth;
        if (null != carTypes && carTypes.size() > 0) {
            carTypes.get(0).setSelected(true);
            AppState.carType = String.valueOf(carTypes.get(0).getCar_type());
            int size = carTypes.size();
            // With four or more types, about three cards fit across, each reduced by a third of
            // dp_38. Fewer types split the width evenly, e.g. itemWidth 900 with 2 types gives 450
            // each. An empty list leaves the full itemWidth.
            if (size >= 4) {
                float distance = activity.getResources().getDimension(R.dimen.dp_38);
                w = (int) ((w / 3) - (distance / 3));
            } else {
                w = w / size;
            }
        }
        // Card height is 80% of screen height, e.g. 2000 px gives 1600.
        int h = (int) (dm.heightPixels * 0.8f);
        ImageCardAdapter adapter = new ImageCardAdapter(activity, carTypes, w, h);
        view.setItemViewCacheSize(6);
        view.setAdapter(adapter);
        adapter.listener = (v, pos) -> onCarTypeClick(adapter, v, pos);
    }

    //item点击事件
    private void onCarTypeClick(ImageCardAdapter adapter, View v, int position) {
        if (carTypes == null || carTypes.size() <= position) return;
        ExpectBean.DataBean.ResultBean expect = carTypes.get(position);
        if (null == expect) return;

        // Every flag is cleared first so exactly one type stays selected, then
        // notifyDataSetChanged redraws all cards.
        for (int i = 0; i < carTypes.size(); i++) {
            carTypes.get(i).setSelected(false);
        }
        carTypes.get(position).setSelected(true);
        AppState.carType = String.valueOf(expect.getCar_type());
        if (activity != null && activity instanceof TaxiActivity) {
            TaxiActivity host = (TaxiActivity) activity;
            host.showRushHour(expect);
        }
        adapter.notifyDataSetChanged();
    }
}
