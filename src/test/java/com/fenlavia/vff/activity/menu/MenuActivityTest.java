/*
 * Opens the menu tab for a stored login and checks the screen's behaviour. It shows the account
 * name and loads the avatar from the backend's picture path. One row switches to the news tab, and
 * another pushes the profile screen into the menu group. openMenu is also used by
 * ProfileActivityTest.
 */
package com.fenlavia.vff.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavia.vff.R;
import com.fenlavia.vff.TestHost;
import com.fenlavia.vff.activity.MainTabActivity;
import com.fenlavia.vff.activity.MenuActivityGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	/** Builds the tabs for the stored login and returns the menu tab's current screen. */
	static Activity openMenu() {
		// setup runs the tab activity through resume. The static sTabHost is only read after this,
		// so the order matters.
		Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity.sTabHost.setCurrentTabByTag("TAB_MENU");
		// Returns whatever the menu group holds at this moment, so a login or uid must be stored
		// before calling.
		return MenuActivityGroup.group.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void menuShowsAccountAndOpensProfileAndNews() throws Exception {
		BackendServer backend = TestHost.backend(1, 0);
		TestHost.login();
		Activity menu = openMenu();
		assertTrue(menu instanceof MenuActivity);
		assertEquals("Nguyen Van A", ((TextView) menu.findViewById(R.id.menu_text_name)).getText().toString());
		ImageView avatar = menu.findViewById(R.id.menu_img_avatar);
		// Waits for both the request for user 1001's picture and a 60-pixel-wide bitmap in the
		// avatar view.
		TestHost.waitUntil(() -> backend.requests().contains("GET /1001/picture")
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 60);

		menu.findViewById(R.id.menu_relative_news).performClick();
		assertEquals("TAB_NEWS", MainTabActivity.sTabHost.getCurrentTabTag());

		// The news row left the news tab selected, so the menu tab is selected again before the
		// next row is clicked.
		MainTabActivity.sTabHost.setCurrentTabByTag("TAB_MENU");
		menu.findViewById(R.id.menu_relative_info).performClick();
		assertTrue(MenuActivityGroup.group.getLocalActivityManager().getCurrentActivity() instanceof ProfileActivity);
		// Two entries: the menu screen plus the pushed profile screen.
		assertEquals(2, MenuActivityGroup.group.getHistory().size());
	}
}
