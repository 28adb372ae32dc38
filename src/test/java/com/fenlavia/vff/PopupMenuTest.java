/*
 * Tests the menu that a host opens as a dialog from its top menu button. Over the news screen it
 * shows the user's name and avatar, and its back button closes only the dialog. Its profile row
 * closes the dialog and replaces the host with the profile screen. Over the detail screen, its
 * news row replaces the host with the news screen.
 */
package com.fenlavia.vff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavia.vff.utility.DataObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {

	/**
	 * Clicks the host's menu button and returns the newest dialog, which is the menu that click
	 * opened.
	 */
	private static Dialog popup(Activity host) {
		host.findViewById(R.id.tab_top_red_img_menu).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static String next(Activity host) {
		return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuOverHostOpensProfileAndNews() throws Exception {
		BackendServer backend = TestHost.backend(1, 0);
		TestHost.login();
		NEWSActivity news = Robolectric.buildActivity(NEWSActivity.class).setup().get();
		Dialog menu = popup(news);
		ImageView avatar = menu.findViewById(R.id.menu_img_avatar);
		TestHost.waitUntil(() -> backend.requests().contains("GET /1001/picture") && avatar.getDrawable() != null);
		// Unlike the full menu screen, the popup shows the name in upper case.
		assertEquals("NGUYEN VAN A", ((TextView) menu.findViewById(R.id.menu_text_name)).getText().toString());
		menu.findViewById(R.id.tab_top_red_img_back).performClick();
		assertFalse(menu.isShowing());
		assertFalse(news.isFinishing());

		menu = popup(news);
		menu.findViewById(R.id.menu_relative_info).performClick();
		assertFalse(menu.isShowing());
		assertTrue(news.isFinishing());
		assertEquals(UpdateProfileActivity.class.getName(), next(news));

		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
		popup(detail).findViewById(R.id.menu_relative_news).performClick();
		assertTrue(detail.isFinishing());
		assertEquals(NEWSActivity.class.getName(), next(detail));
		// Reaching the news screen from the detail menu leaves the static DataObject.isFrom at 1.
		assertEquals(1, DataObject.isFrom);
	}
}
