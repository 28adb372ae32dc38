/*
 * TimePicker subclass that passes each of the three standard view constructors straight to
 * TimePicker and adds nothing else.
 */
package vn.torratro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

public class BaseTimePicker extends TimePicker {

	public BaseTimePicker(Context context) {
		super(context);
	}

	public BaseTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseTimePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
