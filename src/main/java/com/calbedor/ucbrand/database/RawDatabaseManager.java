/*
 * Installs a prebuilt SQLite file from a raw resource into the cache database directory and opens
 * it. The file is copied when it is absent, or when the app version code exceeds the one recorded
 * under "<dbName>.ver". The current version is then recorded, so each app update replaces the file
 * once. Subclasses supply the name and resource through the constructor.
 */
package com.calbedor.ucbrand.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.RawRes;

import com.calbedor.ahkit.cache.CacheDirHelper;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.RawResourceCopier;

import java.io.File;

public abstract class RawDatabaseManager {
    /* Android 上下文*/
    private Context appContext;
    /* DB路径*/
    private String dbPath = null;
    /* raw sql data resource id*/
    @RawRes
    private int rawResId;
    /* Database*/
    private SQLiteDatabase database = null;
    /* Preferences 用于保存db版本 */
    private SharedPreferences preferences = null;
    /* db后面的版本号，用于每个版本更新时创建 */
    private String versionKey = "";

    /**
     * All subclasses share one preferences file named after this class; the per-name versionKey
     * keeps their recorded versions apart.
     */
    public RawDatabaseManager(Context context, String dbName, @RawRes int resId){
        //fence against memory-leaks - use application context
        appContext = context.getApplicationContext();
        rawResId = resId;
        versionKey = dbName + ".ver";
        dbPath = CacheDirHelper.getInstance(context).getDatabaseDir() + "/" + dbName;
        if(context == null){
            throw new NullPointerException("UsedDBManager Context is null");
        }
        // 读取配置表数据，存在指定一个名字
        preferences = context.getSharedPreferences(RawDatabaseManager.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * 打开数据库
     */
    public SQLiteDatabase open(){
        try {
            File file = new File(dbPath);
            //如果存在
            if (file.exists()) {
                //获取应用版本号
                int versionCode = AppInfo.getVersionCode(appContext);
                //获取已保存的db版本号
                int dbVersion = preferences.getInt(versionKey, 0);
                //如果版本高就覆盖原先
                if (dbVersion < versionCode) {
                    // The stale file is deleted and recreated empty before the resource is copied
                    // over it.
                    if (file.exists()) {
                        file.delete();
                        file.createNewFile();
                        //将指定的库进行拷贝到DB存放地址上
                        RawResourceCopier.copy(appContext, dbPath, rawResId);
                    }
                    //保存db版本号
                    preferences.edit().putInt(versionKey, versionCode).commit();
                }
            } else {
                //将指定的库进行拷贝到DB存放地址上
                RawResourceCopier.copy(appContext, dbPath, rawResId);
                //保存db版本号
                preferences.edit().putInt(versionKey, AppInfo.getVersionCode(appContext)).commit();
            }
            // Releases any handle from an earlier open before the field is reassigned, so repeated
            // open calls do not leave older handles open.
            close();
            database =  SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            return database;
        } catch (Exception e) {
            // Any copy, file or open failure is only printed; the method then returns null, so
            // callers must check for null.
            e.printStackTrace();
        }
        return null;
    }

    public void close(){
        if(database != null){
            database.close();
        }
    }
}
