/*
 * Converts a colour given as an int or as hex text into an Android colour int. The hex digits are
 * left-padded with zeros to six, prefixed with "#" and parsed by Color.parseColor.
 */
package vn.torratro.android.common.utils;

import android.graphics.Color;

public final class ColorUtils {
	
	public static int convertToRgbColor(int color) {
		// Example: 0xFF00 becomes "ff00" and then "#00ff00".
		return convertToRgbColor(Integer.toHexString(color));
	}
	
	public static int convertToRgbColor(String color) {
		return Color.parseColor(toHexColor(color));
	}
	
	// Left-pads the hex value with zeros to 6 digits and prefixes it with "#"
	private static String toHexColor(String sOriginal) {
		StringBuilder result = new StringBuilder();
		String sAppend = "0";
		
		int max = 6;
		
		if(sOriginal.equalsIgnoreCase(sAppend)) {
			
		}
		
		int range = max - sOriginal.length();
		for(int i = 0 ; i < range ; i ++) {
			result.append(sAppend);
		}
		
		result.append(sOriginal);
		result.insert(0, "#");
		
		return result.toString();
	}
}
