/*
 * Saves bitmaps as JPEG files in the app's external pictures directory, each named after the last
 * path part of its address. It also checks whether files exist, deletes them and measures a
 * directory tree in megabytes. saveBitmap builds its path from getSaveDir and getFileName, so the
 * same address always maps to the same file, and a new save overwrites the old one.
 */
package com.calbedor.usedcar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 说明：图片保存目录、按地址命名的文件、删除与目录大小
 */
public class BitmapSaver {

    /**
     * 图片保存目录，以 "/" 结尾
     */
    public static String getSaveDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            // The directory is created on first use, together with any missing parent directories.
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 地址最后一个 "/" 之后的部分
     */
    public static String getFileName(String url) {
        // With no "/", lastIndexOf gives -1, so the whole text becomes the name. For example,
        // "a/b/c.jpg" gives "c.jpg".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /**
     * 以 JPEG 存入保存目录，返回文件路径，失败返回 null
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        File file = new File(getSaveDir(context) + getFileName(name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 100 is the highest JPEG quality. Try-with-resources closes the stream whether the
            // save succeeds or fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /**
     * 目录（含子目录）大小，单位 MB
     */
    public static double getFolderSize(File dir) {
        // Divides the byte count by 1024 twice, so 3,145,728 bytes gives 3.0.
        return sizeOf(dir) / 1024.0 / 1024.0;
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a directory that can't be read, and such a directory counts as
        // 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
