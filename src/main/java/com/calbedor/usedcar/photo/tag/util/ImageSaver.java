/*
 * Makes names for edited images and writes them as JPEG files under the camera directory.
 */
package com.calbedor.usedcar.photo.tag.util;

import android.graphics.Bitmap;

import com.calbedor.usedcar.photo.camera.PhotoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 编辑后的图片：保存目录、文件名与写入
 */
public class ImageSaver {

    public static final String dir = PhotoUtil.cameraDir;

    private static int count;

    /**
     * 同一毫秒内连续生成也不重名
     */
    public static synchronized String generateFileName() {
        // The counter only grows within the process, so two names made in the same millisecond
        // still differ.
        return "IMG_" + System.currentTimeMillis() + "_" + (count++) + ".jpg";
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // Writes at the highest JPEG quality; an I/O error is only printed, so the caller gets no
        // sign that the save failed.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
