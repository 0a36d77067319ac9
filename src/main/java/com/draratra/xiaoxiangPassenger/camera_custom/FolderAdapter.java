/*
 * Supplies the rows of an album folder picker. Row 0 is an extra all-images entry: its count is
 * the sum over every folder, and it shows the first folder's cover. Each later row maps to
 * folders[position - 1]. Callers fill the package-visible folders list and selectedIndex, and only
 * the row whose position equals selectedIndex shows its indicator. Row views are recycled through
 * a holder kept as the view's tag.
 */
package com.draratra.xiaoxiangPassenger.camera_custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.GlideRequests;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FolderAdapter extends BaseAdapter {
    /**
     * Starts empty; each entry needs a non-null cover and images list, because getView and
     * countAllImages dereference both.
     */
    List<AlbumFolder> folders;
    int selectedIndex;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Thumbnail edge in pixels, passed straight to Glide's override for folder rows.
     */
    int thumbSize;

    public FolderAdapter(Context context) {
        folders = new ArrayList<>();
        selectedIndex = 0;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        thumbSize = 72;
    }

    public int getCount() {
        // One more than the folder count for the all-images row; for example, 3 folders give 4
        // rows.
        return folders.size() + 1;
    }

    public Object getItem(int i) {
        return getFolder(i);
    }

    // 第 0 项为“所有图片”，其后依次为各个文件夹
    private AlbumFolder getFolder(int i) {
        if (i == 0) {
            // Row 0 has no single folder behind it, so getItem returns null there.
            return null;
        }
        return folders.get(i - 1);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photoutils_item_folder, parent, false);
            holder = new FolderViewHolder(convertView);
        } else {
            // The holder constructor stored itself as the tag, so a recycled row gets its view
            // lookups back without findViewById.
            holder = (FolderViewHolder) convertView.getTag();
        }
        // A recycled view without a FolderViewHolder tag is returned as it is, unfilled.
        if (holder == null) {
            return convertView;
        }
        if (position == 0) {
            holder.nameText.setText("所有图片");
            holder.countText.setText(countAllImages() + "张");

            // With no folders the cover is not loaded, because folders.get(0) would throw on an
            // empty list.
            if (folders.size() > 0) {
                AlbumFolder folder = folders.get(0);
                Glide.with(context).load(new File(folder.cover.path))
                        .into(holder.cover);
            }
        } else {
            AlbumFolder folder = getFolder(position);
            holder.nameText.setText(folder.folderName);
            holder.countText.setText(folder.images.size() + "张");

            ((GlideRequests) Glide.with(this.context))
                    .load(new File(folder.cover.path))
                    .override(thumbSize, thumbSize).noAnimation().into(holder.cover);

        }

        if (selectedIndex == position) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so selected and unselected
            // rows lay out alike.
            holder.indicator.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private int countAllImages() {
        int count = 0;
        if (folders != null && folders.size() > 0) {
            for (AlbumFolder folder : folders) {
                // Sums every folder's image count; folders holding 3 and 5 images give 8, shown as
                // "8张".
                count += folder.images.size();
            }
        }
        return count;
    }


    final class FolderViewHolder {
        ImageView cover;
        TextView nameText;
        TextView countText;
        ImageView indicator;

        FolderViewHolder(View view) {
            cover = view.findViewById(R.id.cover);
            nameText = view.findViewById(R.id.name);
            countText = view.findViewById(R.id.size);
            indicator = view.findViewById(R.id.indicator);
            // Storing the holder as the tag is what lets getView reuse it later.
            view.setTag(this);
        }
    }
}
