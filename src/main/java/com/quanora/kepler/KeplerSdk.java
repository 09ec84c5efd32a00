/*
 * Holds the process-wide application context and the optional application id read from manifest
 * meta-data. sdkInitialize must run before getApplicationContext, which FileLruCache and Files
 * call to find their directories; until then that getter throws IllegalStateException.
 */
package com.quanora.kepler;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Entry point of the kepler SDK: the host application hands over its context once, in
 * Application.onCreate, before any config, module or download call.
 */
public final class KeplerSdk {

    /** Manifest meta-data holding the kepler application id (optional). */
    public static final String APPLICATION_ID_PROPERTY = "com.quanora.kepler.ApplicationId";

    private static volatile Context applicationContext;
    private static volatile String applicationId;

    public static synchronized void sdkInitialize(Context context) {
        // Only the first call takes effect and later contexts are ignored, so the stored id always
        // comes from the first initialization.
        if (applicationContext != null) {
            return;
        }
        // Keeping the application context rather than the one passed in avoids holding an Activity
        // alive through this static field.
        applicationContext = context.getApplicationContext();
        try {
            ApplicationInfo ai = applicationContext.getPackageManager().getApplicationInfo(
                    applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                Object id = ai.metaData.get(APPLICATION_ID_PROPERTY);
                // The value is converted with toString because meta-data may hold a number; when
                // the key is absent the id stays null.
                applicationId = id != null ? id.toString() : null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data: the package name alone selects the channel
        }
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("KeplerSdk.sdkInitialize(context) has not been called");
        }
        return applicationContext;
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
