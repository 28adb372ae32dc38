/*
 * Sets up every test the same way. backend() resets static app state and starts the backend from
 * JSON built here, login() writes the stored login that screens read when they start, and
 * waitUntil() polls in a bounded loop until background threads and main-looper work have reached a
 * state. Tests call backend() first, then login() when a screen needs a signed-in user, then
 * waitUntil().
 */
package com.fenlavia.vff;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.facebook.Session;
import com.fenlavia.vff.utility.StoreDataUser;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * What the tests share: the backend stand-in seeded with small data, a stored login and a bounded
 * wait that idles the main looper while background work runs.
 */
public final class TestHost {

	public static final String UID = "1001";
	public static final String TOKEN = "token-1001";
	public static final String POST = "post_1";

	/**
	 * Clears the app's singletons, which outlive a test's application, then seeds the backend
	 * stand-in with two users, newsCount stories (story i has post "post_i"), and post_1 with one
	 * like by the other user and commentCount comments.
	 */
	public static BackendServer backend(int newsCount, int commentCount) throws Exception {
		// Each entry is a class path under com.fenlavia.vff plus a static field name. For
		// services.VffService.sVffService, splitting at the last dot gives class
		// com.fenlavia.vff.services.VffService and field sVffService, which is then set to null.
		for (String field : new String[] { "services.VffService.sVffService", "Global.sAccount",
				"Global.sActivity" }) {
			int dot = field.lastIndexOf('.');
			Field f = Class.forName("com.fenlavia.vff." + field.substring(0, dot)).getDeclaredField(field.substring(dot + 1));
			f.setAccessible(true);
			f.set(null, null);
		}
		// The SDK's active session is also static, so it is dropped too.
		Session.setActiveSession(null);
		StringBuilder news = new StringBuilder();
		for (int i = 1; i <= newsCount; i++) {
			// Story ids are JSON numbers, while post ids are strings. The day field is 1 + i % 28,
			// so it stays between 1 and 28 for any count, and story 28 gets 01.
			news.append(i > 1 ? "," : "").append(String.format("{\"id\":%d,\"title\":\"Story %d\","
					+ "\"content\":\"<p>Body %d</p>\",\"featureImage\":\"http://api.example/img/f%d.png\","
					+ "\"thumbnailImage\":\"http://api.example/img/t%d.png\",\"facebookPostId\":\"post_%d\","
					+ "\"postedAt\":\"%02d/11/2026 08:00:00\"}", i, i, i, i, i, i, 1 + i % 28));
		}
		StringBuilder comments = new StringBuilder();
		// Every comment is written by the second user.
		for (int i = 1; i <= commentCount; i++) {
			comments.append(i > 1 ? "," : "").append(String.format(
					"{\"id\":\"c%d\",\"from\":{\"id\":\"1002\",\"name\":\"Tran Thi B\"},\"message\":\"Comment %d\"}", i, i));
		}
		// The first user's fields match UID, TOKEN and what login() stores, so the stored profile
		// and the served profile agree.
		return BackendServer.start("{\"users\":["
				+ "{\"fbUid\":\"1001\",\"fbToken\":\"token-1001\",\"name\":\"Nguyen Van A\",\"gender\":\"male\","
				+ "\"email\":\"a@example.com\",\"phone\":\"0901000001\",\"city\":\"Hà Nội\",\"identify\":\"0123\",\"address\":\"1 Trang Tien\"},"
				+ "{\"fbUid\":\"1002\",\"fbToken\":\"token-1002\",\"name\":\"Tran Thi B\",\"gender\":\"female\"}],"
				+ "\"news\":[" + news + "],"
				+ "\"posts\":{\"post_1\":{\"likes\":[\"1002\"],\"comments\":[" + comments + "]}}}");
	}

	/** Stores the login that LoginActivity leaves behind. */
	public static void login() {
		Context context = RuntimeEnvironment.getApplication();
		StoreDataUser.setFBuid(context, UID);
		StoreDataUser.setFBtoken(context, TOKEN);
		StoreDataUser.setUserInfo(context, "Nguyen Van A", true, "a@example.com", "0901000001",
				"Hà Nội", "0123", "1 Trang Tien");
	}

	/** Idles the main looper until the condition holds, for ten seconds at the most. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// The loop idles the looper before each check, so pending main-thread work runs even when
		// the condition already holds. Once the deadline passes the test fails, and the 20 ms
		// sleep gives background threads time between polls.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			Thread.sleep(20);
		}
	}
}
