/*
 * Checks NumberUtils.isMobileNumber against two valid numbers and a set of invalid ones.
 */
package com.calbedor.ahkit.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The mobile-number rule the price-inquiry form checks before sending a code or the offer. */
public class NumberUtilsTest {

    @Test
    public void mobileNumberIsElevenDigitsStartingOneThenThreeToNine() {
        assertTrue(NumberUtils.isMobileNumber("13800000001"));
        assertTrue(NumberUtils.isMobileNumber("19912345678"));
        // Each bad case breaks one part of the rule: second digit 2, first digit 2, ten digits,
        // twelve digits, a letter, empty, and null, which must give false rather than throw.
        for (String bad : new String[]{"12345678901", "23800000001", "1380000000", "138000000012", "1380000000a", "", null}) {
            assertFalse(bad, NumberUtils.isMobileNumber(bad));
        }
    }
}
