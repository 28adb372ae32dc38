/*
 * Tests the login screen. With an access token set as a system property, a click on the login
 * button stores the token, uid and profile, registers the user with the backend and starts the tab
 * screen. With no token, no network, or a token the backend refuses, the screen stays open and
 * reports the failure in a dialog or a toast.
 */
package com.fenlavia.vff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenlavia.vff.activity.MainTabActivity;
import com.fenlavia.vff.utility.StoreDataUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@After
	public void clearToken() {
		System.clearProperty("facebook.access_token");
	}

	@Test
	public void loginStoresTheUserRegistersItAndOpensTheTabs() throws Exception {
		BackendServer backend = TestHost.backend(0, 0);
		System.setProperty("facebook.access_token", TestHost.TOKEN);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// a former user's gender, which the login must replace
		StoreDataUser.setUserInfo(login, "", false, "", "", "", "", "");
		login.findViewById(R.id.login_btn).performClick();
		TestHost.waitUntil(() -> login.isFinishing());

		assertEquals(MainTabActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// The active SDK session must have been opened with publish permission.
		assertTrue(com.facebook.Session.getActiveSession().getPermissions().contains("publish_actions"));
		assertEquals(TestHost.TOKEN, StoreDataUser.getFBtoken(login));
		assertEquals(TestHost.UID, StoreDataUser.getFBuid(login));
		assertEquals("Nguyen Van A", StoreDataUser.getNameUser(login));
		// True replaces the false stored above, which shows the login overwrote the former gender.
		assertTrue(StoreDataUser.getGenderUser(login));
		assertEquals("a@example.com", StoreDataUser.getEmailUser(login));
		// the city the login stores reaches the backend only through VffService.register
		String choice = login.getString(R.string.choice);
		TestHost.waitUntil(() -> choice.equals(backend.user(TestHost.UID).get("city").getAsString()));
		assertEquals(TestHost.TOKEN, backend.user(TestHost.UID).get("fbToken").getAsString());
		// Besides the city, the register request itself must be recorded by the backend as secure.
		assertTrue(backend.secure("POST /api/0/register"));
	}

	@Test
	public void failedLoginShowsTheErrorDialogAndNoConnectionAToast() throws Exception {
		TestHost.backend(0, 0);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// No token property is set yet, so this attempt fails with the error dialog, and no uid is
		// stored.
		login.findViewById(R.id.login_btn).performClick();
		TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.error_facebook), shadowOf(dialog).getMessage().toString());
		assertFalse(login.isFinishing());
		assertEquals("", StoreDataUser.getFBuid(login));

		ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network the click is refused at once with a toast, without waiting for
		// any thread, and no session is opened.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		System.setProperty("facebook.access_token", TestHost.TOKEN);
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(login.getString(R.string.not_connect_internet), ShadowToast.getTextOfLatestToast());
		assertFalse(com.facebook.Session.getActiveSession().isOpened());

		// a token that the /me request refuses
		shadowOf(connectivity).setActiveNetworkInfo(online);
		System.setProperty("facebook.access_token", "token-9999");
		login.findViewById(R.id.login_btn).performClick();
		// Comparing with the first dialog waits for a new one, since the latest dialog is
		// otherwise still the earlier failure.
		TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		assertEquals(login.getString(R.string.error_facebook), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The loading view shown for the attempt must be hidden again after the refusal.
		assertFalse(login.loadingView.isShowing());
		assertFalse(login.isFinishing());
	}
}
