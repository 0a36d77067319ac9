/*
 * Shows one of two place lists in a RecyclerView of single-text rows and turns a tapped place into
 * a PoiItem for its host. displayList is the list actually rendered. showDataList and
 * showSourceList point it at the adapter's own copy or at the public sourceList, then refresh the
 * view. Each row carries its position as a tag, and the click handler uses that tag.
 */
package com.draratra.xiaoxiangPassenger.taxi.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.mode.poi.PoiDataBean;
import com.draratra.xiaoxiangPassenger.taxi.ConditionFragment;

import java.util.ArrayList;
import java.util.List;

public class CommonlyAdapter extends RecyclerView.Adapter {

    private List<PoiDataBean> dataList = new ArrayList<>();
    public List<PoiDataBean> sourceList;
    private List<PoiDataBean> displayList = new ArrayList<>();
    /**
     * Typed as Object; a tapped place is handed on only when this is a ConditionFragment.
     */
    private Object host;

    public CommonlyAdapter(Object object) {
        this.host = object;
        // displayList starts as the same empty list object held in dataList.
        this.displayList = dataList;
    }

    public final void setData(List<PoiDataBean> dataList) {
        // The caller's list is copied, so later changes to it do not reach the adapter, and a null
        // argument throws in addAll. The copy is displayed only once showDataList is called.
        this.dataList = new ArrayList<>();
        this.dataList.addAll(dataList);
    }

    public final boolean hasData() {
        return null != dataList && dataList.size() > 0;
    }

    public final boolean hasSourceData() {
        return null != sourceList && sourceList.size() > 0;
    }

    public final void showDataList() {
        this.displayList = dataList;
        notifyDataSetChanged();
    }

    public final void showSourceList() {
        this.displayList = sourceList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (null == displayList || displayList.isEmpty()) {
            return 0;
        }
        return displayList.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_text, parent, false);
        return new DestinationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DestinationHolder destinationHolder = (DestinationHolder) holder;
        destinationHolder.tvDestination.setText(displayList.get(position).getName());
        // The position is stored as the view's tag so the shared click handler can find the item.
        destinationHolder.tvDestination.setTag(position);
        destinationHolder.tvDestination.setOnClickListener(view -> {
            onItemClicked(view);
        });
    }

    static class DestinationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_destination)
        TextView tvDestination;

        DestinationHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void onItemClicked(View view) {

        Object tag = view.getTag();
        if (tag == null) {
            return;
        }

        // Unboxes the Integer tag set in onBindViewHolder. The index is read against whichever
        // list displayList points to at the moment of the tap.
        int pos = (int) tag;

        PoiDataBean poiDataBean = displayList.get(pos);

        if (null != host && host instanceof ConditionFragment) {
            // The PoiItem id is the current time in milliseconds as a string. The ad code is set
            // separately because this constructor does not take it.
            PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "", poiDataBean.getLatLng(), poiDataBean.getName(), poiDataBean.getAdName());
            poiItem.setAdCode(poiDataBean.getAdCode());
            ((ConditionFragment) host).setGoToAddress(poiItem);
        }
    }

}
