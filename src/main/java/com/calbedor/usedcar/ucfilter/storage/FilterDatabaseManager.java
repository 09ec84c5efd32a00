/*
 * Gives the process one RawDatabaseManager set up with the name filter.db and the raw resource
 * R.raw.filter, and exposes its open and close.
 */
package com.calbedor.usedcar.ucfilter.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.ucbrand.database.RawDatabaseManager;
import com.calbedor.usedcar.R;

/**
 * The local filter database (tables FILTER_ITEM and FILTER_ITEM_CHILD with columns KEY, value and
 * title), shipped as res/raw/filter and copied into place on first open.
 */
public class FilterDatabaseManager extends RawDatabaseManager {

    private static final String DB_NAME = "filter.db";

    private static FilterDatabaseManager instance;

    /**
     * Created lazily under the class lock; only the first call's context reaches the constructor,
     * and later contexts are ignored.
     */
    public static synchronized FilterDatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new FilterDatabaseManager(context);
        }
        return instance;
    }

    private FilterDatabaseManager(Context context) {
        super(context, DB_NAME, R.raw.filter);
    }

    public SQLiteDatabase openDatabase() {
        return open();
    }

    public void closeDatabase() {
        close();
    }
}
