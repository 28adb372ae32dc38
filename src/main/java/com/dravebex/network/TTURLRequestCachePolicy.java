/*
 * Cache policy values built as bit flags that callers can combine with bitwise OR.
 */
package com.dravebex.network;

public class TTURLRequestCachePolicy {
	public static final int NONE = 0x00000000;
	public static final int MEMORY = 0x00000001;
	public static final int DISK = 0x00000002;
	/**
	 * LOCAL is MEMORY | DISK, 1 | 2 = 3; DEFAULT is 7, adding NETWORK (4); NOCACHE takes its own
	 * bit, 8.
	 */
	public static final int LOCAL = 0x00000003;
	public static final int NETWORK = 0x00000004;
	public static final int DEFAULT = 0x00000007;
	public static final int NOCACHE = 0x00000008;
}
