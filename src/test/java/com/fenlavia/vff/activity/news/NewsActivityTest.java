/*
 * Checks the news list's paging against a backend built from JSON. Scrolling to the end of page 1
 * asks for the next page with a progress bar, an empty page stops further requests, and a failed
 * first load offers a reload dialog whose retry fetches page 1. open builds 25 stories and the tab
 * screen, storing the backend and list activity in fields that newsRequests and the tests read.
 * dragToEnd feeds synthetic touches to the grid.
 */
package com.fenlavia.vff.activity.news;

import static com.fenlavia.vff.activity.MainTabActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenlavia.vff.R;
import com.fenlavia.vff.TestHost;
import com.fenlavia.vff.activity.MainTabActivity;
import com.fenlavia.vff.activity.NewsActivityGroup;
import com.fenlavia.vff.views.StaggeredGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

	private BackendServer mBackend;
	private Activity mNews;

	/**
	 * 25 stories, newest (story 25) first; story 11, at position 14, has a title 40 lines tall, so
	 * at the end of page 1 the short stories beside it are scrolled out while it still shows.
	 */
	private StaggeredGridView open() throws Exception {
		TestHost.backend(0, 0);
		StringBuilder news = new StringBuilder();
		for (int i = 1; i <= 25; i++) {
			// Story i has id i, a title ending in i and a posting day of 1 + i. A comma precedes
			// every entry after the first so the array stays valid JSON, and only story 11 gets
			// forty escaped line breaks in its title.
			news.append(String.format("%s{\"id\":%d,\"title\":\"Story %d%s\",\"content\":\"<p>Body</p>\",\"featureImage\":\"\","
					+ "\"thumbnailImage\":\"\",\"facebookPostId\":\"post_%d\",\"postedAt\":\"%02d/11/2026 08:00:00\"}",
					i > 1 ? "," : "", i, i, i == 11 ? "\\nline".repeat(40) : "", i, 1 + i));
		}
		// The tests see page 1 hold 20 stories, page 2 the remaining 5 and page 3 none.
		mBackend = BackendServer.start("{\"news\":[" + news + "]}");
		TestHost.login();
		Robolectric.buildActivity(MainTabActivity.class).setup();
		mNews = NewsActivityGroup.group.getLocalActivityManager().getCurrentActivity();
		return mNews.findViewById(R.id.newsGv);
	}

	private long newsRequests() {
		return mBackend.requests().stream().filter("GET /api/0/news"::equals).count();
	}

	/** Drags the grid up by 60 moves of 150 px, letting each frame lay it out, then lets go. */
	private static void dragToEnd(StaggeredGridView grid) {
		// All events share one down time t, and event i is stamped t + i.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 61; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i > 60 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// The y position goes 400, 250, 100 and so on to 400 - 150 * 60 = -8600 at move 60.
			// The up event at i = 61 reuses -8600 because i is capped at 60.
			MotionEvent event = MotionEvent.obtain(t, t + i, action, 100, 400 - 150 * Math.min(i, 60), 0);
			grid.dispatchTouchEvent(event);
			event.recycle();
			// Idling after each event lets the grid lay out and react to the scroll before the
			// next move.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void scrollingToTheEndLoadsNextPageUntilOneIsEmpty() throws Exception {
		StaggeredGridView grid = open();
		View progress = mNews.findViewById(R.id.progressBar);
		TestHost.waitUntil(() -> grid.getItemCount() == 20);

		// The end of page 1 shows story 11 but not all the stories beside it; reaching it asks for
		// page 2 (offset 20) with the inline progress bar (replies wait while the backend is held).
		synchronized (mBackend) {
			dragToEnd(grid);
			// The bar is checked inside the synchronized block, before the held reply can end the
			// load and hide it.
			assertEquals(View.VISIBLE, progress.getVisibility());
		}
		// Page 2 holds the 5 oldest stories, appended after page 1.
		TestHost.waitUntil(() -> grid.getItemCount() == 25);
		// Dragging again brings the appended items into children that text can read at indexes 20
		// to 24.
		dragToEnd(grid);
		assertEquals("Story 5", text(grid, 20, R.id.element_small_tieude));
		assertEquals("Story 1", text(grid, 24, R.id.element_small_tieude));

		// Page 3 is empty: nothing more is asked for, however far the list is dragged.
		TestHost.waitUntil(() -> newsRequests() == 3 && progress.getVisibility() == View.GONE);
		synchronized (mBackend) {
			dragToEnd(grid);
			// The bar stays hidden even while replies are held, so the drag started no new load.
			assertEquals(View.GONE, progress.getVisibility());
		}
		// Idles once more so any load the drag posted would have run before the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, newsRequests());
		assertEquals(25, grid.getItemCount());
	}

	@Test
	public void failedFirstPageOffersReloadWhoseRetryLoadsIt() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// The network is off before the tabs are built, so the very first page load fails and
		// shows the no_data dialog.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		StaggeredGridView grid = open();
		TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog reload = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.no_data), shadowOf(reload).getMessage().toString());
		assertEquals(0, grid.getItemCount());

		// The saved NetworkInfo is restored before the retry. One request in total shows the
		// failed attempt never reached the backend.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		reload.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestHost.waitUntil(() -> grid.getItemCount() == 20);
		assertEquals(1, newsRequests());
	}
}
