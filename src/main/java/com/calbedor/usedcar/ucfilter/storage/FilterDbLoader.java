/*
 * Lazily created singleton that reads filter option titles from a local SQLite database into a
 * lookup map. Each call to loadFilterTitles opens the database through FilterDatabaseManager,
 * queries both option tables, and closes everything before returning.
 */
package com.calbedor.usedcar.ucfilter.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calbedor.usedcar.UsedCarApplication;

import java.util.HashMap;
import java.util.Map;

public class FilterDbLoader {

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized FilterDbLoader getInstance() {
        if (instance == null) {
            instance = new FilterDbLoader();
        }
        return instance;
    }

    private Context context;
    private SQLiteDatabase database;

    private static FilterDbLoader instance;

    private FilterDbLoader() {
        // The context is read once, when the instance is first created.
        context = UsedCarApplication.getContext();
    }

    public synchronized Map<String, String> loadFilterTitles() {
        Map<String, String> result = null;
        synchronized (new Object()) {
            Cursor cursor = null;
            try {
                database = FilterDatabaseManager.getInstance(context).openDatabase();
                if (database == null) return result;
                // Rows whose value is 'no_value' are excluded from both tables. The lookup key is
                // KEY concatenated with value, so KEY "a" and value "1" give "a1". Rows with the
                // same concatenated key overwrite earlier ones.
                cursor = database.rawQuery("SELECT KEY ||value, title FROM FILTER_ITEM WHERE Value != 'no_value'\n" +
                        "\tUNION ALL\n" +
                        "  SELECT KEY || value, title FROM FILTER_ITEM_CHILD WHERE Value != 'no_value';", null);
                result = new HashMap<>();
                while (cursor.moveToNext()) {
                    String key = cursor.getString(0);
                    String value = cursor.getString(1);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        result.put(key, value);
                    }
                }
                // Returns null, not an empty map, when no rows qualify, when the database cannot
                // be opened, or when any exception occurs.
                if (result.size() <= 0) {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            } finally {
                // This runs on every exit path, including the early returns, so the cursor and
                // database are released each call.
                if (cursor != null) cursor.close();
                if (database != null) database.close();
                FilterDatabaseManager.getInstance(context).closeDatabase();
            }
        }
        return result;
    }

}
