/*
 * NONE is 0 and means no brand or series chosen; the brand list skips restoring and refreshing for
 * it.
 */
package com.calbedor.ucbrand;

/**
 * 选车常量
 */
public class BrandConstants {

    public static final int NONE = 0;
}
