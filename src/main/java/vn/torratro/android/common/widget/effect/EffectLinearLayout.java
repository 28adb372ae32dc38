/*
 * LinearLayout that applies a touch colour effect. Each constructor sets LIGHT_GREY as the colour
 * and installs a listener that forwards every touch event to performEffectColorOnTouch, which
 * hands it to ViewUtils with the current colour.
 */
package vn.torratro.android.common.widget.effect;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import vn.torratro.android.common.utils.ViewUtils;

public class EffectLinearLayout extends LinearLayout implements
		IEffectColorOnTouch {

	private int mEffectColor;

	public EffectLinearLayout(Context context) {
		super(context);
		mEffectColor = IEffectColorOnTouch.LIGHT_GREY;
		initialize();
	}

	/**
	 * LinearLayout's three-argument constructor exists only from API level 11, which this
	 * annotation marks for lint.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public EffectLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mEffectColor = IEffectColorOnTouch.LIGHT_GREY;
		initialize();
	}

	public EffectLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mEffectColor = IEffectColorOnTouch.LIGHT_GREY;
		initialize();
	}

	private void initialize() {
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				performEffectColorOnTouch(v, event);
				// Returning false lets the layout's own onTouchEvent still run after the effect.
				return false;
			}
		});
	}

	@Override
	public void performEffectColorOnTouch(View view, MotionEvent motionEvent) {
		ViewUtils.performEffectColorOnTouch(view, motionEvent, mEffectColor);
	}

	public void setEffectColor(int color) {
		mEffectColor = color;
	}

}
