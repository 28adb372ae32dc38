/*
 * Drives the story detail screen against the seeded backend. A story id is stored before the
 * activity is built, and the screen then fetches that story and fills its title, body text, web
 * view and feature image before its menu and back buttons are tried. The second test covers an id
 * the backend lacks and a detail endpoint that always fails. Each case ends with a toast and a
 * hidden loading view.
 */
package com.fenlavia.vff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavia.vff.utility.LoadingView;
import com.fenlavia.vff.utility.StoreDataUser;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	@Test
	public void showsStoredStoryMenuAndBack() throws Exception {
		BackendServer backend = TestHost.backend(3, 0);
		TestHost.login();
		// The screen reads the story id from stored preferences when it starts, so the id must be
		// set before the activity is built.
		StoreDataUser.setIdNews(RuntimeEnvironment.getApplication(), "2");
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
		TextView title = detail.findViewById(R.id.title_detail_news);
		ImageView image = detail.findViewById(R.id.img_news);
		TestHost.waitUntil(() -> title.length() > 0 && image.getDrawable() != null);
		// The title is shown in upper case, while the body appears as plain text in one view and
		// as raw HTML in the web view.
		assertEquals("STORY 2", title.getText().toString());
		assertEquals("Body 2", ((TextView) detail.findViewById(R.id.title_content_news)).getText().toString().trim());
		assertEquals("<p>Body 2</p>", shadowOf((WebView) detail.findViewById(R.id.webview_contents)).getLastLoadDataWithBaseURL().data);
		assertTrue(backend.requests().contains("GET /img/f2.png"));
		// The loading view keeps its animation thread in a private field. It is read by reflection
		// and awaited until it has ended before the buttons are clicked.
		Field animation = LoadingView.class.getDeclaredField("animationThread");
		animation.setAccessible(true);
		Thread animationThread = (Thread) animation.get(detail.loadingView);
		TestHost.waitUntil(() -> !animationThread.isAlive());

		detail.findViewById(R.id.tab_top_red_img_menu).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.menu_relative_info) != null);
		detail.findViewById(R.id.tab_top_red_img_back).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void unknownStoryOrFailingServerEndsWithAMessage() throws Exception {
		BackendServer backend = TestHost.backend(1, 0);
		TestHost.login();
		StoreDataUser.setIdNews(RuntimeEnvironment.getApplication(), "99");
		DetailActivity unknown = Robolectric.buildActivity(DetailActivity.class).setup().get();
		TestHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(unknown.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
		assertFalse(unknown.loadingView.isShowing());

		StoreDataUser.setIdNews(RuntimeEnvironment.getApplication(), "1");
		// With the detail path in the backend's broken set, the screen gives up after its first
		// POST plus Const.RETRIES repeats, as counted below, and shows a second toast.
		backend.broken.add("/app/api/services/news/detail");
		DetailActivity failing = Robolectric.buildActivity(DetailActivity.class).setup().get();
		TestHost.waitUntil(() -> ShadowToast.shownToastCount() == 2);
		assertFalse(failing.loadingView.isShowing());
		assertEquals(1 + Const.RETRIES, backend.requests().stream().filter("POST /app/api/services/news/detail"::equals).count());
	}
}
