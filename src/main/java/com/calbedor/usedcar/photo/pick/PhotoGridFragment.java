/*
 * Loads the device's photo folders through PhotoDirectoryLoader and shows one folder's photos in a
 * RecyclerView grid. Folder data lives in folders, and selectDirectory copies the chosen folder's
 * photos into photos, which the adapter reads. When showCamera is set, grid position 0 is a
 * take-photo cell and every photo sits one position later. Ticking a photo goes through
 * selectionManager, tapping a photo opens ImagePagerFragment in the host PhotoPickerActivity, and
 * a successful capture triggers a media scan.
 */
package com.calbedor.usedcar.photo.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.pick.model.PhotoFolder;
import com.calbedor.usedcar.photo.pick.model.PickedPhoto;
import com.calbedor.usedcar.photo.pick.utils.CameraHelper;
import com.calbedor.usedcar.photo.pick.utils.PhotoDirectoryLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片网格：显示当前相册的图片，勾选交给 PhotoSelectionManager，点图预览；可选首格拍照
 */
public class PhotoGridFragment extends Fragment {

    private static final String ARG_SHOW_CAMERA = "SHOW_CAMERA";
    private static final String ARG_COLUMN = "column";

    /**
     * One selection set for the fragment's lifetime; the host reads it through
     * getSelectionManager.
     */
    private final PhotoSelectionManager selectionManager = new PhotoSelectionManager();
    private final List<PhotoFolder> folders = new ArrayList<>();
    private final List<PickedPhoto> photos = new ArrayList<>();
    /**
     * Index into folders of the folder on show. It is kept across reloads, so a rescan stays on
     * the same folder while that folder still exists.
     */
    private int currentFolder = 0;
    private boolean showCamera;
    private CameraHelper cameraHelper;
    private PhotoGridAdapter adapter;

    /**
     * The whole argument bundle is later passed to PhotoDirectoryLoader, which is why the gif flag
     * and the max count are stored under PhotoPickerActivity's keys.
     */
    public static PhotoGridFragment newInstance(boolean showCamera, boolean showGif, int column, int maxCount) {
        PhotoGridFragment fragment = new PhotoGridFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_CAMERA, showCamera);
        args.putBoolean(PhotoPickerActivity.EXTRA_SHOW_GIF, showGif);
        args.putInt(ARG_COLUMN, column);
        args.putInt(PhotoPickerActivity.EXTRA_MAX_COUNT, maxCount);
        fragment.setArguments(args);
        return fragment;
    }

    public PhotoSelectionManager getSelectionManager() {
        return selectionManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are assumed to be present, so the fragment has to be created through
        // newInstance.
        showCamera = getArguments().getBoolean(ARG_SHOW_CAMERA);
        cameraHelper = new CameraHelper(getActivity());
        // Restores what onSaveInstanceState stored, so a capture begun before the activity was
        // recreated can still be completed.
        cameraHelper.restoreInstanceState(savedInstanceState);
        // Created before the load starts, because selectDirectory notifies the adapter and the
        // loader callback may arrive before onCreateView.
        adapter = new PhotoGridAdapter();
        PhotoDirectoryLoader.loadDirectories(getActivity(), getArguments(), new PhotoDirectoryLoader.DirectoryLoadCallback() {
            @Override
            public void onLoaded(List<PhotoFolder> loaded) {
                folders.clear();
                folders.addAll(loaded);
                // Stays on the current folder if it still exists and otherwise falls back to the
                // first; for example, showing folder 3 when a reload returns two folders switches
                // to folder 0.
                selectDirectory(currentFolder < folders.size() ? currentFolder : 0);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.picker_fragment_photo_grid, container, false);
        // The column count comes from the arguments; the camera cell's height is derived from the
        // same value.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getArguments().getInt(ARG_COLUMN)));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * 显示第 index 个相册（与 PhotoDirectoryActivity 的列表顺序一致）
     */
    public void selectDirectory(int index) {
        currentFolder = index;
        photos.clear();
        // An index past the end, as when there are no folders at all, leaves the grid empty apart
        // from the camera cell.
        if (index < folders.size()) {
            photos.addAll(folders.get(index).getPhotos());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed captures are ignored.
        if (requestCode == CameraHelper.REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // 媒体库扫描后 loader 自动重新加载
            cameraHelper.broadcastScan();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        cameraHelper.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private void openCamera() {
        try {
            // If the capture intent can't be created, the error is only printed and the camera
            // doesn't open.
            startActivityForResult(cameraHelper.createCaptureIntent(), CameraHelper.REQUEST_IMAGE_CAPTURE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_CAMERA = 0;
        private static final int TYPE_PHOTO = 1;

        @Override
        public int getItemViewType(int position) {
            return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
        }

        @Override
        public int getItemCount() {
            // Example: 5 photos plus the camera cell give 6 items, at positions 0 to 5.
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_CAMERA) {
                TextView camera = new TextView(parent.getContext());
                camera.setText(R.string.picker_take_photo);
                camera.setGravity(Gravity.CENTER);
                // The minimum height equals one column's width; for example, a 1080-pixel-wide
                // parent with 4 columns gives 270.
                camera.setMinHeight(parent.getWidth() / getArguments().getInt(ARG_COLUMN));
                camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                });
                // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; the
                // camera cell needs no binding.
                return new RecyclerView.ViewHolder(camera) {
                };
            }
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Adapter positions are shifted back by the camera cell, so with the camera shown,
            // position 3 binds photos index 2.
            if (holder instanceof PhotoHolder) {
                ((PhotoHolder) holder).bind(position - (showCamera ? 1 : 0));
            }
        }
    }

    private class PhotoHolder extends RecyclerView.ViewHolder {
        private final ImageView photoView;
        private final ImageView selectedView;

        PhotoHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectedView = (ImageView) itemView.findViewById(R.id.v_selected);
        }

        void bind(final int index) {
            final PickedPhoto photo = photos.get(index);
            Glide.with(photoView.getContext()).load(photo.getPath()).centerCrop().dontAnimate().into(photoView);
            selectedView.setImageResource(selectionManager.isSelected(photo) ? R.drawable.preview_selected : R.drawable.preview_unselected);
            selectedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is redrawn only when toggle reports a change. getAdapterPosition is
                    // used because, unlike index, it includes the camera offset.
                    if (selectionManager.toggle(index, photo)) {
                        adapter.notifyItemChanged(getAdapterPosition());
                    }
                }
            });
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the paths of the whole current folder in grid order, so the pager
                    // opens on the tapped photo at the same index.
                    List<String> paths = new ArrayList<>();
                    for (PickedPhoto p : photos) {
                        paths.add(p.getPath());
                    }
                    ((PhotoPickerActivity) getActivity()).showPagerFragment(ImagePagerFragment.newInstance(paths, index));
                }
            });
        }
    }
}
