/*
 * Follows a push registration id from launch to both server records. The splash screen starts a
 * registration service, and that intent is replayed into GCMIntentService to store the id. A login
 * and the tab screen then send the id as the user's device token and as a registered device. A
 * second launch with the stored login resends the id without requesting a new one, and the last
 * test checks that a refused token update stops.
 */
package com.fenlavia.vff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenlavia.vff.activity.MainTabActivity;
import com.fenlavia.vff.pushnotification.CommonUtilities;
import com.fenlavia.vff.utility.StoreDataUser;
import com.fenlavia.vff.utility.UpdateTokenThread;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	@After
	public void clearToken() {
		System.clearProperty("facebook.access_token");
	}

	/** Opens the launcher and returns the screen it routes to. */
	private Intent splash() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestHost.waitUntil(() -> splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	/**
	 * Counts the device registration POSTs the backend recorded; each time the tab screen opens
	 * with a stored id, one more is added.
	 */
	private static long deviceRegistrations(BackendServer backend) {
		return backend.requests().stream().filter("POST /api/0/register_device"::equals).count();
	}

	@Test
	public void idFromTheSplashReachesBothServersForTheFanWhoLogsIn() throws Exception {
		BackendServer backend = TestHost.backend(0, 0);
		Application app = RuntimeEnvironment.getApplication();
		Intent login = splash();
		TestHost.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
		Intent registration = shadowOf(app).getNextStartedService();
		// startCommand with no flags and start id 1 delivers the captured registration intent,
		// whose registration_id extra the service stores.
		Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
		String id = registration.getStringExtra("registration_id");
		TestHost.waitUntil(() -> id.equals(CommonUtilities.getRegistrationId(app)));

		LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		System.setProperty("facebook.access_token", TestHost.TOKEN);
		loginActivity.findViewById(R.id.login_btn).performClick();
		TestHost.waitUntil(() -> loginActivity.isFinishing());
		Robolectric.buildActivity(MainTabActivity.class, shadowOf(loginActivity).getNextStartedActivity()).setup();
		// Both the device list and the user's device_token must hold the id before the checks
		// below run.
		TestHost.waitUntil(() -> backend.devices().size() == 1
				&& new JsonPrimitive(id).equals(backend.user(TestHost.UID).get("device_token")));
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(id, StoreDataUser.getGCMID(app));
		JsonObject device = backend.devices().get(0).getAsJsonObject();
		assertEquals(TestHost.UID, device.get("token").getAsString());
		assertEquals("android", device.get("type").getAsString());
		assertEquals(id, device.get("notificationToken").getAsString());

		// Started again with that stored login: the id is sent again, and no new one is asked for.
		assertEquals(MainTabActivity.class.getName(), splash().getComponent().getClassName());
		Robolectric.buildActivity(MainTabActivity.class).setup();
		TestHost.waitUntil(() -> deviceRegistrations(backend) == 2);
		// The second registration updates the existing device entry, so the list still holds one.
		assertEquals(1, backend.devices().size());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void tokenUpdateThatTheServerRefusesStops() throws Exception {
		BackendServer backend = TestHost.backend(0, 0);
		// no id stored: the server answers a false status
		UpdateTokenThread update = new UpdateTokenThread(RuntimeEnvironment.getApplication(), TestHost.UID, TestHost.TOKEN);
		update.start();
		// The ten-second join limit and the isAlive check show that the thread ends on its own
		// after Const.RETRIES refused attempts.
		update.join(10000);
		assertFalse(update.isAlive());
		assertEquals(Const.RETRIES, backend.requests().stream().filter("POST /vff/api/services/user/updateDeviceToken"::equals).count());
	}
}
