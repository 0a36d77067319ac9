/*
 * Drives a RecyclerView from the single list data. The row kind comes from each entry's class: a
 * LocatedCity entry gives the location row, a HotCity entry gives one row holding the whole grid
 * built from hotCities, and any other entry gives a plain name row. Taps go to the public listener
 * field, which may be null. The host must set layoutManager, or location updates are stored but
 * never redrawn. updateLocateState marks the change, and refreshLocationItem applies it only while
 * row 0 is the first visible row.
 */
package com.draratra.xiaoxiangPassenger.city.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.city.model.City;
import com.draratra.xiaoxiangPassenger.city.model.HotCity;
import com.draratra.xiaoxiangPassenger.city.model.LocatedCity;

import java.util.List;

/**
 * The city list: the located city, then the hot-city grid (the HotCity entry in data stands for
 * it), then every city. A tap on a city reports it to the listener; the located city is reported
 * only once the location is known.
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The location state that the host gives once located (123 while still locating). */
    public static final int LOCATED = 132;

    private static final int TYPE_LOCATION = 0;
    private static final int TYPE_HOT = 1;
    private static final int TYPE_CITY = 2;
    /**
     * Number of cells in each row of the hot-city grid.
     */
    private static final int HOT_COLUMNS = 3;

    private final Context context;
    /**
     * Public, so other views can be handed this same list; replacing an entry here changes what
     * the adapter binds.
     */
    public List<City> data;
    private final List<HotCity> hotCities;
    /**
     * Compared with LOCATED when the location row is bound; any other value shows the placeholder
     * text.
     */
    private int locateState;
    public SectionListener listener;
    /**
     * While null, refreshLocationItem never calls notifyItemChanged, so stateChanged just stays
     * set.
     */
    public LinearLayoutManager layoutManager;
    /** Set when the located row must be redrawn the next time it is in view. */
    public boolean stateChanged;

    public CityListAdapter(Context context, List<City> data, List<HotCity> hotCities, int locateState) {
        this.context = context;
        this.data = data;
        this.hotCities = hotCities;
        this.locateState = locateState;
    }

    /** Shows the new location in the first row. */
    public void updateLocateState(LocatedCity location, int state) {
        // The new city replaces only a LocatedCity in slot 0; otherwise the list stays unchanged,
        // but the state and flag below are still updated.
        if (data != null && !data.isEmpty() && data.get(0) instanceof LocatedCity) {
            data.set(0, location);
        }
        locateState = state;
        stateChanged = true;
        refreshLocationItem();
    }

    /** Redraws the located row if it changed and is in view. */
    public void refreshLocationItem() {
        // If row 0 is scrolled away, the flag stays true, so a later call redraws the row once it
        // is first visible again.
        if (stateChanged && layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0) {
            stateChanged = false;
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // LocatedCity and HotCity are tested before falling back to the plain type, because both
        // subclass City.
        City city = data.get(position);
        if (city instanceof LocatedCity) {
            return TYPE_LOCATION;
        }
        if (city instanceof HotCity) {
            return TYPE_HOT;
        }
        return TYPE_CITY;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The grid is built in code; it needs RecyclerView.LayoutParams so it spans the list's
        // width.
        if (viewType == TYPE_HOT) {
            LinearLayout grid = new LinearLayout(context);
            grid.setOrientation(LinearLayout.VERTICAL);
            grid.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(grid) {
            };
        }
        // The root of city_list_item is cast to TextView when rows and grid cells are bound, so
        // that layout must keep a TextView as its root.
        View view = LayoutInflater.from(context).inflate(R.layout.city_list_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final City city = data.get(position);
        if (holder.getItemViewType() == TYPE_HOT) {
            bindHotGrid((LinearLayout) holder.itemView);
            return;
        }
        TextView nameView = (TextView) holder.itemView;
        if (holder.getItemViewType() == TYPE_LOCATION) {
            // Both conditions are needed: state 132 with an empty name still shows "正在定位…", and a
            // tap on it does nothing.
            final boolean located = locateState == LOCATED && !TextUtils.isEmpty(city.getName());
            nameView.setText(located ? city.getName() : "正在定位…");
            // The click handler is set again on every bind because holders are recycled. It
            // captures located at bind time, so a new state takes effect only after a rebind.
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (located && listener != null) {
                        listener.onCitySelected(city);
                    }
                }
            });
            return;
        }
        nameView.setText(city.getName());
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCitySelected(city);
                }
            }
        });
    }

    /** Rows of HOT_COLUMNS cells, one per hot city. */
    private void bindHotGrid(LinearLayout grid) {
        // A recycled grid holder still holds the previous cells, so it is emptied before
        // rebuilding.
        grid.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < hotCities.size(); i++) {
            // Starts a new row at indexes 0, 3, 6 and so on. With no hot cities, row stays null
            // and the grid stays empty.
            if (i % HOT_COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                grid.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final HotCity hotCity = hotCities.get(i);
            // Inflated against row without attaching, so the layout's own height is kept and can
            // be read below.
            TextView cell = (TextView) LayoutInflater.from(context).inflate(R.layout.city_list_item, row, false);
            cell.setGravity(Gravity.CENTER);
            cell.setText(hotCity.getName());
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCitySelected(hotCity);
                    }
                }
            });
            // Width 0 with weight 1 splits each row equally among its cells.
            row.addView(cell, new LinearLayout.LayoutParams(0, cell.getLayoutParams().height, 1f));
        }
        // The last row keeps its cells the width of the full rows'.
        if (row != null) {
            // Example: 7 hot cities gives 7 % 3 = 1, so i runs 1 and 2, adding two empty weighted
            // views. With 6 cities the remainder is 0 and the loop does not run.
            for (int i = hotCities.size() % HOT_COLUMNS; i > 0 && i < HOT_COLUMNS; i++) {
                row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
            }
        }
    }
}
