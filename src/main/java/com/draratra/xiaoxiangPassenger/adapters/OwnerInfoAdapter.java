/*
 * Supplies a BaseAdapter whose rows are built from item_owner_info, one per string in the list.
 * The row count follows the list size, and the adapter itself listens for taps on each row's
 * tv_to_carpooling view.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;

import java.util.List;

public final class OwnerInfoAdapter extends BaseAdapter
        implements View.OnClickListener{

    private Context context;
    private List<String> items;

    public OwnerInfoAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so no position is ever requested from it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and the passed-in convertView is replaced rather
        // than reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_owner_info, null);

        ((TextView) convertView.findViewById(R.id.tv_to_carpooling)).setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_to_carpooling:


                break;
        }
    }
}
