/*
 * Lists destination shortcuts in a RecyclerView. Three fixed rows for home, company and choosing a
 * point on the map come first, then one row per history string. Every row uses the same layout and
 * view holder, and onBindViewHolder chooses icons, texts and visibility from the position. A tap
 * on any row calls the optional listener without saying which row was tapped.
 */
package com.draratra.xiaoxiangPassenger.taxi.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.ImageLoader2;

import java.util.List;

public class HistoryDestinationAdapter extends RecyclerView.Adapter {

    private List<String> historyList;

    /**
     * Package-private and null by default; while it is null, taps do nothing.
     */
    HistoryItemClickListener listener;

    public interface HistoryItemClickListener {
        void onItemClick();
    }

    public HistoryDestinationAdapter() {

    }

    @Override
    public int getItemCount() {
        if (null == historyList || historyList.isEmpty()) {
            // The three fixed rows are always counted. With two history entries, for example, the
            // count is 2 + 3 = 5.
            return 3;
        } else {
            return historyList.size() + 3;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_destnation, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        // Holders are recycled, so the subtitle is made visible again before the branches run. The
        // map row hides it once more.
        viewHolder.tvSubTitle.setVisibility(View.VISIBLE);
        //家
        if (position == 0) {
            viewHolder.ivEnd.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(R.drawable.icon_family, viewHolder.ivStart);
            ImageLoader2.loadImage(R.drawable.icon_more_other, viewHolder.ivEnd);

            viewHolder.tvMainTitle.setText(R.string.home);
            viewHolder.tvSubTitle.setText(R.string.please_setting_home_addr);
        } else if (1 == position) {
            //公司
            viewHolder.ivEnd.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(R.drawable.icon_gsdz, viewHolder.ivStart);
            ImageLoader2.loadImage(R.drawable.icon_more_other, viewHolder.ivEnd);

            viewHolder.tvMainTitle.setText(R.string.company);
            viewHolder.tvSubTitle.setText(R.string.please_setting_company_addr);
        } else if (2 == position) {
            // The map row hides both the trailing icon and the subtitle, leaving only its icon and
            // title.
            viewHolder.ivEnd.setVisibility(View.GONE);
            ImageLoader2.loadImage(R.drawable.icon_dttjwz, viewHolder.ivStart);
            viewHolder.tvSubTitle.setVisibility(View.GONE);
            viewHolder.tvMainTitle.setText(R.string.addr_from_map);
        } else if (3 == position) {
            viewHolder.ivEnd.setVisibility(View.GONE);
            ImageLoader2.loadImage(R.drawable.icon_czdz, viewHolder.ivStart);
            // History rows begin at position 3, so position - 3 maps position 3 to the first entry
            // and position 4 to the second. Position 3 differs from later rows only in its start
            // icon.
            viewHolder.tvMainTitle.setText(historyList.get(position - 3));
            viewHolder.tvSubTitle.setText(historyList.get(position - 3) + "xxxxxxx");
        } else {
            viewHolder.ivEnd.setVisibility(View.GONE);
            ImageLoader2.loadImage(R.drawable.icon_wz, viewHolder.ivStart);
            viewHolder.tvMainTitle.setText(historyList.get(position - 3));
            viewHolder.tvSubTitle.setText(historyList.get(position - 3) + "xxxxxxx");
        }
        // Each bind attaches a new listener, which replaces the one left from the item this holder
        // showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick();
                }
            }
        });
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_start)
        ImageView ivStart;
        @BindView(R.id.tv_main_title)
        TextView tvMainTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        @BindView(R.id.iv_end)
        ImageView ivEnd;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
