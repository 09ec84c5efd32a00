/*
 * Shows drawable resource ids as fixed-size images and tracks one highlighted position.
 * onBindViewHolder stores each position in a view tag; a tap reads it back, notifies the
 * OnIconSelectListener, then highlights that item and redraws the list.
 */
package com.calbedor.usedcar.photo.camera;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.usedcar.photo.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {
    private Context context;
    private List<Integer> icons;
    private OnIconSelectListener listener;
    /**
     * -1 means nothing is highlighted.
     */
    private int selectedPosition = -1;
    private int itemWidth;
    private int itemHeight;

    public IconAdapter(Context context, List<Integer> icons, final int itemWidth, final int itemHeight){
        this.context = context;
        this.icons = icons;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public void setListener(OnIconSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The value is always stored, but the list is redrawn only when icons is non-null and the
     * position is below its size; negatives such as -1 pass that check and clear the highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if(icons != null && selectedPosition < icons.size()){
            notifyDataSetChanged();
        }
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.ab_activity_camera_b_item, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return new IconViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        // Holders are reused, so both branches set padding, size and background; the selected item
        // gets 3px padding over a blue background on params 3px larger than the others.
        if(position == selectedPosition){
            holder.icon.setPadding(3,3,3,3);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth + 3, itemHeight + 3);
            holder.icon.setLayoutParams(layoutParams);
            holder.icon.setBackgroundColor(Color.parseColor("#4680d1"));
        } else {
            holder.icon.setPadding(0,0,0,0);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth, itemHeight);
            holder.icon.setLayoutParams(layoutParams);
            holder.icon.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The click handler reads the position back from this tag.
        holder.icon.setTag(R.id.tag_camera_b_icon, position);
        holder.icon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(listener != null && v.getTag(R.id.tag_camera_b_icon) != null
                        && v.getTag(R.id.tag_camera_b_icon) instanceof Integer){
                    int idx = (Integer)v.getTag(R.id.tag_camera_b_icon);
                    // The listener runs before the highlight changes; with no listener set, the
                    // tap does nothing.
                    listener.onIconSelected(idx);
                    IconAdapter.this.setSelectedPosition(idx);
                }
            }
        });

        // Glide loads the resource id cropped to the item size, showing a 20% thumbnail first.
        Glide.with(context)
                .load(icons.get(position))
                .centerCrop()
                .dontAnimate()
                .thumbnail(0.2f)
                .override(itemWidth,
                        itemHeight)
                .into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return icons == null ? 0 : icons.size();
    }

    class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public IconViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.camera_b_item_iv_icon);
        }
    }

    public interface OnIconSelectListener {
        void onIconSelected(int position);
    }

}
