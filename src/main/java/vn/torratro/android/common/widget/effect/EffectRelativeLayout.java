/*
 * RelativeLayout with the same touch effect as EffectLinearLayout. Its constructors default the
 * colour to LIGHT_GREY and attach a listener that sends each event, with the current colour,
 * through ViewUtils.performEffectColorOnTouch.
 */
package vn.torratro.android.common.widget.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import vn.torratro.android.common.utils.ViewUtils;

public class EffectRelativeLayout extends RelativeLayout implements IEffectColorOnTouch {

	private int mEffectColor;
	
	public EffectRelativeLayout(Context context) {
		super(context);
		mEffectColor = IEffectColorOnTouch.LIGHT_GREY;
		initialize();
	}

	public EffectRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mEffectColor = IEffectColorOnTouch.LIGHT_GREY;
		initialize();
	}

	public EffectRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mEffectColor = IEffectColorOnTouch.LIGHT_GREY;
		initialize();
	}
	
	private void initialize() {
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				performEffectColorOnTouch(v, event);
				// Not consuming the touch lets RelativeLayout's own onTouchEvent still run, so
				// clicks on the layout work.
				return false;
			}
		});
	}

	@Override
	public void performEffectColorOnTouch(View view, MotionEvent motionEvent) {
		ViewUtils.performEffectColorOnTouch(view, motionEvent, mEffectColor);
	}

	public void setEffectColor(int color) {
		// Takes effect on the next touch event, since the listener reads the field each time.
		mEffectColor = color;
	}

}
