/*
 * Disk cache kept in a lazily created subdirectory of the app cache dir, one file per key, named
 * by the key's hash. Readers get a plain file stream from get. Writers stream into a temporary
 * file from openPutStream, and only closing that stream moves it under the key's name and then
 * trims the directory. Recency is the file modification time, which get refreshes, and trim
 * deletes the oldest files beyond the count or byte limit.
 */
package com.quanora.kepler.internal;

import com.quanora.kepler.KeplerSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Small disk cache under <cache>/<tag>: one file per key (MD5 of the key), least recently used
 * files are dropped once the limits are exceeded.
 */
public final class FileLruCache {

    private final String tag;
    private final Limits limits;
    private File directory;

    public FileLruCache(String tag, Limits limits) {
        this.tag = tag;
        this.limits = limits;
    }

    /**
     * Synchronized so that concurrent first calls agree on one directory; it needs KeplerSdk to be
     * initialized first.
     */
    private synchronized File getDirectory() {
        if (directory == null) {
            directory = new File(KeplerSdk.getApplicationContext().getCacheDir(), tag);
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * @return the cached content, or null when the key is not cached
     */
    public InputStream get(String key) throws IOException {
        File file = new File(getDirectory(), hash(key));
        if (!file.isFile()) {
            return null;
        }
        // Touching the time marks the entry as recently used, so trim ranks it ahead of older
        // entries.
        file.setLastModified(System.currentTimeMillis());
        return new FileInputStream(file);
    }

    /**
     * The content becomes visible under key when the returned stream is closed.
     */
    public OutputStream openPutStream(final String key) throws IOException {
        final File dir = getDirectory();
        // The temp file is created in the same directory so that the later rename stays on one
        // filesystem.
        final File temp = File.createTempFile("buffer", ".tmp", dir);
        return new FilterOutputStream(new FileOutputStream(temp)) {
            private boolean closed;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                // A second close does nothing, so the rename and the trim run only once.
                if (closed) {
                    return;
                }
                closed = true;
                // Closing first flushes and releases the temp file before it is renamed.
                super.close();
                File target = new File(dir, hash(key));
                // The old entry is removed first because renameTo may refuse to replace an
                // existing file. If the rename still fails, the new content is dropped and the key
                // stays uncached.
                target.delete();
                if (!temp.renameTo(target)) {
                    temp.delete();
                }
                trim();
            }
        };
    }

    private synchronized void trim() {
        File[] files = getDirectory().listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Newest first, so the oldest files end up at the tail, where the limits cut.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long bytes = 0;
        for (int i = 0; i < files.length; i++) {
            bytes += files[i].length();
            // bytes still counts the sizes of deleted files, so once the total passes the limit
            // every older file goes too. With the 1 MiB limit and files of 600 KB, 500 KB and 100
            // KB newest first, the total reaches 1100 KB at the second file, deleting it and the
            // third. Files beyond the first 1024 are deleted regardless of size.
            if (i >= limits.getFileCount() || bytes > limits.getByteCount()) {
                files[i].delete();
            }
        }
    }

    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            // %032x left-pads with zeros, so every MD5 name has 32 hex digits even when the digest
            // starts with zero bytes.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Fallback name from String.hashCode, used if MD5 or UTF-8 were unavailable.
            return Integer.toHexString(key.hashCode());
        }
    }

    /**
     * Defaults are 1 MiB in total and 1024 files; the package-private getters are read by trim.
     */
    public static final class Limits {
        private int byteCount = 1024 * 1024;
        private int fileCount = 1024;

        int getByteCount() {
            return byteCount;
        }

        int getFileCount() {
            return fileCount;
        }
    }
}
