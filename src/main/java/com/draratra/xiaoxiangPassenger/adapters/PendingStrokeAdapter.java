/*
 * Backs a list of view_pending_stroke rows, one per element, without binding the element values to
 * the row. Each getView call inflates a row, hides the bottom divider on the last row and makes
 * the tv_date text bold through the FontManager shared instance.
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

public final class PendingStrokeAdapter extends BaseAdapter {
    private List<String> items;

    public PendingStrokeAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    private Context context;

    @Override
    public final int getCount() {
        // A null list reports no rows, so getView, which calls items.size(), is never reached with
        // a null list.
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
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_pending_stroke,
                null);

        int listSize = items.size();
        // Position is zero-based, so position + 1 equals the size only on the last row; with 5
        // items that is position 4.
        if ((position + 1) == listSize)
            inflate.findViewById(R.id.view_bottom_line).setVisibility(View.GONE);

        TextView tvDate = (TextView) inflate.findViewById(R.id.tv_date);
        FontManager.getInstance().setBoldFont(tvDate);
        return inflate;
    }
}
