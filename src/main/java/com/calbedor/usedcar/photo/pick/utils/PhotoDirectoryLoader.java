/*
 * Reads images from the media store through a loader and groups them by bucket into PhotoFolder
 * objects handed to the callback. Index 0 is a built-in all-images folder that gets every row, and
 * each bucket folder takes its cover and date from its first row in cursor order.
 */
package com.calbedor.usedcar.photo.pick.utils;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.calbedor.usedcar.photo.pick.PhotoPickerActivity;
import com.calbedor.usedcar.photo.pick.model.PhotoFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 从媒体库读取图片并按相册分组；第 0 个为“所有图片”
 */
public class PhotoDirectoryLoader {

    public interface DirectoryLoadCallback {
        void onLoaded(List<PhotoFolder> folders);
    }

    /**
     * args 可带 PhotoPickerActivity.EXTRA_SHOW_GIF
     */
    public static void loadDirectories(final FragmentActivity activity, Bundle args, final DirectoryLoadCallback callback) {
        // Loader id 0 is reused, so a second call on the same activity gets the existing loader
        // and its last cursor instead of a new query.
        activity.getSupportLoaderManager().initLoader(0, args, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new PhotoCursorLoader(activity, args != null && args.getBoolean(PhotoPickerActivity.EXTRA_SHOW_GIF, false));
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // Runs on every cursor delivery, and each one rebuilds the whole folder list from
                // scratch.
                callback.onLoaded(toFolders(data));
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }

    private static List<PhotoFolder> toFolders(Cursor data) {
        List<PhotoFolder> folders = new ArrayList<>();
        PhotoFolder all = new PhotoFolder();
        all.setBucketId("ALL");
        all.setName("所有图片");
        folders.add(all);
        if (data == null) {
            return folders;
        }
        // A cursor can be delivered again after it was read, so it is rewound before the scan.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            int id = data.getInt(data.getColumnIndexOrThrow("_id"));
            String path = data.getString(data.getColumnIndexOrThrow("_data"));
            PhotoFolder folder = new PhotoFolder();
            folder.setBucketId(data.getString(data.getColumnIndexOrThrow("bucket_id")));
            folder.setName(data.getString(data.getColumnIndexOrThrow("bucket_display_name")));
            // indexOf relies on PhotoFolder.equals to find a bucket already built; the new object
            // is kept only for a bucket not seen before.
            int index = folders.indexOf(folder);
            if (index < 0) {
                folder.setCoverPath(path);
                folder.setDateAdded(data.getLong(data.getColumnIndexOrThrow("date_added")));
                folders.add(folder);
            } else {
                folder = folders.get(index);
            }
            folder.addPhoto(id, path);
            all.addPhoto(id, path);
        }
        // With no rows the all-images folder keeps no cover; otherwise its cover is the first
        // photo added to it.
        if (!all.getPhotos().isEmpty()) {
            all.setCoverPath(all.getPhotos().get(0).getPath());
        }
        return folders;
    }
}
