/*
 * Declares an empty class with no fields and no methods of its own.
 */
package com.calbedor.usedcar.uclibrary.holder;

public class EmptyHolder {
}
