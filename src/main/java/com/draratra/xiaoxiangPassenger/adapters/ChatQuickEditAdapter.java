/*
 * Lists quick-reply strings and reports a tap with the row's current position. Click handlers are
 * attached during binding, and only when a listener is already set. setOnItemClickListener must
 * therefore run before rows are bound for their taps to be reported.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;

import java.util.List;

public class ChatQuickEditAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, and getItemCount reads its size on each call.
     */
    protected List<String> items;
    QuickEditItemClickListener itemClickListener;


    final class QuickEditViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public QuickEditViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_message);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final QuickEditViewHolder quickHolder = (QuickEditViewHolder) holder;
        // A null entry shows as empty text.
        quickHolder.textView.setText(items.get(position) == null ? "" : items.get(position));
        if (itemClickListener != null) {
            quickHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, so a row that has
                    // moved reports where it is now.
                    int adapterPosition = quickHolder.getLayoutPosition();
                    itemClickListener.onItemClick(adapterPosition);
                }
            });
            quickHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    quickHolder.getLayoutPosition();
                    // Returning false marks the long press as not handled.
                    return false;
                }
            });
        }
    }

    @Override
    public ChatQuickEditAdapter.QuickEditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the inflater created from the constructor's context.
        View view = inflater.inflate(R.layout.layout_chat_quick_item, parent, false);
        QuickEditViewHolder viewHolder = new QuickEditViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(QuickEditItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface QuickEditItemClickListener {
        void onItemClick(int position);
    }

    public ChatQuickEditAdapter(Context context, List<String> datas) {
        this.items = datas;
        inflater = LayoutInflater.from(context);
    }
}
