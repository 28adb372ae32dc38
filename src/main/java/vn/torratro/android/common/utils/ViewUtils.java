package vn.torratro.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

	public static void setupUI(Activity activity, View view) {
		setupUI(activity, view, new ArrayList<View>());
	}

	/**
	 * Touching any view of the tree but an edit field or one of excludedViews hides the soft
	 * keyboard; the touch is still handled as usual.
	 */
	public static void setupUI(final Activity activity, View view, List<View> excludedViews) {
		if (!(view instanceof EditText) && !excludedViews.contains(view)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard(activity, v);
					return false;
				}
			});
		}

		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				setupUI(activity, ((ViewGroup) view).getChildAt(i), excludedViews);
			}
		}
	}

	/**
	 * Any view of the window serves: the keyboard is hidden for the whole window.
	 */
	public static void hideSoftKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void startAnimation(Context context, View view, int animId) {
		view.startAnimation(AnimationUtils.loadAnimation(context, animId));
	}

	/**
	 * Tints the background (an ImageView without one: its image) with the RGB color while the
	 * view is pressed.
	 */
	public static void performEffectColorOnTouch(View view, MotionEvent motionEvent, int color) {
		Drawable drawable = view.getBackground();
		if (drawable == null && view instanceof ImageView) {
			drawable = ((ImageView) view).getDrawable();
		}
		if (drawable == null) {
			return;
		}

		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// mutate() keeps the tint off other views that share the drawable's resource.
			drawable.mutate().setColorFilter(0xFF000000 | color, PorterDuff.Mode.MULTIPLY);
			view.invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			drawable.clearColorFilter();
			view.invalidate();
			break;
		}
	}

	/**
	 * Sizes the list to show every row at once (for a list inside a scroll view); extraHeight is
	 * added to the rows and dividers.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView, int extraHeight) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
				+ extraHeight;
		listView.setLayoutParams(params);
	}
}
