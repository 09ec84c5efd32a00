/*
 * Builds a camera capture intent that writes into a new timestamped JPEG file in the public
 * Pictures directory, and remembers that file's path so the result can be found afterwards. The
 * expected order is createCaptureIntent, then, once the camera returns, getPhotoPath and
 * broadcastScan so the media scanner indexes the new file. The activity may be recreated while the
 * camera app runs, so saveInstanceState and restoreInstanceState carry the path through a Bundle.
 */
package com.calbedor.usedcar.photo.pick.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraHelper {
    /**
     * Request code for launching the capture intent and matching its result.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final String PHOTO_PATH_KEY = "mCurrentPhotoPath";

    private String photoPath;
    private Context context;

    public CameraHelper(Context context) {
        this.context = context;
    }

    private File createImageFile() throws IOException {
        // Timestamp to the second; createTempFile adds a random part after the prefix, so two
        // captures within the same second still get distinct names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates only the last directory level; a failure reaches the caller of
        // createCaptureIntent as an IOException.
        if (!storageDir.exists()) {
            if (!storageDir.mkdir()) {
                throw new IOException();
            }
        }
        File imageFile = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );
        // Recorded before the camera runs, because getPhotoPath and broadcastScan depend on it.
        photoPath = imageFile.getAbsolutePath();
        return imageFile;
    }

    public Intent createCaptureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is created only if some app can handle the capture; otherwise the intent comes
        // back without an output extra and photoPath keeps its old value.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = createImageFile();
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
            }
        }
        return takePictureIntent;
    }

    public void broadcastScan() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Requires photoPath to have been set by createCaptureIntent or restoreInstanceState.
        Uri contentUri = Uri.fromFile(new File(photoPath));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void saveInstanceState(Bundle outState) {
        if (null != outState) {
            if (null != photoPath) {
                outState.putString(PHOTO_PATH_KEY, photoPath);
            }
        }
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey(PHOTO_PATH_KEY)) {
                photoPath = savedInstanceState.getString(PHOTO_PATH_KEY);
            }
        }
    }
}
