/*
 * Tests the profile form. It loads the stored user from the backend into its fields, refuses an
 * empty phone number, sends a valid update, and shows the server's message when the token is
 * missing. Failed lookups and failed updates must both end with the loading view hidden. A uid the
 * backend does not know logs the user out and returns to the login screen.
 */
package com.fenlavia.vff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.Session;
import com.fenlavia.vff.utility.StoreDataUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static String text(UpdateProfileActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the submit row and waits until the latest toast text matches. Since only the text is
	 * compared, an identical earlier toast would satisfy the wait at once.
	 */
	private static void update(UpdateProfileActivity a, String toast) throws Exception {
		a.findViewById(R.id.linear_button).performClick();
		TestHost.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void knownUserFormValidationAndUpdate() throws Exception {
		BackendServer backend = TestHost.backend(1, 0);
		// Only the uid and token are stored, not the profile, so the filled fields can only come
		// from the backend's reply.
		StoreDataUser.setFBuid(context, TestHost.UID);
		StoreDataUser.setFBtoken(context, TestHost.TOKEN);
		UpdateProfileActivity a = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
		TestHost.waitUntil(() -> text(a, R.id.update_info_edittext_hoten).equals("Nguyen Van A"));
		assertEquals("a@example.com", text(a, R.id.update_info_textview_email));
		assertEquals("0901000001", text(a, R.id.update_info_edittext_sdt));
		assertEquals("Hà Nội", text(a, R.id.textview_city));
		assertTrue(((RadioButton) a.findViewById(R.id.update_info_radio_nam)).isChecked());

		EditText phone = a.findViewById(R.id.update_info_edittext_sdt);
		phone.setText("");
		update(a, context.getString(R.string.error_phone));
		// The empty phone number is rejected before any register request is sent.
		assertFalse(backend.requests().contains("POST /vff/api/services/user/register"));

		phone.setText("0909999999");
		update(a, context.getString(R.string.update_success));
		assertEquals("0909999999", backend.user(TestHost.UID).get("phone").getAsString());
		assertTrue(backend.secure("POST /vff/api/services/user/register"));

		StoreDataUser.setFBtoken(context, null);
		// With the stored token cleared, the server's own error message reaches the toast.
		update(a, "fb_token is required");
	}

	@Test
	public void serverFailuresCloseTheLoadingDialog() throws Exception {
		BackendServer backend = TestHost.backend(1, 0);
		TestHost.login();
		backend.broken.add("/vff/api/services/user/get");
		UpdateProfileActivity a = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
		TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(context.getString(R.string.no_data), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(a.loadingView.isShowing());

		backend.broken.clear();
		// The dialog's positive button retries the lookup, which succeeds now that the broken set
		// is empty.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestHost.waitUntil(() -> text(a, R.id.update_info_edittext_hoten).equals("Nguyen Van A") && !a.loadingView.isShowing());
		backend.broken.add("/vff/api/services/user/register");
		a.findViewById(R.id.linear_button).performClick();
		// The loading view shows right after the click, before the background update ends, and
		// hides once the retries run out.
		assertTrue(a.loadingView.isShowing());
		TestHost.waitUntil(() -> !a.loadingView.isShowing());
		// The update sends Const.RETRIES requests in total, unlike the detail screen, which sends
		// one plus Const.RETRIES.
		assertEquals(Const.RETRIES, backend.requests().stream().filter("POST /vff/api/services/user/register"::equals).count());
	}

	@Test
	public void unknownUserIsLoggedOut() throws Exception {
		TestHost.backend(1, 0);
		TestHost.login();
		StoreDataUser.setFBuid(context, "9999");
		// The token property is set only while the session opens, so an open session exists for
		// the logout to close.
		System.setProperty("facebook.access_token", TestHost.TOKEN);
		Session.openActiveSession(null, true, null);
		System.clearProperty("facebook.access_token");
		UpdateProfileActivity a = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
		TestHost.waitUntil(() -> a.isFinishing());
		assertTrue(Session.getActiveSession().isClosed());
		// Logging out resets the uid and name to empty and the token to null.
		assertEquals("", StoreDataUser.getFBuid(a));
		assertNull(StoreDataUser.getFBtoken(a));
		assertEquals("", StoreDataUser.getNameUser(a));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
