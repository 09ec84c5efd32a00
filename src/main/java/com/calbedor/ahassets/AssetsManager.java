/*
 * Keeps downloadable config files in step with a server list. Construction fetches the list, and
 * each entry whose local copy is missing or has another MD5 is downloaded into configDir; .data
 * zips are then unpacked one level up. Reads prefer the downloaded copy and fall back to the same
 * name in the app's assets. All progress is reported through the Listener, and every path is
 * checked to lie inside its target directory before anything is written.
 */
package com.calbedor.ahassets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.AssetUtils;
import com.calbedor.ahnetwork.HttpRequest;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 动态配置文件：构造时从 configUrl 取文件清单 {returncode, result:[{name, url, md5}]}，
 * 与本地 md5 不同的文件下载到 configPath/configDirName/name（.data 文件是网页的 zip，解压到 configPath）；读取时先读下载的文件，没有则读 assets 中同名文件。
 */
public class AssetsManager extends RequestHelper {

    private final Context context;
    private final File configDir;
    private final Listener listener;

    public AssetsManager(Context context, String configUrl, String configPath, String configDirName, Listener listener) {
        // Stores the application context rather than the caller's, so the manager holds no
        // Activity.
        this.context = context.getApplicationContext();
        this.configDir = new File(configPath, configDirName);
        this.listener = listener;
        // The fetch starts here, after listener is assigned, because the callbacks use it.
        fetchConfig(configUrl);
    }

    private void fetchConfig(String configUrl) {
        request("GET", configUrl, null, new TypeToken<ResponseBean<List<ConfigFile>>>() {
        }, new ResponseCallback<List<ConfigFile>>() {
            @Override
            public void onSuccess(HttpRequest httpRequest, ResponseBean<List<ConfigFile>> responseBean) {
                // onConfigFetched fires before any download begins, so true means only that the
                // list arrived with a result. Per-file outcomes come later through onFileUpdated.
                boolean success = ResponseBean.isValid(responseBean);
                listener.onConfigFetched(success);
                if (success) {
                    for (ConfigFile file : responseBean.result) {
                        updateFile(file);
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError error) {
                listener.onMessage("config fetch failed: " + error);
                listener.onConfigFetched(false);
            }
        });
    }

    private void updateFile(final ConfigFile file) {
        File local = new File(configDir, file.name);
        // A name that resolves outside configDir, such as one climbing with "..", is refused and
        // reported as failed without a download.
        if (!isInside(configDir, local)) {
            listener.onFileUpdated(file.name, false);
            return;
        }
        // An up-to-date file is skipped with no callback at all. A null md5 in the list never
        // matches, so such a file is downloaded on every fetch.
        if (local.exists() && file.md5 != null && file.md5.equalsIgnoreCase(md5Of(local))) {
            return;
        }
        // Creates any folders a nested name like "pages/a.json" needs before the download writes
        // there.
        local.getParentFile().mkdirs();
        requestFile(null, file.url, local.getAbsolutePath(), new DownloadListener() {
            @Override
            public void onDownloadSuccess(HttpRequest httpRequest, String response) {
                if (file.name.endsWith(".data")) {
                    // The zip itself stays in configDir, while its pages go into configPath, the
                    // parent of configDir.
                    unpack(local, configDir.getParentFile());
                }
                listener.onFileUpdated(file.name, true);
            }

            @Override
            public void onDownloadFailure(HttpRequest httpRequest, HttpRequest.HttpError error) {
                listener.onMessage("config file " + file.name + " failed: " + error);
                listener.onFileUpdated(file.name, false);
            }

            @Override
            public void onProgress(HttpRequest httpRequest, long totalSize, long finishedSize) {
            }
        });
    }

    public boolean hasFile(String name) {
        return new File(configDir, name).exists() || assetExists(name);
    }

    public String readFile(String name) {
        File local = new File(configDir, name);
        if (local.exists()) {
            byte[] data = readBytes(local);
            // Decoded with the platform default charset. A read error gives null rather than the
            // asset fallback.
            return data == null ? null : new String(data);
        }
        return AssetUtils.readAssetText(context, name);
    }

    public Bitmap loadBitmap(String name) {
        File local = new File(configDir, name);
        if (local.exists()) {
            return BitmapFactory.decodeFile(local.getAbsolutePath());
        }
        return AssetUtils.readAssetBitmap(context, name);
    }

    private boolean assetExists(String name) {
        try {
            context.getAssets().open(name).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] readBytes(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] data = new byte[(int) file.length()];
                int offset = 0;
                int count;
                // read may return fewer bytes than asked, so the loop repeats until the buffer is
                // full or the stream ends.
                while (offset < data.length && (count = in.read(data, offset, data.length - offset)) != -1) {
                    offset += count;
                }
                return data;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** A .data file is a zip of pages, unpacked into configPath (detail.data: configPath/detail/detail.html). */
    private static void unpack(File zip, File dir) {
        try {
            ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
            try {
                byte[] buffer = new byte[8192];
                ZipEntry entry;
                // Each getNextEntry positions the stream at the next entry, whose bytes are then
                // copied until read returns -1 at that entry's end.
                while ((entry = in.getNextEntry()) != null) {
                    File target = new File(dir, entry.getName());
                    // Directory entries are skipped because mkdirs makes their folders for the
                    // files inside. Entries that resolve outside dir are dropped.
                    if (entry.isDirectory() || !isInside(dir, target)) {
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(target);
                    try {
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    } finally {
                        out.close();
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // the pages stay as they were; the app loads them from the web
        }
    }

    private static String md5Of(File file) {
        byte[] data = readBytes(file);
        if (data == null) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            // Produces lower-case hex, which updateFile compares ignoring case. When the file
            // can't be read the result is null, so that file counts as changed.
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isInside(File dir, File file) {
        try {
            // The separator is appended so a sibling that only shares the prefix fails: with dir
            // /d/cfg, /d/cfg2/a does not start with "/d/cfg/". The directory itself also counts as
            // outside.
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * One entry of the server list, with its fields filled from the JSON by name.
     */
    private static class ConfigFile {
        String name;
        String url;
        String md5;
    }

    public interface Listener {
        void onMessage(String message);

        void onFileUpdated(String fileName, boolean isSuccess);

        void onConfigFetched(boolean isSuccess);
    }
}
