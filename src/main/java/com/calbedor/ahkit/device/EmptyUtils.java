/*
 * Null-or-empty checks for strings, collections, maps, object arrays and primitive arrays, each
 * not-empty method being the negation of its empty counterpart.
 */
package com.calbedor.ahkit.device;

import java.util.Collection;
import java.util.Map;

public class EmptyUtils {

    public static <T> boolean isArrayNotEmpty(T[] array){
        return !isArrayEmpty(array);
    }

    public static <T> boolean isNotEmpty(T obj){
        return !isEmpty(obj);
    }

    /**
     * Null counts as empty, and a String is empty only at length zero, so "  " is not empty. Any
     * type not tested here yields false unless null, including an object array passed as T, so an
     * empty String[] given to this method is not empty.
     */
    public static <T> boolean isEmpty(T obj){
        if(obj == null)
            return true;
        if (obj instanceof String) {
            return "".equals(obj);
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        if (obj instanceof int[]) {
            return ((int[]) obj).length == 0;
        }
        if (obj instanceof short[]) {
            return ((short[]) obj).length == 0;
        }
        if (obj instanceof long[]) {
            return ((long[]) obj).length == 0;
        }
        if (obj instanceof byte[]) {
            return ((byte[]) obj).length == 0;
        }
        if (obj instanceof float[]) {
            return ((float[]) obj).length == 0;
        }
        if (obj instanceof double[]) {
            return ((double[]) obj).length == 0;
        }
        if (obj instanceof char[]) {
            return ((char[]) obj).length == 0;
        }
        if (obj instanceof boolean[]) {
            return ((boolean[]) obj).length == 0;
        }
        return false;
    }

    public static <T> boolean isArrayEmpty(T[] array){
        // A null array counts as empty, just like a zero-length one.
        return array == null || array.length == 0;
    }
}
