/*
 * Contract for views that apply a colour effect to touch events, with two RGB colour constants
 * used as that colour.
 */
package vn.torratro.android.common.widget.effect;

import android.view.MotionEvent;
import android.view.View;

public interface IEffectColorOnTouch {

	public static final int LIGHT_BLUE = 0x3B5998;
	public static final int LIGHT_GREY = 0x707070;

	public void performEffectColorOnTouch(View view, MotionEvent motionEvent);
}
