/*
 * Gathers the app's shared constants in one place: server and Graph API endpoint URLs built by
 * concatenating paths onto a base, tab tags, preference and intent-extra keys, and the retry
 * settings that the network tasks use.
 */
package com.fenlavia.vff;

public class Const {
	public static final String URL_BASE = "http://api.example";
	
	/**
	 * Each endpoint extends the prefix above it, so changing URL_BASE moves every server path at
	 * once, e.g. URL_NEWS_DETAIL becomes URL_BASE + "/api/0/news/detail".
	 */
	public static final String URL_API     = URL_BASE + "/api/0";
	public static final String URL_REGISTER = URL_API + "/register";
	public static final String URL_REGISTER_DEVICE = URL_API + "/register_device";
	public static final String URL_NEWS    = URL_API + "/news";
	public static final String URL_NEWS_DETAIL    = URL_API + "/news/detail";

	
	public static final String URL_FB_BASE     = "https://graph.facebook.com";
	/**
	 * The %s placeholders in these Graph URLs must be filled, e.g. with String.format, before the
	 * URL can be requested.
	 */
	public static final String URL_FB_AVATAR   = URL_FB_BASE + "/%s/picture?width=100&height=100&type=square";
	public static final String URL_FB_FQL      = URL_FB_BASE + "/fql";
	public static final String URL_FB_LIKES    = URL_FB_BASE + "/%s/likes";
	public static final String URL_FB_COMMENTS = URL_FB_BASE + "/%s/comments";
	
	
	public static final String TAB_NEWS = "TAB_NEWS";
	public static final String TAB_MENU = "TAB_MENU";
	
	public static final String PREFS = "VFFApp";
	public static final String PREF_ACCESS_TOKEN = "fbtoken";
	
	public static final String EXTRA_NEWS = "EXTRA_NEWS";

	// a request that fails is tried this many times in all, waiting a little longer before each try
	public static final int RETRIES = 3;
	/**
	 * Milliseconds, multiplied by the zero-based try index, so with RETRIES 3 the waits before the
	 * tries are 0, 1000 and 2000 ms, 3000 ms in all.
	 */
	public static final int RETRY_DELAY = 1000;
}
