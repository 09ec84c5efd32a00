/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.calbedor.ahkit;

public class Placeholder {
}
