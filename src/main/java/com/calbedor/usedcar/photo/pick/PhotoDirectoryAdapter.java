/*
 * List adapter that shows one photo folder per row: its name, the number of photos in it, and its
 * cover image loaded with Glide.
 */
package com.calbedor.usedcar.photo.pick;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.pick.model.PhotoFolder;
import com.calbedor.usedcar.widget.list.BaseListAdapter;
import com.calbedor.usedcar.widget.list.ViewHolder;

import java.util.List;

/**
 * 相册列表：封面、名称、张数
 */
public class PhotoDirectoryAdapter extends BaseListAdapter<PhotoFolder> {

    public PhotoDirectoryAdapter(Context context, List<PhotoFolder> folders) {
        super(context, R.layout.picker_item_directory, folders);
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, PhotoFolder item) {
        viewHolder.setText(R.id.tv_dir_name, item.getName());
        // The count is the size of the folder's photo list, converted to text because setText
        // takes a string.
        viewHolder.setText(R.id.tv_dir_count, String.valueOf(item.getPhotos().size()));
        // The cover is cropped to fill its view, with Glide's transition turned off.
        Glide.with(context).load(item.getCoverPath()).centerCrop().dontAnimate().into((ImageView) viewHolder.getView(R.id.iv_dir_cover));
    }
}
