/*
 * Checks where the splash screen routes: to login when no uid is stored, and to the tab screen
 * once a login is stored.
 */
package com.fenlavia.vff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenlavia.vff.activity.MainTabActivity;
import com.fenlavia.vff.utility.DataObject;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * The splash must finish, and its private loading thread, read by reflection, must also end
	 * before the started intent is read. A positive letter-body count shows the splash loaded its
	 * data before routing.
	 */
	private Intent routeFromSplash() throws Exception {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		final SplashActivity activity = splash.get();
		TestHost.waitUntil(() -> activity.isFinishing());
		assertTrue(DataObject.getNumLetterBody() > 0);
		Field thread = SplashActivity.class.getDeclaredField("thread");
		thread.setAccessible(true);
		Thread loading = (Thread) thread.get(activity);
		TestHost.waitUntil(() -> !loading.isAlive());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void splashOpensLoginWithoutStoredUidAndTabsWithOne() throws Exception {
		TestHost.backend(1, 0);
		assertEquals(LoginActivity.class.getName(), routeFromSplash().getComponent().getClassName());

		TestHost.login();
		assertEquals(MainTabActivity.class.getName(), routeFromSplash().getComponent().getClassName());
	}
}
