/*
 * Keeps recently browsed car ids in AppPreferences as one comma-terminated string, e.g. "1,2,".
 * Each new id is appended, and the oldest is dropped once ten are stored.
 */
package com.calbedor.usedcar.uccarlist;

import com.calbedor.usedcar.prefs.AppPreferences;

public class CarIdHistory {

    public static void addCarId(long carId) {
        String carIds = getCarIds();
        // 最多保留10个，超出时去掉最早的一个
        if (carIds.split("[,]").length > 9) {
            carIds = carIds.substring(carIds.indexOf(",") + 1);
        }
        AppPreferences.setBrowseCars(carIds + carId + ",");
    }

    public static String getCarIds() {
        return AppPreferences.getBrowseCars();
    }

}
