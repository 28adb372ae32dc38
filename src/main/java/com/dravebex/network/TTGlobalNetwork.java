/*
 * Keeps one process-wide count of running network requests, raised by each start call and lowered
 * by each stop call under the class lock.
 */
package com.dravebex.network;

public class TTGlobalNetwork {
	private static int mNetworkTaskCount;

	static {
		mNetworkTaskCount = 0;
	}

	public static synchronized void TTNetworkRequestStarted() {
		mNetworkTaskCount++;
	}

	/**
	 * Clamped at zero, so a stop with no matching start leaves the count at 0 instead of going
	 * negative.
	 */
	public static synchronized void TTNetworkRequestStopped() {
		mNetworkTaskCount--;
		mNetworkTaskCount = Math.max(0, mNetworkTaskCount);
	}
}
