/*
 * Shows a list of text rows, each taken from a PaperItem, and opens WebActivity with the row's url
 * when the row is tapped. onCreateViewHolder inflates item_paper_view and PaperViewHolder caches
 * its four child views. onBindViewHolder fills those views and stores the adapter position as the
 * tag of the clickable layout. onClick reads that tag back to find the item. The public items list
 * is shared with callers, so edits to it show only after a RecyclerView notify call.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;

import java.util.List;

public class PaperAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * May be null; getItemCount then reports zero rows, so binding and clicks never index into it.
     */
    public List<PaperItem> items;
    private Context context;

    public PaperAdapter(Context context, List<PaperItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PaperViewHolder holder = (PaperViewHolder) viewHolder;
        PaperItem item = items.get(i);
        if (item != null){
            boolean first = item.first;
            String text = item.text;
            // Both branches set divider visibility and the layout anchor because holders are
            // recycled. A row reused from the other kind would otherwise keep the wrong spacer.
            // First rows sit below the 10dp view; the rest sit below the 1dp view.
            if (first){
                holder.topDivider.setVisibility(View.VISIBLE);
                holder.bottomDivider.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.sendLayout.getLayoutParams();
                layoutParams.topToBottom = R.id.view_10_dp;
                holder.sendLayout.setLayoutParams(layoutParams);

            } else {
                holder.topDivider.setVisibility(View.GONE);
                holder.bottomDivider.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.sendLayout.getLayoutParams();
                layoutParams.topToBottom = R.id.view_1_dp;
                holder.sendLayout.setLayoutParams(layoutParams);
            }

            // Text is always written, so a recycled row never keeps the previous item's text.
            if (TextUtils.isEmpty(text)) text = "";
            holder.contentText.setText(text);
            // The position goes into the tag for onClick. For example, the third row stores 2, and
            // a tap reads items.get(2).
            holder.sendLayout.setTag(i);
            holder.sendLayout.setOnClickListener(this);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_paper_view, viewGroup, false);
        return new PaperViewHolder(view);
    }

    @Override
    public void onClick(View view) {
        // Only rl_car_send gets this adapter as its listener, so only that id is handled.
        switch (view.getId()){
            case R.id.rl_car_send:
                if (context != null){
                    Object tag = view.getTag();
                    if (tag != null){
                        int position = (int) tag;
                        PaperItem paperItem = items.get(position);
                        String url = paperItem.url;
                        Intent intent = new Intent(context, WebActivity.class);

                        // The url travels under the extra key "urlPara" and may be null.
                        intent.putExtra("urlPara", url);
                        context.startActivity(intent);
                    }

                }

                break;
        }
    }



    /**
     * Looks up the dividers, the clickable layout and the text view once per inflated row, so
     * binding avoids repeated findViewById calls.
     */
    final class PaperViewHolder extends RecyclerView.ViewHolder{
        private View topDivider;
        private View bottomDivider;
        private RelativeLayout sendLayout;
        private TextView contentText;
        public PaperViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View rootView) {
            topDivider = rootView.findViewById(R.id.view_10_dp);
            bottomDivider = rootView.findViewById(R.id.view_1_dp);
            sendLayout = rootView.findViewById(R.id.rl_car_send);
            contentText = rootView.findViewById(R.id.tv_paper_txt);
        }
    }

    /**
     * Plain row data: first chooses the spacer layout, text is shown, and url is opened on tap.
     */
    public static final class PaperItem{
        public boolean first;
        public String text;
        public String url;
    }

}
