package com.drarovo.app.bizzonandroidlibrary;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Gates toasts and Logcat output behind two static switches that start off and are shared by every
 * instance, so one setShowLog or setShowToast call turns output on or off for the whole app. Each
 * instance keeps a Context only to build its toasts.
 */
public class DebugApp {
	private static boolean isShowLog = false;
	private static boolean isShowToast = false;
		
	public static void setShowLog(boolean isShowLog) {
		DebugApp.isShowLog = isShowLog;
	}

	public static void setShowToast(boolean isShowToast) {
		DebugApp.isShowToast = isShowToast;
	}

	/**
	 * Passed to Toast.makeText for every toast this instance shows.
	 */
	private final Context context;
	
	public DebugApp(Context context) {
		this.context = context;
	}
	
	public void popLongToast(String msg) {
		if(isShowToast) {
			Toast toast = makeToast(msg, Toast.LENGTH_LONG);
			toast.show();
		}
	}
	
	public void popShortToast(String msg) {
		if(isShowToast) {
			Toast toast = makeToast(msg, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	private Toast makeToast(String msg, int length){
		return Toast.makeText(context, msg, length);
	}
	
	public void LogD(String tag, String msg) {
		if(isShowLog)
			Log.d(tag, msg);
	}
	
	public void LogV(String tag, String msg) {
		if(isShowLog)
			Log.v(tag, msg);
	}
	
	public void LogI(String tag, String msg) {
		if(isShowLog)
			Log.i(tag, msg);
	}

	public void LogE(String tag, String msg) {
		if(isShowLog)
			Log.e(tag, msg);
	}
}
