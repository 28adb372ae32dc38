/*
 * Exercises the profile screen reached from the menu. It covers a valid save that the backend
 * stores and the local store keeps, the order in which validation errors appear, and the alerts
 * for a refused request and for no connection. openProfile needs a login or a stored uid first.
 * The profile field holds the screen that the helpers read, and update clicks the save row and
 * returns the latest toast.
 */
package com.fenlavia.vff.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenlavia.vff.R;
import com.fenlavia.vff.TestHost;
import com.fenlavia.vff.activity.MenuActivityGroup;
import com.fenlavia.vff.utility.StoreDataUser;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

	/**
	 * Set by openProfile; every helper below reads views from it, so they only work after it runs.
	 */
	private Activity profile;

	private void openProfile() {
		MenuActivityTest.openMenu().findViewById(R.id.menu_relative_info).performClick();
		profile = MenuActivityGroup.group.getLocalActivityManager().getCurrentActivity();
	}

	private TextView text(int id) {
		return profile.findViewById(id);
	}

	private boolean checked(int id) {
		return ((RadioButton) profile.findViewById(id)).isChecked();
	}

	private String update() {
		profile.findViewById(R.id.linear_button).performClick();
		// Reads the toast right after the click, so it catches toasts shown during the click
		// itself, as validation errors are. The later success toast has to be waited for.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits past the loading dialog, a ProgressDialog, which Robolectric also counts as an alert. */
	private String awaitAlert() throws Exception {
		// Until the real alert appears, the latest dialog may be null or the ProgressDialog;
		// getMessage is read only once it is neither.
		TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void validSaveIsStoredAndRegistered() throws Exception {
		BackendServer backend = TestHost.backend(0, 0);
		TestHost.login();
		openProfile();
		assertEquals("a@example.com", text(R.id.update_info_textview_email).getText().toString());
		// With an email stored, the email shows as text and its edit field is GONE. The next test
		// stores no email and sees that field VISIBLE.
		assertEquals(View.GONE, text(R.id.update_info_edittext_email).getVisibility());
		assertEquals("0901000001", text(R.id.update_info_edittext_sdt).getText().toString());
		assertTrue(checked(R.id.update_info_radio_nam));

		// Spaces around the phone number are dropped by the save, as the stored values checked
		// below show.
		text(R.id.update_info_edittext_sdt).setText(" 0912345678 ");
		text(R.id.update_info_edittext_diachi).setText("5 Hang Bai");
		// Clicking this row checks update_info_radio_nu and unchecks nam; the backend later stores
		// it as gender female.
		profile.findViewById(R.id.linear_nu).performClick();
		// The city picker is an AlertDialog list: item 2 is chosen, then confirmed, and the looper
		// is idled so the chosen name reaches textview_city.
		profile.findViewById(R.id.update_info_frame_tpho).performClick();
		AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(cities).clickOnItem(2);
		cities.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Đà Nẵng", text(R.id.textview_city).getText().toString());
		assertTrue(checked(R.id.update_info_radio_nu) && !checked(R.id.update_info_radio_nam));

		update();
		String success = profile.getString(R.string.update_success);
		// The save finishes asynchronously, so the success toast is awaited before the backend's
		// stored user is read.
		TestHost.waitUntil(() -> success.equals(ShadowToast.getTextOfLatestToast()));
		JsonObject user = backend.user(TestHost.UID);
		assertEquals("0912345678", user.get("phone").getAsString());
		assertEquals("5 Hang Bai", user.get("address").getAsString());
		assertEquals("Đà Nẵng", user.get("city").getAsString());
		assertEquals("female", user.get("gender").getAsString());
		// The local store is updated too, holding the trimmed phone.
		assertEquals("0912345678", StoreDataUser.getPhoneUser(profile));
	}

	@Test
	public void updateShowsFirstFailingCheck() throws Exception {
		BackendServer backend = TestHost.backend(0, 0);
		Context context = RuntimeEnvironment.getApplication();
		StoreDataUser.setFBuid(context, TestHost.UID);
		// Stores a uid and user info directly instead of calling TestHost.login, with mostly empty
		// fields, which is why the email edit field shows.
		StoreDataUser.setUserInfo(context, "Nguyen Van A", true, "", "", "Đà Nẵng", "", "");
		openProfile();
		assertEquals(View.VISIBLE, text(R.id.update_info_edittext_email).getVisibility());
		text(R.id.update_info_edittext_sdt).setText("12345678");
		// The phone starts at 8 digits and the city at the placeholder choice, so only the field
		// each step changes decides which check fails first.
		text(R.id.textview_city).setText(R.string.choice);
		// Each row sets one field, clicks save and expects the toast for the first check still
		// failing. First comes a blank email, then a bad format. With a valid email, the 8-digit
		// phone fails its format, and so do 17 digits. A blank phone gives error_phone, 9 digits
		// pass so the address check is reached, and with an address only the city remains.
		String[][] steps = { { "update_info_edittext_email", " ", "error_email" },
				{ "update_info_edittext_email", "a@b", "error_email_format" },
				{ "update_info_edittext_email", "b@example.com", "error_phone_format" },
				{ "update_info_edittext_sdt", "12345678901234567", "error_phone_format" },
				{ "update_info_edittext_sdt", " ", "error_phone" },
				{ "update_info_edittext_sdt", "123456789", "error_address" },
				{ "update_info_edittext_diachi", "5 Hang Bai", "error_city" } };
		for (String[] step : steps) {
			// Names are resolved through getIdentifier, which gives 0 for a name with no resource,
			// so a renamed id breaks this lookup.
			text(id(step[0], "id")).setText(step[1]);
			// The expected string's name is the assertion message, so a failure names the error
			// that should have shown.
			assertEquals(step[2], profile.getString(id(step[2], "string")), update());
		}
		// Every step failed validation, so no register request was ever sent.
		assertTrue(backend.requests().stream().noneMatch(r -> r.endsWith("/api/0/register")));
	}

	@Test
	public void refusalAndNoConnectionShowAlert() throws Exception {
		TestHost.backend(0, 0);
		TestHost.login();
		// With an empty fbToken the backend refuses the save, and its error message becomes the
		// alert text.
		StoreDataUser.setFBtoken(RuntimeEnvironment.getApplication(), "");
		openProfile();
		update();
		assertEquals("fbToken is required", awaitAlert());

		// Clears the recorded dialogs so awaitAlert cannot return the first alert again.
		ShadowAlertDialog.reset();
		// With no active network, the save shows the not_connect_internet alert.
		shadowOf((ConnectivityManager) profile.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		update();
		assertEquals(profile.getString(R.string.not_connect_internet), awaitAlert());
	}

	/**
	 * Returns 0 when no resource of that name and type exists in the app's package.
	 */
	private int id(String name, String type) {
		return profile.getResources().getIdentifier(name, type, profile.getPackageName());
	}
}
