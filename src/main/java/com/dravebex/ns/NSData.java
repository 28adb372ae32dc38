package com.dravebex.ns;

/**
 * The bytes a response carries.
 */
public class NSData {
	private byte[] mBytes;

	public NSData(byte[] bytes) {
		mBytes = bytes;
	}

	public byte[] bytes() {
		return mBytes;
	}
}
