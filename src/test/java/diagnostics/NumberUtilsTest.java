/*
 * Pins NumberUtils.isNumeric to integers or decimals with digits on both sides of the point, and
 * false for null, empty or trailing text. It also pins sha256 to a fixed 64-character lower-case
 * hex digest.
 */
package diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumberUtilsTest {

    @Test
    public void numericIsAPlainIntegerOrDecimal() {
        assertTrue(NumberUtils.isNumeric("12"));
        assertTrue(NumberUtils.isNumeric("23.4"));
        assertFalse(NumberUtils.isNumeric(""));
        assertFalse(NumberUtils.isNumeric(null));
        assertFalse(NumberUtils.isNumeric("23.4 ms"));
        assertFalse(NumberUtils.isNumeric("1."));
    }

    @Test
    public void sha256IsLowerCaseHex() throws Exception {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", NumberUtils.sha256("abc"));
    }
}
