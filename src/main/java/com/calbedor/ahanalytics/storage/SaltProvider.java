/*
 * Hands every caller the same constant salt, fixed when the class is compiled.
 */
package com.calbedor.ahanalytics.storage;

/**
 * Salt of the module's signatures (the same placeholder the ad signature uses).
 */
public class SaltProvider {
    private static final String SALT = "YOUR_SIGN_SALT";

    public static String getSalt() {
        return SALT;
    }
}
