/*
 * Loads the bold or normal font from the assets font folder. Each call builds a new Typeface from
 * the asset file.
 */
package com.fenlavia.vff.utility;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtility {

	public static Typeface getfontBold(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"font/Vf-Helve Bold.ttf");
	}

	public static Typeface getfontNormal(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"font/Vf-Helve Normal.ttf");
	}
}
