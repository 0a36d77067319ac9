/*
 * Binds SearchBean.SearchList entries into serach_item_layout rows and chooses the data source and
 * icon by the entry's search type. Types 0 and 2 show an address and a second address line taken
 * from the ad list or the host list. Types 1 and 3 show an AMap PoiItem's title and snippet. Each
 * branch hides the sub title when it is empty and sets the right-side image, which only type 0
 * shows. A null entry, or a null payload for its type, resets the row through clearRow instead.
 */
package com.draratra.xiaoxiangPassenger.map_choose_address;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.resource.IconCache;
import com.draratra.xiaoxiangPassenger.beans.SearchBean;

import java.util.List;

public class SerachAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {

        // Items must be SearchBean.SearchList objects; any other type fails this cast.
        SearchBean.SearchList searchList = (SearchBean.SearchList) item;
        // Returning early clears the row first so a recycled row doesn't show the previous item's text and icons.
        if (null == searchList) {
            clearRow(helper);
            return;
        }
        int type = searchList.getSerach_type();
        // Looked up once before the branches, because every type sets both the sub title and the
        // right image.
        TextView tv_sub_title = helper.getView(R.id.tv_sub_title);
        ImageView imageViewRight = helper.getView(R.id.iv_ad_right);
        if (type == 0) {
            // A missing payload for the type also clears the row and returns before binding, so the
            // recycled row doesn't keep its old content.
            if (null == searchList.getAdList()) {
                clearRow(helper);
                return;
            }
            ImageView imageView = helper.getView(R.id.iv_item_type);
            // Type 0 requests its icon from IconCache under the address_list key and passes
            // icon_wz for both drawable arguments.
            IconCache.getInstance().loadViewIcon(imageView, "business", "address_list", R.drawable.icon_wz, R.drawable.icon_wz);
            helper.setText(R.id.tv_title, searchList.getAdList().getAddress());
            String sub_title = searchList.getAdList().getAddress2();
            // Null or empty text hides the view instead of leaving a blank line, so only non-empty
            // text is shown.
            if (null == sub_title || TextUtils.isEmpty(sub_title)) {
                tv_sub_title.setVisibility(View.GONE);
            } else {
                tv_sub_title.setVisibility(View.VISIBLE);
                tv_sub_title.setText(sub_title);
            }
            // Type 0 is the only branch that shows the right-side image; the others hide it, which
            // also undoes an earlier type 0 bind on a recycled row.
            imageViewRight.setVisibility(View.VISIBLE);
        }

        if (type == 1) {
            if (null == searchList.getPoiItem()) {
                clearRow(helper);
                return;
            }
            ImageView imageViewSerach = helper.getView(R.id.iv_item_type);
            // Type 1 uses the history icon rather than the list icon that types 0, 2 and 3 use,
            // and it reads the title and snippet from the PoiItem.
            IconCache.getInstance().loadViewIcon(imageViewSerach, "business", "address_history",R.mipmap.icon_history, R.mipmap.icon_history);
            helper.setText(R.id.tv_title, searchList.getPoiItem().getTitle());
            String sub_title = searchList.getPoiItem().getSnippet();
            if (null == sub_title || TextUtils.isEmpty(sub_title)) {
                tv_sub_title.setVisibility(View.GONE);
            } else {
                tv_sub_title.setVisibility(View.VISIBLE);
                tv_sub_title.setText(sub_title);
            }

            imageViewRight.setVisibility(View.GONE);
        }

        // Type 2 binds the same address fields as type 0 but reads them from the host list and
        // hides the right image.
        if (type == 2) {
            if (null == searchList.getHostList()) {
                clearRow(helper);
                return;
            }
            ImageView imageViewlist = helper.getView(R.id.iv_item_type);
            IconCache.getInstance().loadViewIcon(imageViewlist, "business", "address_list",R.drawable.icon_wz, R.drawable.icon_wz);
            helper.setText(R.id.tv_title, searchList.getHostList().getAddress());
            String sub_title = searchList.getHostList().getAddress2();
            if (null == sub_title || TextUtils.isEmpty(sub_title)) {
                tv_sub_title.setVisibility(View.GONE);
            } else {
                tv_sub_title.setVisibility(View.VISIBLE);
                tv_sub_title.setText(sub_title);
            }
            imageViewRight.setVisibility(View.GONE);
        }

        // Type 3 binds the same PoiItem fields as type 1 but shows the list icon.
        if (type == 3) {
            if (null == searchList.getPoiItem()) {
                clearRow(helper);
                return;
            }
            ImageView imageViewlist = helper.getView(R.id.iv_item_type);
            IconCache.getInstance().loadViewIcon(imageViewlist, "business", "address_list",R.drawable.icon_wz, R.drawable.icon_wz);
            helper.setText(R.id.tv_title, searchList.getPoiItem().getTitle());
            String sub_title = searchList.getPoiItem().getSnippet();
            if (null == sub_title || TextUtils.isEmpty(sub_title)) {
                tv_sub_title.setVisibility(View.GONE);
            } else {
                tv_sub_title.setVisibility(View.VISIBLE);
                tv_sub_title.setText(sub_title);
            }

            imageViewRight.setVisibility(View.GONE);
        }

    }

    /**
     * Puts the row into an empty state, with a blank title, a hidden sub title and right image,
     * and no type icon, so no field from an earlier bind stays visible.
     */
    private void clearRow(BaseViewHolder helper) {
        helper.setText(R.id.tv_title, "");
        TextView tvSubTitle = helper.getView(R.id.tv_sub_title);
        tvSubTitle.setVisibility(View.GONE);
        ImageView ivRight = helper.getView(R.id.iv_ad_right);
        ivRight.setVisibility(View.GONE);
        ImageView ivType = helper.getView(R.id.iv_item_type);
        ivType.setImageDrawable(null);
    }

    public SerachAdapter(@Nullable List data) {
        super(R.layout.serach_item_layout, data);
    }
}
