/*
 * Argument check that throws NullPointerException naming the null argument.
 */
package com.quanora.kepler.internal;

public final class Validate {

    public static void notNull(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }
}
