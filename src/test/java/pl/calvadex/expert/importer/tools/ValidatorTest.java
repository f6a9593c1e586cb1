/*
 * Checks Validator.isRetired on PESEL numbers against a period given as MM-YYYY.
 */
package pl.calvadex.expert.importer.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

    @Test
    public void womanRetiresAt55OnTheLastDayOfThePeriod() {
        // tenth digit even: a woman; cut-off for 06-2020 is 30 June 1965
        assertTrue(Validator.isRetired("65062912345", "06-2020"));
        // Born 30 June 1965, exactly on the cut-off, still counts as retired.
        assertTrue(Validator.isRetired("65063012345", "06-2020"));
        assertFalse(Validator.isRetired("65070112345", "06-2020"));
    }

    @Test
    public void manRetiresAt60() {
        // The tenth digit 5 is odd, so this is a man: born 30 June 1960, he is 60 by 30 June 2020.
        assertTrue(Validator.isRetired("60063012355", "06-2020"));
        assertFalse(Validator.isRetired("60070112355", "06-2020"));
        // A birth on 31 December 1959 is well past the cut-off.
        assertTrue(Validator.isRetired("59123112355", "06-2020"));
    }

    @Test
    public void centuryComesFromTheMonthDigits() {
        // month 86: born 1890
        assertTrue(Validator.isRetired("90860112375", "06-2020"));
        // month 26: born 2001, not 1901
        assertFalse(Validator.isRetired("01260112345", "06-2020"));
        // month 06: born 1901
        assertTrue(Validator.isRetired("01060112345", "06-2020"));
    }
}
