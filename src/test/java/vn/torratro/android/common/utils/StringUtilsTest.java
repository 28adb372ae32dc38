/*
 * Checks StringUtils. trim either cuts to a length and adds dots, changing a builder in place, or
 * strips a string from both ends ignoring case. fill pads with whole copies of the filler.
 * replaceAccents lower-cases, drops Vietnamese accents and keeps null. compare ignores case,
 * accents and outer spaces.
 */
package vn.torratro.android.common.utils;

import static org.junit.Assert.*;
import static vn.torratro.android.common.utils.StringUtils.*;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void trimsCutWithDotsOrStripBothEnds() {
		assertEquals("abc...", trim("abcdef", 3));
		assertEquals("abc", trim("abc", 3));
		StringBuilder sb = new StringBuilder("abcd");
		assertSame(sb, trim(sb, 2));
		assertEquals("ab..", sb.toString());
		assertEquals("abc", trim("xXabcx", "x"));
		assertEquals("abc", trim("abc", ""));
	}

	@Test
	public void fillsAccentsCompareSplitAndCapitalize() {
		assertEquals("007", fill("7", true, 3, "0"));
		assertEquals("abxy", fill("ab", false, 3, "xy"));
		assertEquals("can tho, san, lau, da nang, hue, vu", replaceAccents("Cần Thơ, Sân, Lẩu, Đà Nẵng, Huế, Vũ"));
		assertNull(replaceAccents(null));
		assertTrue(compare(" Hà Nội ", " ha noi"));
		assertFalse(compare("Hà Nội", "Ha"));
		assertArrayEquals(new String[] { "E01", "Bad input" }, getFaultString("E01|Bad input"));
		assertEquals("Hà nội", capitalizeFirstLetter("hà nội"));
	}
}
