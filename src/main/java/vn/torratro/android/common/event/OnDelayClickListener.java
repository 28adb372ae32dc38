/*
 * Lets a click action run at most once per delay window: the first performDelayClick call fires
 * onDelayClick and blocks later calls until a posted Runnable clears mCanClick after
 * mDelayClickTime milliseconds.
 */
package vn.torratro.android.common.event;

import android.os.Handler;
import android.view.View;

public abstract class OnDelayClickListener {
	public static final int SHORT_DELAY = 200;
	public static final int MEDIUM_DELAY = 500;
	public static final int LONG_DELAY = 1000;
	
	private boolean mCanClick = true;
	private int mDelayClickTime;
	
	public OnDelayClickListener() {
		mDelayClickTime = SHORT_DELAY;
	}
	
	public OnDelayClickListener(int delayClick) {
		mDelayClickTime = delayClick;
	}
	
	public abstract void onDelayClick(View v);
	
	public void performDelayClick(View v) {
		if (mCanClick) {
			mCanClick = false;
			onDelayClick(v);
			// The no-argument Handler binds to the calling thread's Looper, so performDelayClick
			// must be called from a thread that has one, such as the main thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mCanClick = true;
				}
			}, mDelayClickTime);
		}
	}
}
