/*
 * Backs a list with one item_passenger_carpooling row per element of the supplied list; the
 * element values are never read. Each getView call inflates a row and registers the adapter itself
 * as the click listener of that row's tv_invitation_peer text, so the invitation control of every
 * row goes to the single onClick below.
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

public final class PassengerCarpoolAdapter extends BaseAdapter implements View.OnClickListener {
    private List<String> items;

    public PassengerCarpoolAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    private Context context;

    @Override
    public final int getCount() {
        // A null list reports zero rows, so getView is only reached once a list has been supplied.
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
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_passenger_carpooling,
                null);
        TextView tvInvitationPeer = (TextView) inflate.findViewById(R.id.tv_invitation_peer);
        tvInvitationPeer.setOnClickListener(this);
        return inflate;
    }

    @Override
    public final void onClick(View view) {
        view.getId();
    }
}
