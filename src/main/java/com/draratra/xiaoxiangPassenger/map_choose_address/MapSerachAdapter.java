/*
 * Shows each AMap PoiItem as a row of serach_item_layout, with its title and snippet as the two
 * text lines and the right-side image hidden.
 */
package com.draratra.xiaoxiangPassenger.map_choose_address;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.R;

import java.util.List;

public class MapSerachAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Every item in the list must be a PoiItem; any other object fails this cast.
        PoiItem poiItem = (PoiItem) item;
        helper.setText(R.id.tv_title,poiItem.getTitle());
        helper.setText(R.id.tv_sub_title,poiItem.getSnippet());
        ImageView imageViewRight = helper.getView(R.id.iv_ad_right);
        imageViewRight.setVisibility(View.GONE);
    }


    public MapSerachAdapter(@Nullable List data) {
        super(R.layout.serach_item_layout, data);
    }
}
