/*
 * String checks for digit-only input and mainland mobile numbers, plus two-decimal formatting of
 * floats.
 */
package com.calbedor.ahkit.device;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class NumberUtils {
    public static boolean isDigits(String input) {
        // The * quantifier also accepts the empty string, so "" is true, while null, "-1" and
        // "1.5" are false.
        return input != null && Pattern.compile("[0-9]*").matcher(input).matches();
    }
    public static String formatTwoDecimals(float number) {
        String strNumberFo = "";
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            // The pattern "0.00" pads and rounds to two places, e.g. 2f gives "2.00", and the
            // separator follows the default locale.
            strNumberFo = df.format(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strNumberFo;
    }
    public static boolean isNumeric(String input) {
        return isDigits(input);
    }
    /**
     * A mainland mobile number: 11 digits, "1" then 3 to 9, e.g. "13800000001"; "12345678901",
     * "1380000000" and "1380000000a" are not.
     */
    public static boolean isMobileNumber(String input) {
        return input != null && Pattern.compile("1[3-9][0-9]{9}").matcher(input).matches();
    }
}
