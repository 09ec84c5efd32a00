/*
 * Computes where a plugin module's apk lives: for module foo, <files>/kepler/foo/foo.apk, the same
 * place Files uses. It takes the context explicitly and creates no directory.
 */
package com.quanora.kepler.plugin;

import android.content.Context;

import com.quanora.kepler.internal.Files;

import java.io.File;

public final class APPluginUtils {

    /**
     * The installed file of a plugin module (its downloaded apk in the module directory).
     */
    public static File getInstallPath(Context context, String modulesName) {
        File moduleDir = new File(new File(context.getFilesDir(), Files.ROOT_DIR_NAME), modulesName);
        return new File(moduleDir, Files.toApkPath(modulesName));
    }
}
