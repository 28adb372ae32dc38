/*
 * Tests the paged news grid. The first page of ten stories fills the grid, drags to its end load
 * the rest, and a failed page request shows an error and is retried at the next end. A tap on a
 * story stores its id and opens the detail screen, and when offline the screen shows a dialog and
 * requests nothing.
 */
package com.fenlavia.vff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenlavia.vff.utility.StoreDataUser;
import com.fenlavia.vff.views.StaggeredGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NEWSActivityTest {

	/** Drags the grid up by moves of 150 px, letting each frame lay it out, then lets go. */
	private static void drag(View grid, int moves) {
		// Touch y starts at 400 and drops 150 per move, clamped at moves, so drag(grid, 1) sends
		// DOWN at 400, MOVE at 250 and UP at 250. Because i runs to moves + 1, the last event is
		// always the UP, and event times step by one millisecond.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= moves + 1; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, 100, 400 - 150 * Math.min(i, moves), 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static long pageRequests(BackendServer backend) {
		// Matches only the path suffix, so requests to the page endpoint count whatever their
		// method.
		return backend.requests().stream().filter(r -> r.endsWith("/vff/api/services/news/get")).count();
	}

	@Test
	public void pagesTapAndMenu() throws Exception {
		BackendServer backend = TestHost.backend(15, 0);
		TestHost.login();
		NEWSActivity news = Robolectric.buildActivity(NEWSActivity.class).setup().get();
		StaggeredGridView grid = news.findViewById(R.id.newsGv);
		TestHost.waitUntil(() -> grid.getItemCount() == 10);
		View first = grid.getChildAt(0);
		// The newest story comes first and spans two columns, and the next stories use the smaller
		// title view.
		assertEquals(2, ((StaggeredGridView.LayoutParams) first.getLayoutParams()).span);
		assertEquals("STORY 15", ((TextView) first.findViewById(R.id.element_tieude)).getText().toString());
		assertEquals("Body 15", ((TextView) first.findViewById(R.id.element_noidung)).getText().toString());
		assertEquals("Story 14", ((TextView) grid.getChildAt(1).findViewById(R.id.element_small_tieude)).getText().toString());

		drag(grid, 1);
		// A one-move drag does not reach the end of the grid, so no next page is loading.
		assertEquals(View.GONE, news.findViewById(R.id.loadingPanel).getVisibility());
		// a failed second page is asked for again at the next end
		backend.broken.add("/vff/api/services/news/get");
		drag(grid, 20);
		TextView error = news.findViewById(R.id.news_text_no_internet);
		TestHost.waitUntil(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(news.getString(R.string.error_connect), error.getText().toString());
		backend.broken.clear();
		drag(grid, 20);
		TestHost.waitUntil(() -> grid.getItemCount() == 15);
		drag(grid, 20);
		assertEquals(View.GONE, news.findViewById(R.id.loadingPanel).getVisibility());
		// There are three page requests: the first page, the failed second page and its successful
		// retry. The last drag, past all 15 stories, sends none.
		assertEquals(3, pageRequests(backend));

		grid.getChildAt(1).performClick();
		// Position 1 holds story 14, so its id is what the tap stores.
		assertEquals("14", StoreDataUser.getIdNews(news));
		assertEquals(DetailActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());

		news.findViewById(R.id.tab_top_red_img_menu).performClick();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.menu_relative_news) != null);
	}

	@Test
	public void offlineShowsInformDialog() throws Exception {
		BackendServer backend = TestHost.backend(3, 0);
		TestHost.login();
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(NEWSActivity.class).setup();
		assertEquals(context.getString(R.string.not_connect_internet),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The dialog appears and no page is requested, so the network check comes before any
		// fetch.
		assertEquals(0, pageRequests(backend));
	}
}
