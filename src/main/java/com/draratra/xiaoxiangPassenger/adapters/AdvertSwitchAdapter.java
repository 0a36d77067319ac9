/*
 * Shows nearby stores as fixed-width rows, each with a name and a distance line, and reports taps
 * through a public listener. onBindViewHolder stores each row's position in its view tag. The
 * single shared onClick reads that tag back to call the listener.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.HotStoreResponseBean;

import java.util.List;

public class AdvertSwitchAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<HotStoreResponseBean.DataBean.ListBean> items;
    /**
     * Public and unset by default. onClick does nothing while it is null.
     */
    public OnItemClickListener listener;
    private int extraValue;
    private int itemWidth;


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        // The tag holds the position from the latest bind, so it stays correct after a view is
        // recycled.
        if (listener != null) {
            listener.onItemClick(view, (int) view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_store, parent, false);
        // The adapter itself is every row's click handler (see onClick).
        view.setOnClickListener(this);
        // Width comes from the constructor, and height wraps the content.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemView.setTag(position);

        HotStoreResponseBean.DataBean.ListBean itemData = items.get(position);

        String storeName = itemData.getStore_name();
        int distanceMetre = itemData.getDistance();
        String adSlogan = itemData.getDesc();
        if (adSlogan == null) adSlogan = "";

        // Metres are truncated to hundreds before scaling: 1,234 m gives 12, then 1.2 km. Anything
        // under 100 m gives 0.0 and is raised to 0.1.
        float kilometre = (float) (distanceMetre / 100) / 10;
        if (kilometre < 0.1) {
            kilometre = 0.1F;
        }
        // The kilometre value and then the slogan fill the advert_store_distance template.
        String text = String.format(context.getString(R.string.advert_store_distance),
                String.valueOf(kilometre), adSlogan);

        //只有距离
        if (TextUtils.isEmpty(adSlogan)) {
            // replaceAll takes a regular expression, so the pipe is escaped. Every " | " sequence
            // is removed from the formatted text.
            text = text.replaceAll(" \\| ", "");
        }

        viewHolder.nameView.setText(storeName);
        viewHolder.distanceView.setText(text);
    }


    //自定义的ViewHolder，持有每个Item的的所有界面元素
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView distanceView;

        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_hot_store_name);
            distanceView = (TextView) view.findViewById(R.id.tv_content_distance);
        }
    }


    /**
     * items is kept by reference, and getItemCount reads its size on every call.
     */
    public AdvertSwitchAdapter(Context context, List<HotStoreResponseBean.DataBean.ListBean> items,
                               int itemWidth, int extraValue) {
        this.context = context;
        this.items = items;
        this.itemWidth = itemWidth;
        this.extraValue = extraValue;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
