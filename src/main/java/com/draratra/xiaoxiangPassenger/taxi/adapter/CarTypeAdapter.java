/*
 * Feeds a list of car-menu entries to an AdapterView, each row showing the entry's icon, loaded
 * through Glide, and its sort name.
 */
package com.draratra.xiaoxiangPassenger.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.TakesBean;

import java.util.List;

public final class CarTypeAdapter extends BaseAdapter {

    private Context context;
    private List<TakesBean.DataBean.CarMenuBean> carMenus;

    public CarTypeAdapter(Context context, List<TakesBean.DataBean.CarMenuBean> carMenus) {
        this.context = context;
        this.carMenus = carMenus;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no rows appear. getItem and getView still index the list
        // directly and depend on getCount keeping positions in range.
        if (carMenus == null) {
            return 0;
        }

        return carMenus.size();
    }

    @Override
    public final Object getItem(int position) {
        return carMenus.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the entry, when the list
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated from item_select_car on each call. The parent is null, so the
        // root layout parameters of the row are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.item_select_car, null);
        ImageView ivTaxi = v.findViewById(R.id.iv_taxi);
        TextView tvTaxiCar = v.findViewById(R.id.tv_taxi_car);
        TakesBean.DataBean.CarMenuBean ca = carMenus.get(position);
        Glide.with(context).load(ca.getIcon()).into(ivTaxi);
        tvTaxiCar.setText(ca.getSort_name());
        return v;
    }
}
