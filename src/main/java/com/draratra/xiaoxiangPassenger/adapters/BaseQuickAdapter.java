/*
 * Abstract base that fixes the library adapter's item type to order-list entries and passes the
 * layout and raw data list straight to the library constructor.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderListBean;

import java.util.List;

public abstract class BaseQuickAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<OrderListBean.DataBean.ListBean, BaseViewHolder> {


    public BaseQuickAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);

    }


}
