/*
 * Creates one ClubDatabaseHelper from the given context and returns that same helper to every
 * caller.
 */
package com.calbedor.ucbrand.database;

import android.content.Context;

public class DatabaseHolder {
	private ClubDatabaseHelper helper = null;

	public DatabaseHolder(Context context) {
		helper = new ClubDatabaseHelper(context);
	}

	public synchronized ClubDatabaseHelper getHelper() {
		return helper;
	}

}
