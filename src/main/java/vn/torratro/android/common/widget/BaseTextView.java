/*
 * TextView subclass whose three constructors each run the private setFontType after the TextView
 * setup; ScrollTextView extends it.
 */
package vn.torratro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BaseTextView extends TextView {

	public BaseTextView(Context context) {
		super(context);
		setFontType();
	}

	public BaseTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFontType();
	}

	public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFontType();
	}

	private void setFontType() {
	}
}
