/*
 * Reads values from a ksoap2 SoapObject by key, checking hasAttribute or hasProperty first so that
 * a missing key gives a fallback instead of a lookup. The fallback is empty text, a caller-given
 * default, 0 or false.
 */
package vn.torratro.android.common.utils;

import org.ksoap2.serialization.SoapObject;

public class SoapUtils {

	public static String getAttributeAsString(SoapObject so, String key) {
		String result = null;

		if (so.hasAttribute(key)) {
			result = so.getAttributeAsString(key);
		}

		// Covers both a missing attribute and a present one whose value is null.
		if (result == null) {
			result = "";
		}

		return result;
	}

	public static String getAttributeAsString(SoapObject so, String key,
			String defaultValue) {
		String result = null;

		if (so.hasAttribute(key)) {
			result = so.getAttributeAsString(key);
		}

		if (result == null) {
			result = defaultValue;
		}

		return result;
	}

	public static int getAttributeAsInteger(SoapObject so, String key) {
		int result = 0;

		if (so.hasAttribute(key)) {
			// A missing key gives 0, but a present value that is not an integer makes
			// Integer.valueOf throw NumberFormatException.
			result = Integer.valueOf(so.getAttributeAsString(key));
		}

		return result;
	}

	public static boolean getAttributeAsBoolean(SoapObject so, String key) {
		boolean result = false;

		if (so.hasAttribute(key)) {
			// Boolean.valueOf yields true only for "true" in any letter case; every other value
			// gives false.
			result = Boolean.valueOf(so.getAttributeAsString(key));
		}

		return result;
	}

	public static double getAttributeAsDouble(SoapObject so, String key) {
		double result = 0;

		if (so.hasAttribute(key)) {
			result = Double.valueOf(so.getAttributeAsString(key));
		}

		return result;
	}

	public static String getPropertyAsString(SoapObject so, String key) {
		String result = null;

		if (so.hasProperty(key)) {
			result = so.getPrimitivePropertySafelyAsString(key);
		}

		if (result == null) {
			result = "";
		}

		return result;
	}
}
