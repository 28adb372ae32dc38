/*
 * Picks text length settings from the screen width in pixels and stores them in DataObject.
 */
package com.fenlavia.vff.utility;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class GetSizeWindow {

	/**
	 * The context must be an Activity, because the cast is what provides its window manager.
	 */
	public static void getSize(Context context) {

		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		int width = metrics.widthPixels;

		// The width bands are half-open. A width of 720 falls in the 600 to 799 band and sets 48,
		// 52 and 34. A width of 1080 or more takes the last branch.
		if (width < 480) {

			DataObject.setNumLetterBoldUpcaseTitle(28);
			DataObject.setNumLetterBody(44);
			DataObject.setNumLetterBoldTitle(22);

		} else if (width >= 480 && width < 600) {

			DataObject.setNumLetterBoldUpcaseTitle(49);
			DataObject.setNumLetterBody(37);
			DataObject.setNumLetterBoldTitle(23);

		} else if (width >= 600 && width < 800) {

			DataObject.setNumLetterBoldUpcaseTitle(48);
			DataObject.setNumLetterBody(52);
			DataObject.setNumLetterBoldTitle(34);

		} else if (width >= 800 && width < 1080) {
			DataObject.setNumLetterBoldUpcaseTitle(52);
			DataObject.setNumLetterBody(68);
			DataObject.setNumLetterBoldTitle(44);
		} else {
			DataObject.setNumLetterBoldUpcaseTitle(52);
			DataObject.setNumLetterBody(42);
			DataObject.setNumLetterBoldTitle(26);
		}

	}
}
