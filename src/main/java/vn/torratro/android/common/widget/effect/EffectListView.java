/*
 * ListView that turns off its vertical fading edge and calls
 * ViewUtils.setListViewHeightBasedOnChildren after every setAdapter. It keeps an effect colour
 * like the other effect views, but it sets no touch listener, so performEffectColorOnTouch runs
 * only when called from outside.
 */
package vn.torratro.android.common.widget.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import vn.torratro.android.common.utils.ViewUtils;

@SuppressWarnings("unused")
public class EffectListView extends ListView implements IEffectColorOnTouch {

	private static final String TAG = "EffectListView";

	private int mEffectColor;

	public EffectListView(Context context) {
		super(context);
		mEffectColor = IEffectColorOnTouch.LIGHT_GREY;
		initialize();
	}

	public EffectListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mEffectColor = IEffectColorOnTouch.LIGHT_GREY;
		initialize();
	}

	public EffectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mEffectColor = IEffectColorOnTouch.LIGHT_GREY;
		initialize();
	}

	private void initialize() {

		setVerticalFadingEdgeEnabled(false);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Runs after super.setAdapter so the helper works with the new adapter.
		ViewUtils.setListViewHeightBasedOnChildren(this, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every event passes through this view's own onTouchEvent. Returning false never
		// intercepts, so children still receive the whole gesture.
		onTouchEvent(ev);
		return false;
	}

	@Override
	public void performEffectColorOnTouch(View view, MotionEvent motionEvent) {
		ViewUtils.performEffectColorOnTouch(view, motionEvent, mEffectColor);
	}

	public void setEffectColor(int color) {
		mEffectColor = color;
	}
}
