/*
 * Lists AMap PoiItem results in a ListView adapter that inflates view_holder_result rows and
 * reuses them through a ViewHolder kept in each view's tag. The row at selectedIndex is drawn
 * highlighted with its check view shown, and every other row gets a white background and a hidden
 * check view. Tapping the check view hands that row's PoiItem to the registered
 * PoiItemClickListener, if one is set. items starts as an empty list, and getCount and getItem
 * read it directly, so whatever is placed in it is what the list shows.
 */
package com.draratra.xiaoxiangPassenger.map_choose_address;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.draratra.xiaoxiangPassenger.R;

import java.util.ArrayList;
import java.util.List;

public final class PoiResultAdapter extends BaseAdapter {
    /**
     * Stays null until assigned; clicks on the check view do nothing while it is null.
     */
    PoiItemClickListener listener;
    /**
     * Position drawn as selected; starting at 0 means the first row is highlighted from the first
     * draw.
     */
    int selectedIndex = 0;
    List<PoiItem> items;
    private Context context;
    
    public PoiResultAdapter(Context context) {
        super();
        this.context = context;
        items = new ArrayList<>();
    }
    
    @Override
    public final int getCount() {
        return items.size();
    }
    
    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // ViewHolder stored as the tag; otherwise the stored holder is reused and the findViewById
        // lookups are skipped.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.view_holder_result, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 初始化每个poi item
        if (position < items.size()) {
            final PoiItem item = items.get(position);
            
            
            viewHolder.titleView.setText(item.getTitle());
            viewHolder.subTitleView.setText(item.getCityName() + item.getAdName() + item.getSnippet());
            
            // 如果是重新定位返回的item，不显示subTitle
            viewHolder.subTitleView.setVisibility(position == 0 && item.getPoiId().equals("regeo") ? View.GONE : View.VISIBLE);
            
            // Both branches set visibility and background, because a recycled row may still carry
            // the highlight of the position it showed before.
            if (selectedIndex == position) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
                viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#F5F6FA"));
            } else {
                viewHolder.checkView.setVisibility(View.GONE);
                viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // A new listener is attached on every bind, so the captured item matches the position
            // the recycled row now shows.
            viewHolder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (null != listener) {
                        listener.onPoiItemSelected(item);
                    }
                }
            });
        }
        return convertView;
    }
    
    public interface PoiItemClickListener {
        void onPoiItemSelected(PoiItem poiItem);
    }
    
    final class ViewHolder {
        TextView titleView, subTitleView, checkView;
        LinearLayout itemLayout;
        
        public ViewHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.text_title);
            subTitleView = (TextView) convertView.findViewById(R.id.text_title_sub);
            checkView = (TextView) convertView.findViewById(R.id.tv_check);
            itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_layout);
        }
    }
}
