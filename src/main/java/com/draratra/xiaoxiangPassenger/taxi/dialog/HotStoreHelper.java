/*
 * Shows hot store sites as a horizontal row of cards in a FlingRecycleView and forwards a tapped
 * store to the host screen. Callers fill hotStores, then call setupCarousel, which builds an
 * AdvertSwitchAdapter over that list. The adapter's click callback looks the store up by position.
 * When the host is InputDestinationActivity, it hands the store to onStoreSelected.
 */
package com.draratra.xiaoxiangPassenger.taxi.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.draratra.xiaoxiangPassenger.adapters.AdvertSwitchAdapter;
import com.draratra.xiaoxiangPassenger.respone.bean.HotStoreResponseBean;
import com.draratra.xiaoxiangPassenger.taxi.InputDestinationActivity;
import com.draratra.xiaoxiangPassenger.widget.gallery.FlingRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部热点门店站点横向滚动广告
 */
public final class HotStoreHelper {

    private Activity activity;
    public List<HotStoreResponseBean.DataBean.ListBean> hotStores = new ArrayList<>();
    String emptyText = "";
    LinearLayoutManager layoutManager;

    public HotStoreHelper(Activity activity) {
        this.activity = activity;
    }

    //设置广告轮播
    public final void setupCarousel(FlingRecycleView view, int itemWidth) {
        if (activity == null) return;
        view.setFlingAble(false);
        // The layout manager is created once and reused on later calls, while a new adapter is set
        // each time.
        if (null == layoutManager) {
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            view.setLayoutManager(layoutManager);
        }

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Each card is half the given width whatever the store count, e.g. 720 gives 360, and its
        // height is 80% of screen height.
        int w = itemWidth / 2;
        int h = (int) (dm.heightPixels * 0.8f);
        AdvertSwitchAdapter adapter = new AdvertSwitchAdapter(activity, this.hotStores, w, h);
        view.setItemViewCacheSize(6);
        view.setAdapter(adapter);
        adapter.listener = this::onStoreItemClick;
    }

    //item点击事件
    private void onStoreItemClick(View v, int position) {
        // Positions past the end of the list and null entries are ignored.
        if (hotStores == null || hotStores.size() <= position) {
            return;
        }

        HotStoreResponseBean.DataBean.ListBean store = hotStores.get(position);
        if (null == store) {
            return;
        }

        if (activity instanceof InputDestinationActivity) {
            ((OnStoreSelectListener) activity).onStoreSelected(store);
        }
    }

    /**
     * Callback the host screen implements to receive the tapped store.
     */
    public interface OnStoreSelectListener {

        void onStoreSelected(HotStoreResponseBean.DataBean.ListBean storeBean);
    }

}
