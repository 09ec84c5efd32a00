/*
 * Places module files under <files>/kepler/<module>/ and saves downloads there. download copies
 * into fileName.tmp beside the target, closes it, and only then swaps it in, so an interrupted
 * copy leaves the previous file in place.
 */
package com.quanora.kepler.internal;

import com.quanora.kepler.KeplerSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Module files: each module lives in <files>/kepler/<module name>/ as <name>.zip or <name>.apk.
 */
public final class Files {

    public static final String ROOT_DIR_NAME = "kepler";

    /**
     * size must not exceed buffer.length. The loop ends only at end of stream, and neither stream
     * is closed here.
     */
    public static void copyStream(InputStream in, OutputStream out, byte[] buffer, int size) throws IOException {
        int n;
        while ((n = in.read(buffer, 0, size)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    public static File generateAndCreateRootDirectory(String modulesName) {
        // Needs KeplerSdk to be initialized; the first time, mkdirs also creates the shared kepler
        // directory.
        File dir = new File(new File(KeplerSdk.getApplicationContext().getFilesDir(), ROOT_DIR_NAME), modulesName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String toZipPath(String modulesName) {
        // Returns a bare file name, for example maps gives maps.zip, which is then resolved
        // against the module directory.
        return modulesName + ".zip";
    }

    public static String toApkPath(String modulesName) {
        return modulesName + ".apk";
    }

    /**
     * Writes the stream to dir/fileName through a temporary file, so a broken download never
     * replaces a complete one.
     */
    public static void download(InputStream in, File dir, String fileName) throws IOException {
        File temp = new File(dir, fileName + ".tmp");
        OutputStream out = new FileOutputStream(temp);
        try {
            copyStream(in, out, new byte[8 * 1024], 8 * 1024);
        } finally {
            Utility.closeQuietly(out);
        }
        File target = new File(dir, fileName);
        // && binds tighter than ||, so the rename is tried only when no old target remains. A
        // failed delete or rename removes the temp file and throws. The input stream stays open
        // for the caller to close.
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            temp.delete();
            throw new IOException("cannot write " + target);
        }
    }
}
