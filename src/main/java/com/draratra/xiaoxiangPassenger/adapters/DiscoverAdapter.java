/*
 * Backs a list whose rows all use the view_discover layout; the list supplies only the row count,
 * and getView never reads an element. Each getView call inflates its own row, and the last row
 * hides its bottom divider line.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draratra.xiaoxiangPassenger.R;

import java.util.List;

public final class DiscoverAdapter extends BaseAdapter {
    private List<String> items;

    public DiscoverAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    private Context context;

    @Override
    public final int getCount() {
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
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_discover,
                null);
        int listSize = items.size();
        // Position is zero-based: with 4 items, only position 3 gives 3 + 1 == 4, so only the
        // final row loses its divider.
        if ((position + 1) == listSize)
            inflate.findViewById(R.id.view_bottom_line).setVisibility(View.GONE);

        return inflate;
    }
}
