/*
 * Checks SoapUtils' readers on one SoapObject: present values parse to their types, while a null
 * or missing value gives "", the passed fallback, 0 or false.
 */
package vn.torratro.android.common.utils;

import static org.junit.Assert.*;
import static vn.torratro.android.common.utils.SoapUtils.*;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;

public class SoapUtilsTest {

	@Test
	public void readsTypedValuesWithFallbacks() {
		SoapObject so = new SoapObject("urn:vff", "User").addAttribute("name", "An").addAttribute("age", "31")
				.addAttribute("vip", "TRUE").addAttribute("score", "2.5").addAttribute("nick", null)
				.addAttribute("tag", "yes").addProperty("city", "Hue").addProperty("note", null);
		assertEquals("An", getAttributeAsString(so, "name", "-"));
		assertEquals(31, getAttributeAsInteger(so, "age"));
		assertTrue(getAttributeAsBoolean(so, "vip"));
		assertEquals(2.5, getAttributeAsDouble(so, "score"), 0);
		assertEquals("Hue", getPropertyAsString(so, "city"));

		for (String key : new String[] { "nick", "none" }) {
			assertEquals("", getAttributeAsString(so, key));
			assertEquals("-", getAttributeAsString(so, key, "-"));
			assertEquals("", getPropertyAsString(so, key.equals("nick") ? "note" : key));
		}
		assertEquals(0, getAttributeAsInteger(so, "none") + getAttributeAsDouble(so, "none"), 0);
		// "TRUE" read as true above, while "yes" and a missing attribute read as false.
		assertFalse(getAttributeAsBoolean(so, "tag") || getAttributeAsBoolean(so, "none"));
		// Attributes and properties are looked up separately: name exists only as an attribute.
		assertEquals("", getPropertyAsString(so, "name"));
		// Text that does not parse is not defaulted: reading "An" as an integer throws.
		assertThrows(NumberFormatException.class, () -> getAttributeAsInteger(so, "name"));
	}
}
