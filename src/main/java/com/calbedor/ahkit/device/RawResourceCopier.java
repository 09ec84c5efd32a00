/*
 * Copies one raw resource to a file path in 8 KB chunks, creating missing parent folders and
 * overwriting any existing file. Read and write errors reach the caller as IOException.
 */
package com.calbedor.ahkit.device;

import android.content.Context;
import android.support.annotation.RawRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 res/raw 下的文件复制到指定路径（覆盖已有文件）
 */
public class RawResourceCopier {

    public static void copy(Context context, String destPath, @RawRes int rawId) throws IOException {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = context.getResources().openRawResource(rawId);
        // Opening the output truncates any existing file, so a failed copy leaves a partial file
        // that nothing here deletes.
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
