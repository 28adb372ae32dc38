/*
 * Holds app-wide static ints. GetSizeWindow.getSize fills the three numLetter values from the
 * screen width, and they read as 0 until it has run.
 */
package com.fenlavia.vff.utility;

public class DataObject {

	/**
	 * isFrom is plain shared state with no logic here, and any caller can overwrite it.
	 */
	public static int isFrom = 0;

	public static int numLetterBoldUpcaseTitle = 0;
	public static int numLetterBoldTitle = 0;
	public static int numLetterBody = 0;

	public static int getIsFrom() {
		return isFrom;
	}

	public static void setIsFrom(int isFrom) {
		DataObject.isFrom = isFrom;
	}

	public static int getNumLetterBoldUpcaseTitle() {
		return numLetterBoldUpcaseTitle;
	}

	public static void setNumLetterBoldUpcaseTitle(
			int numLetterBoldUpcaseTitle) {
		DataObject.numLetterBoldUpcaseTitle = numLetterBoldUpcaseTitle;
	}

	public static int getNumLetterBoldTitle() {
		return numLetterBoldTitle;
	}

	public static void setNumLetterBoldTitle(int numLetterBoldTitle) {
		DataObject.numLetterBoldTitle = numLetterBoldTitle;
	}

	public static int getNumLetterBody() {
		return numLetterBody;
	}

	public static void setNumLetterBody(int numLetterBody) {
		DataObject.numLetterBody = numLetterBody;
	}

}
