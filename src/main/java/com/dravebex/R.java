package com.dravebex;

public final class R {
	public static final class drawable {
		public static final int icon = 0x7f02003d;

		public drawable() {
		}
	}

	public R() {
	}
}
