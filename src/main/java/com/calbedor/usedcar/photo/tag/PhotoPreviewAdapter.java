/*
 * A RecyclerView adapter that shows one thumbnail per image path, highlights one selected
 * position, and reports taps by position. It keeps its own list: setPaths copies into it, while
 * getPaths hands out that same list. Every change calls notifyDataSetChanged, so all items are
 * rebound together, and each rebind refreshes the position captured by that item's click listener.
 */
package com.calbedor.usedcar.photo.tag;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.photo.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewAdapter
        extends RecyclerView.Adapter {
    private OnItemClickListener listener;
    /**
     * Caller edits made through getPaths change this list without a notify, so the view refreshes
     * only on the next notify call.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Defaults to 0, so the first item shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PreviewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * ArrayList.remove throws IndexOutOfBoundsException for a position outside 0..size-1.
     */
    public void removePath(int position) {
        if (paths != null) {
            paths.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addPath(String path) {
        paths.add(path);
        notifyDataSetChanged();
    }

    /**
     * A null argument keeps the current paths but still triggers a full refresh.
     */
    public void setPaths(List<String> paths) {
        if (paths != null) {
            this.paths.clear();
            this.paths.addAll(paths);
        }
        notifyDataSetChanged();
    }

    /**
     * Not range-checked; a position with no item just leaves every item unhighlighted.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public List<String> getPaths() {
        return paths;
    }

    public PreviewHolder createHolder(ViewGroup group, int type) {
        View view = LayoutInflater.from(group.getContext())
                .inflate(R.layout.photo_preview_item, null);
        return new PreviewHolder(view);
    }

    /**
     * The selected flag is cleared before being set, because recycled holders can still carry the
     * highlight from an earlier position. The click listener captures this bind's position, which
     * stays correct because every list change rebinds all items.
     */
    public void bindHolder(PreviewHolder holder, final int position) {
        String path = paths.get(position);
        ImageLoader.loadImage(holder.image.getContext(), path, holder.image);
        holder.root.setSelected(false);
        if (selectedPosition == position) {
            holder.root.setSelected(true);
        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Caches the thumbnail view and the root frame whose selected state draws the highlight.
     */
    class PreviewHolder
            extends RecyclerView.ViewHolder {
        public ImageView   image;
        public FrameLayout root;

        public PreviewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_icon);
            root = (FrameLayout) itemView.findViewById(R.id.layout_root);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
