package com.fenlavia.vff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenlavia.vff.activity.MainTabActivity;
import com.fenlavia.vff.pushnotification.CommonUtilities;
import com.fenlavia.vff.utility.StoreDataUser;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	@Test
	public void registrationIdIsStoredAndSentToBothServersOnce() throws Exception {
		BackendServer backend = TestHost.backend(0, 0);
		TestHost.login();
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(MainTabActivity.class).setup();
		Intent registration = shadowOf(app).getNextStartedService();
		Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
		String id = registration.getStringExtra("registration_id");
		TestHost.waitUntil(() -> backend.user(TestHost.UID).has("device_token") && backend.devices().size() == 1);

		assertEquals(id, CommonUtilities.getRegistrationId(app));
		assertEquals(id, StoreDataUser.getGCMID(app));
		JsonObject user = backend.user(TestHost.UID);
		assertEquals(id, user.get("device_token").getAsString());
		assertEquals(TestHost.TOKEN, user.get("fbToken").getAsString());
		JsonObject device = backend.devices().get(0).getAsJsonObject();
		assertEquals(TestHost.UID, device.get("token").getAsString());
		assertEquals(id, device.get("notificationToken").getAsString());

		Robolectric.buildActivity(MainTabActivity.class).setup();
		assertNull(shadowOf(app).getNextStartedService());
	}
}
