/*
 * Maps a boxed type to its zero value by class identity, so primitive classes such as int.class,
 * and every other type, fall through to null.
 */
package com.quanora.kepler.internal;

/**
 * Default values for stored settings that are missing: false, zero, or null for other types.
 */
public final class Defaults {

    @SuppressWarnings("unchecked")
    public static <T> T defaultValue(Class<T> type) {
        if (type == Boolean.class) {
            return (T) Boolean.FALSE;
        } else if (type == Integer.class) {
            return (T) Integer.valueOf(0);
        } else if (type == Long.class) {
            return (T) Long.valueOf(0L);
        } else if (type == Float.class) {
            return (T) Float.valueOf(0f);
        }
        return null;
    }
}
