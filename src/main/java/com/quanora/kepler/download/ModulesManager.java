/*
 * Gives one shared access point to cached module configuration: a lazily built singleton that
 * wraps a ModulesCache and a LocalBroadcastManager and passes load, contains and save calls to the
 * cache. Saving sends a local broadcast when a different configuration was already stored. isE
 * decides whether an incoming configuration is newer than the stored one, and clear removes both
 * the cached entry and the installed file.
 */
package com.quanora.kepler.download;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.internal.Utility;
import com.quanora.kepler.internal.Validate;
import com.quanora.kepler.plugin.APPluginUtils;

import java.io.File;

/**
 * 对Module的配置文件进行管理，提供判断更新、缓存功能
 */
public class ModulesManager {

    static final String ACTION_CURRENT_MODULES_CHANGED =
            "com.quanora.kepler.ACTION_CURRENT_MODULES_CHANGED";
    static final String EXTRA_OLD_MODULES = "com.quanora.kepler.EXTRA_OLD_MODULES";
    static final String EXTRA_NEW_MODULES = "com.quanora.kepler.EXTRA_NEW_MODULES";

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ModulesManager instance;

    /**
     * These are static but assigned only by the private constructor, so they are set only after
     * getInstance has run.
     */
    private static LocalBroadcastManager localBroadcastManager;
    private static ModulesCache modulesCache;

    /**
     * 构造函数
     * @param localBroadcastManager
     * @param modulesCache
     */
    private ModulesManager(LocalBroadcastManager localBroadcastManager,
                          ModulesCache modulesCache) {
        Validate.notNull(localBroadcastManager, "localBroadcastManager");
        Validate.notNull(modulesCache, "modulesCache");
        ModulesManager.localBroadcastManager = localBroadcastManager;
        ModulesManager.modulesCache = modulesCache;
    }

    /**
     * 获取单例对象
     *
     * @return
     */
    public static ModulesManager getInstance() {
        // The outer test skips the lock after the first call. The inner test stops two threads
        // that both saw null from each building an instance.
        if (instance == null) {
            synchronized (ModulesManager.class) {
                if (instance == null) {
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(KeplerSdk.getApplicationContext());

                    ModulesCache modulesCache = new ModulesCache();
                    instance = new ModulesManager(localBroadcastManager, modulesCache);
                }
            }
        }
        return instance;
    }

    /**
     * 获取
     * @param name
     * @return
     */
    public Modules load(String name) {
        return modulesCache.load(name);
    }

    /**
     * 是否已缓存
     * @return
     */
    public boolean contains(String name) {
        return modulesCache.contains(name);
    }

    /**
     * 放到 Module的缓存文件 ModulesCache当中，有变化时发出一个广播
     * @param modules
     */
    public void set(String name, Modules modules) {
        set(name, modules, true);
    }

    /**
     * 判断这个Modules是否比缓存当中的大，缓存中没有时也返回true
     * @param newModules
     * @return
     */
    public boolean isE(Modules newModules){
        boolean result = true;
        String name = newModules.getModulesName();
        if (modulesCache.contains(name)){
            Modules oldModules = modulesCache.load(name);
            // Versions are parsed as integers, so a non-numeric value throws
            // NumberFormatException. An equal version does not count as newer: a new 12 against a
            // cached 9 gives true, and 9 against 9 gives false.
            if(Integer.valueOf(newModules.getLastVersion()) <=
                    Integer.valueOf(oldModules.getLastVersion())) {
                result = false;
            }
        }
        return result;
    }
    /**
     * 清除某一个modules的信息，和文件
     * @param context
     * @return
     */
    public boolean clear(Context context, String name) {
        if (modulesCache.contains(name)) {
            modulesCache.clear(name);
        }

        // The cache entry is gone even when no installed file exists. The return value reports
        // only the file deletion, false when there is no file or delete fails.
        File file = APPluginUtils.getInstallPath(context, name);
        if (file != null && file.exists()) {
            return file.delete();
        }

        return false;
    }

    private void set(String name, Modules modules, boolean writeToCache) {
        if (writeToCache) {
            Modules oldModules = null;
            // The first save of a name sends no broadcast. One is sent only when the stored entry
            // differs by Utility.areObjectsEqual, and it goes out before the new value is saved.
            if (modulesCache.contains(name)) {
                oldModules = modulesCache.load(name);
                if(!Utility.areObjectsEqual(oldModules, modules)) {
                    sendModulesChangedBroadcast(oldModules, modules);
                }
            }
            modulesCache.save(name, modules);
        }
    }

    private static void sendModulesChangedBroadcast(Modules oldModules, Modules newModules) {
        Intent intent = new Intent(ACTION_CURRENT_MODULES_CHANGED);
        // Receivers get the old and new configuration from the extras. Because the broadcast is
        // local, it stays within this app's process.
        intent.putExtra(EXTRA_OLD_MODULES, oldModules);
        intent.putExtra(EXTRA_NEW_MODULES, newModules);
        localBroadcastManager.sendBroadcast(intent);
    }
}
