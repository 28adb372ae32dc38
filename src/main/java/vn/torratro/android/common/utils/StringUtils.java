package vn.torratro.android.common.utils;

import android.annotation.SuppressLint;

public final class StringUtils {

	private static final String TAG = "StringUtils";
	private static final String more = ".";
	/**
	 * split takes a regex, so the pipe is escaped; a bare "|" would be an empty alternation.
	 */
	private static final String separator = "\\|";

	/*
	 * This function use to split Web Service faultString.
	 */
	public static String[] getFaultString(String inputString) {
		return inputString.split(separator);
	}

	/**
	 * @param sOriginal
	 *            - Input string need trim
	 * @param maxChars
	 *            - Number of characters kept before the dots
	 * @return Trimmed string if need, cut characters replaced by dots
	 */
	public static String trim(String sOriginal, int maxChars) {
		// Up to three dots stand for the removed characters: "abcdef" with 3 gives "abc...", a
		// 100-character string with 10 gives 13 characters.
		if (sOriginal.length() > maxChars) {
			int range = sOriginal.length() - maxChars;
			StringBuilder result = new StringBuilder(sOriginal);
			
			result.delete(maxChars, result.length());

			for (int i = 0; i < Math.min(range, 3); i++) {
				result.append(more);
			}

			return result.toString();
		} else {
			return sOriginal;
		}
	}
	
	/**
	 * Changes the given builder in place and returns that same instance.
	 */
	public static StringBuilder trim(StringBuilder input, int length){
		if (input.length() > length) {
			int range = input.length() - length;
			
			input.delete(length, input.length());

			for (int i = 0; i < Math.min(range, 3); i++) {
				input.append(more);
			}
		}
		
		return input;
	}
	
	/*
	 * @param sInput - Input string will be removed contents of string sTrim
	 * @param sTrim - String will be removed from the input string if it exist
	 * */
	public static String trim(String sInput, String sTrim){
		// Strips sTrim repeatedly and case-insensitively from both ends: "xXabcx" with "x" gives
		// "abc". The length check on sTrim keeps an empty sTrim from looping forever.
		StringBuilder result = new StringBuilder(sInput);
		while(sTrim.length() > 0 && result.length() >= sTrim.length()
				&& result.substring(0, sTrim.length()).equalsIgnoreCase(sTrim)) {
			result.replace(0, sTrim.length(), "");
		}
		
		while(sTrim.length() > 0 && result.length() >= sTrim.length()
				&& result.substring(result.length() - sTrim.length(), result.length()).equalsIgnoreCase(sTrim)) {
			result.replace(result.length() - sTrim.length(), result.length(), "");
		}
		return result.toString();
	}
	
	/*
	 * @param sInput - String need capitalized its first character
	 * */
	public static String capitalizeFirstLetter(String sInput){
		// sInput must not be empty, or substring(0, 1) throws.
		return new StringBuilder(sInput.substring(0, 1).toUpperCase()).append(sInput.substring(1)).toString();
	}
	
	/**
	 * @param sOriginal - Input string
	 * @param isAtBeginning - Whether fill the input at the beginning of the string
	 * @param maxChars - Minimum length of fill result
	 * @param sFiller - String to fill
	 */
	public static String fill(String sOriginal, boolean isAtBeginning, int maxChars, String sFiller){
		StringBuilder result = new StringBuilder(sOriginal);
		return fill(result, isAtBeginning, maxChars, sFiller);
	}
	
	public static String fill(StringBuilder result, boolean isAtBeginning, int maxChars, String sFiller){
		// The whole sFiller is inserted each pass, so a multi-character filler can overshoot
		// maxChars; an empty sFiller never ends the loop while the input is short.
		while(result.length() < maxChars){
			result.insert(isAtBeginning ? 0 : result.length(), sFiller);
		}
		
		return result.toString();
	}
	
	@SuppressLint("DefaultLocale")
	public static String replaceAccents(String str) {
		// Lowercases first so only lowercase accented letters need listing; null input returns
		// null.
		str = str!=null?str.toLowerCase().replaceAll("[àáãảạăắằặẳẵâấầẩẫậ]", "a").replaceAll("[èéêẻẽẹệếềểễ]", "e").replaceAll("[ìíỉịĩ]", "i").replaceAll("[ọòóỏõôốồổỗộơớờởỡợ]", "o")
				.replaceAll("[ùúủụũưứừửữự]", "u").replaceAll("[ýỳỷỹỵ]", "y").replaceAll("[đ]", "d"):null;

		return str;
	}
	
	public static boolean compare(String text, String textCompare){
		// Only text is lowercased and accent-stripped, so textCompare must already be lowercase
		// without accents to match.
		return StringUtils.replaceAccents(text.trim()).contains(textCompare.trim());
	}
}
