/*
 * Renders one view_common_route row per list element without reading the element. Each getView
 * call inflates a row, the final row drops its bottom divider, and the tv_time text is made bold
 * through the FontManager shared instance.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

import java.util.List;

public final class RouteAdapter extends BaseAdapter {
    private List<String> items;

    public RouteAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    private Context context;

    @Override
    public final int getCount() {
        // A null list reports no rows, so getView is never reached with a null list.
        if (items == null) return 0;

        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_common_route, null);
        int listSize = items.size();
        // With 2 items, only position 1 hides view_bottom_line.
        if ((position + 1) == listSize)
            inflate.findViewById(R.id.view_bottom_line).setVisibility(View.GONE);

        TextView tvTime = (TextView) inflate.findViewById(R.id.tv_time);
        FontManager.getInstance().setBoldFont(tvTime);
        return inflate;
    }
}
