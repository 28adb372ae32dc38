package vn.torratro.android.common.utils;

/**
 * Info logging through android.util.Log, under a common tag when none is given.
 */
public class Log {
	private static final String TAG = "torratro";

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
