/*
 * One static counter under the class lock. It is not persisted, so after a restart ids start again
 * from the clock.
 */
package com.calbedor.ahanalytics.storage;

/**
 * Ids of the event, flow and error records: the current time in milliseconds, raised above the last
 * id given out, so two records never share an id even when made in the same millisecond, and ids
 * keep the order in which the records were made.
 */
public class IdGenerator {

    private static long lastId = 0;

    public static synchronized String next() {
        // Two calls in millisecond 1000 give 1000, then 1001.
        lastId = Math.max(System.currentTimeMillis(), lastId + 1);
        return String.valueOf(lastId);
    }
}
