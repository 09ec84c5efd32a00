// Stand-in for Tencent Tinker's patch installer (the hot-fix engine, not served by any registry).
// No code is patched here: a patch handed in is copied into the app's tinker folder, where the
// engine would load it at the next start, and reported in the log.
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class TinkerInstaller {
    private static final String TAG = "Tinker.TinkerInstaller";

    /** Takes the patch file at patchLocation: <files>/tinker/<its name>; a missing file is reported and kept nowhere. */
    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        // Only copied here; Tinker itself checks the patch and merges it in a separate patch
        // service.
        File patch = new File(patchLocation);
        File dir = new File(context.getFilesDir(), "tinker");
        try {
            dir.mkdirs();
            Files.copy(patch.toPath(), new File(dir, patch.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            Log.i(TAG, "patch received: " + patch.getName() + " (" + patch.length() + " bytes)");
        } catch (IOException e) {
            Log.e(TAG, "patch not received: " + patchLocation, e);
        }
    }
}
