// Stand-in for the TestFlight SDK: sessions are not reported anywhere; log goes to android.util.Log.
package com.testflightapp.lib;

import android.util.Log;

public class TestFlight {

	public static void startSession() {
	}

	public static void endSession() {
	}

	/**
	 * Only local, whereas the SDK also sends the message to its remote session log.
	 */
	public static void log(String message) {
		Log.i("TestFlight", message);
	}
}
