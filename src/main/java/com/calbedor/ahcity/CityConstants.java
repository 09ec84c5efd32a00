package com.calbedor.ahcity;

/**
 * Holds the default id value, 0, for the city module.
 */
public class CityConstants {
    /**
     * default ID value
     */
    public static final int DEFAULT_VALUE = 0;
}
