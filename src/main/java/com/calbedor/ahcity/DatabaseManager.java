/*
 * Process-wide holder of one bundled database. init creates the single instance once, and
 * openDatabase hands out a shared connection, reopening it only after it was closed.
 */
package com.calbedor.ahcity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.ucbrand.database.RawDatabaseManager;

/**
 * 城市库（City、Province、HotArea），随应用以 res/raw 发布，首次使用时复制后打开；打开后一直复用
 */
public class DatabaseManager extends RawDatabaseManager {

    public static final String DB_NAME = "ChinaCountry.db";

    private static DatabaseManager instance;
    private SQLiteDatabase database;

    private DatabaseManager(Context context) {
        super(context, DB_NAME, R.raw.ahcity_china_country);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
    }

    /**
     * Returns null until init has run.
     */
    public static DatabaseManager getInstance() {
        return instance;
    }

    /**
     * @return 打开的数据库，不可用时为 null
     */
    public synchronized SQLiteDatabase openDatabase(String dbName) {
        // A closed connection is replaced, so a caller that closed it gets a fresh one on the next
        // call.
        if (database == null || !database.isOpen()) {
            database = open();
        }
        return database;
    }
}
