/*
 * Loader that queries the external MediaStore images table for JPEG and PNG files, plus GIF when
 * asked, newest first by date added. The public constructor sets the projection, URI, sort order,
 * selection and selection arguments. Each '?' in the selection lines up with one MIME type
 * argument, so the two must change together.
 */
package com.calbedor.usedcar.photo.pick.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

/**
 * 照片CursorLoader
 */

public class PhotoCursorLoader extends CursorLoader {
    /**
     * Columns read: row id, file path, bucket id, bucket display name and date added.
     */
    final String[] PROJECTION =
            new String[]{"_id", "_data", "bucket_id",
                    "bucket_display_name", "date_added"};


    private PhotoCursorLoader(Context context, Uri uri,
                              String[] projection, String selection,
                              String[] selectionArgs,
                              String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    public PhotoCursorLoader(Context context, boolean showGif) {
        super(context);
        setProjection(PROJECTION);
        setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        setSortOrder(MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        setSelection(
                MediaStore.Images.Media.MIME_TYPE + "=?"
                        + " or " +
                        MediaStore.Images.Media.MIME_TYPE + "=?"
                        + " " + (showGif ? "or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "")
        );
        setSelectionArgs(
                showGif ? new String[]{"image/jpeg", "image/png", "image/gif"} : new String[]{"image/jpeg", "image/png"}
        );
    }
}
