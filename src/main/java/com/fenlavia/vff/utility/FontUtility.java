package com.fenlavia.vff.utility;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtility {

	public static Typeface getfontBold(Context context) {
		Typeface fontBold = Typeface.createFromAsset(context.getAssets(),
				"font/Vf-Helve Bold.ttf");
		return fontBold;
	}

	public static Typeface getfontNormal(Context context) {
		Typeface fontNormal = Typeface.createFromAsset(context.getAssets(),
				"font/Vf-Helve Normal.ttf");
		return fontNormal;
	}
}
