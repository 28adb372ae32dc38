/*
 * Checks that convertToRgbColor makes a six-digit colour, given as an int or a hex string, opaque,
 * and keeps a value whose alpha byte is already set.
 */
package vn.torratro.android.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

	@Test
	public void hexIsPaddedToSixDigitsAndArgbKept() {
		assertEquals(0xFF0000FF, ColorUtils.convertToRgbColor(0x0000FF));
		assertEquals(0xFFFF0000, ColorUtils.convertToRgbColor("ff0000"));
		assertEquals(0x800000FF, ColorUtils.convertToRgbColor(0x800000FF));
	}
}
