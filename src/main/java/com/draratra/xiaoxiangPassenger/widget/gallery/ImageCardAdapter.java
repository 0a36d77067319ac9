/*
 * Shows one card per item: a picture loaded by Glide from the item's image URL, highlighted when
 * the item's isSelected flag is true. Each card gets the width given to the constructor and has
 * the adapter itself as its click listener. Binding stores the position in the card's tag, and
 * onClick reads it back and passes it to the public listener field. Clicks do not change any
 * item's selected flag; a card's highlight changes only when it is bound again.
 */
package com.draratra.xiaoxiangPassenger.widget.gallery;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.ExpectBean;

import java.util.List;

/**
 * Car type cards, each with a fixed width, showing the type's picture; the selected type is
 * highlighted. A click reports the position that was stored in the view's tag.
 */
public class ImageCardAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Activity activity;
    private List<ExpectBean.DataBean.ResultBean> items;
    public OnItemClickListener listener;
    private int itemWidth;

    public ImageCardAdapter(Activity activity, List<ExpectBean.DataBean.ResultBean> items, int itemWidth, int itemHeight) {
        this.activity = activity;
        this.items = items;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The tag holds the position from the last bind, and the cast unboxes it. A card not
            // yet bound has no tag.
            listener.onItemClick(view, (int) view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_card, parent, false);
        // One listener serves every card; the tag tells them apart.
        view.setOnClickListener(this);
        // Width is fixed per card, and height follows the inflated layout.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemView.setTag(position);
        ExpectBean.DataBean.ResultBean item = items.get(position);
        // Loading into the recycled image view replaces whatever that view showed for an earlier
        // position.
        Glide.with(activity).load(item.getCar_type_image_url()).into(viewHolder.imageView);
        boolean selected = item.isSelected();
        viewHolder.itemView.setSelected(selected);
        // Both branches set alpha and background, so a recycled card never keeps the previous
        // item's highlight.
        viewHolder.imageView.setAlpha(selected ? 1f : 0.5f);
        viewHolder.itemView.setBackgroundColor(selected ? 0xFFE8F0FF : 0x00000000);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            // The image view is looked up once per holder rather than on every bind.
            imageView = (ImageView) view.findViewById(R.id.iv_image_card);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
