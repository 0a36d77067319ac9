/*
 * Shows a store's album images as square cells, each a third of the available width. The images
 * are loaded with Glide into item_store_show_album rows. Taps on an image reach the caller through
 * BaseQuickAdapter's child-click mechanism.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.StoreShowInfoBean;
import com.draratra.xiaoxiangPassenger.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreShowAlbumAdapter extends BaseQuickAdapter<StoreShowInfoBean.MerchantBean.AlbumBean,BaseViewHolder> {

    private Context context;
    /**
     * The initial empty list is replaced in the constructor by the caller's list reference, which
     * may be null.
     */
    private List<StoreShowInfoBean.MerchantBean.AlbumBean> albums = new ArrayList<>();


    public StoreShowAlbumAdapter(@Nullable List<StoreShowInfoBean.MerchantBean.AlbumBean> data,Context context) {
        super(R.layout.item_store_show_album, data);
        this.albums = data;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, StoreShowInfoBean.MerchantBean.AlbumBean item) {
        // Makes image taps report as child clicks to the caller's listener.
        helper.addOnClickListener(R.id.iv_item_album);

        ImageView ivItemAlbum = helper.getView(R.id.iv_item_album);

        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams)ivItemAlbum.getLayoutParams());
        // The width comes from ViewUtils.getColumnWidth for 3 columns, using BaseQuickAdapter's
        // mContext. The height copies it, so cells are square.
        params.width = ViewUtils.getColumnWidth(mContext, 3);
        params.height = params.width;
        ivItemAlbum.setLayoutParams(params);

        ((GlideRequests) Glide.with(context))
                .load(item.getImg_url())
                .into(ivItemAlbum);

    }
}
