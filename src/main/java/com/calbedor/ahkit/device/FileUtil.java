/*
 * Deletion helpers that report or skip failures rather than throw.
 */
package com.calbedor.ahkit.device;

import java.io.File;

/**
 * 文件与文件夹的删除
 */
public class FileUtil {

    /**
     * Returns false for null, for a missing file and for a failed delete.
     */
    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /**
     * 删除文件夹下的全部内容，文件夹本身保留
     */
    public static void deleteFolder(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return;
        }
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subfolder is emptied first because delete fails on a non-empty directory.
                // Failed deletes are ignored.
                deleteFolder(file);
            }
            file.delete();
        }
    }
}
