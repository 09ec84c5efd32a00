/*
 * Empty final class with no members.
 */
package com.calbedor.ahanalytics;

public final class Utils {
}
