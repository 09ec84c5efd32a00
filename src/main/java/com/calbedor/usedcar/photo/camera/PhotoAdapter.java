/*
 * Holds the paths of captured photos for a horizontal strip and shows each as a fixed-size
 * thumbnail with a close button that removes it. setPhotos and getPhotos pass the list object
 * itself, so callers share it with the adapter. Every change redraws the whole list.
 */
package com.calbedor.usedcar.photo.camera;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.usedcar.photo.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private int itemWidth;
    private int itemHeight;

    private ArrayList<String> photos = new ArrayList<>();

    public PhotoAdapter(int itemWidth, int itemHeight){
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public void removePhoto(int position) {
        // Positions at or past the end are ignored.
        if(photos != null && photos.size() > position) {
            photos.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addPhoto(String path){
        // Recreates the list if setPhotos(null) cleared it.
        if(photos == null){
            photos = new ArrayList<>();
        }
        photos.add(path);
        notifyDataSetChanged();
    }

    public void setPhotos(ArrayList<String> photos){
        // Keeps the caller's list itself; null empties the strip.
        this.photos = photos;
        notifyDataSetChanged();
    }

    public ArrayList<String> getPhotos(){
        return photos;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ab_activity_camera_e_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        view.setLayoutParams(layoutParams);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        // position is fixed at bind time, but each removal calls notifyDataSetChanged, so rows
        // rebind and their positions stay current.
        holder.closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                removePhoto(position);
            }
        });
        // Loads the file path center-cropped to the item size, with a half-size thumbnail first.
        Glide.with(holder.image.getContext())
                .load(photos.get(position))
                .centerCrop()
                .dontAnimate()
                .thumbnail(0.5f)
                .override(itemWidth, itemHeight)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView closeButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.camera_e_item_iv_icon);
            closeButton = itemView.findViewById(R.id.camera_e_item_iv_close);
        }
    }

}
