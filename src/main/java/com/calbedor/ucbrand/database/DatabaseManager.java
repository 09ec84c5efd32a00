/*
 * Gives process-wide access to the car database shipped as a raw resource. getHolder lazily
 * creates one shared instance, getHelper opens the database, and release closes it again.
 */
package com.calbedor.ucbrand.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.ucbrand.R;

/**
 * 车型库（CarBrand、CarSeries、CarSpec），随应用以 res/raw 发布；getHelper 打开，调用方关闭后 release
 */
public class DatabaseManager extends RawDatabaseManager {

    public static final String DB_NAME = "cars.db";

    private static DatabaseManager holder;

    private DatabaseManager(Context context) {
        super(context, DB_NAME, R.raw.ucbrand_cars);
    }

    public static synchronized DatabaseManager getHolder(Context context) {
        // Creation is synchronized and lazy; only the first caller's context is ever passed to the
        // constructor.
        if (holder == null) {
            holder = new DatabaseManager(context);
        }
        return holder;
    }

    public SQLiteDatabase getHelper() {
        return open();
    }

    public void release() {
        close();
    }
}
