/*
 * Opens the full-screen menu with a stored login and checks that it shows the user's name and
 * loads the avatar from the backend. It then checks that its rows start the profile and news
 * screens and that its back button finishes it.
 */
package com.fenlavia.vff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Test
	public void showsUserAndOpensProfileAndNews() throws Exception {
		BackendServer backend = TestHost.backend(1, 0);
		TestHost.login();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		ImageView avatar = menu.findViewById(R.id.menu_img_avatar);
		TestHost.waitUntil(() -> avatar.getDrawable() != null);
		assertTrue(backend.requests().contains("GET /1001/picture"));
		assertEquals("Nguyen Van A", ((TextView) menu.findViewById(R.id.menu_text_name)).getText().toString());

		// The started-activity queue is read after each click, so each assertion sees only the
		// screen that the preceding row started.
		ShadowActivity shadow = shadowOf(menu);
		menu.findViewById(R.id.menu_relative_info).performClick();
		assertEquals(UpdateProfileActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.menu_relative_news).performClick();
		assertEquals(NEWSActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.tab_top_red_img_back).performClick();
		assertTrue(menu.isFinishing());
	}
}
