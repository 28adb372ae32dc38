/*
 * Drives the whole tab screen against a local backend that serves 25 stories and no comments. It
 * checks that the news tab opens on its list, that page 1 renders newest first, that a story click
 * pushes a detail screen into the news group, that the bar's back button pops it, and that the
 * menu button switches tabs. The static helpers read grid cells, the group's shown screen and the
 * bar state. text is also imported by NewsActivityTest.
 */
package com.fenlavia.vff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenlavia.vff.R;
import com.fenlavia.vff.TestHost;
import com.fenlavia.vff.activity.menu.MenuActivity;
import com.fenlavia.vff.activity.news.NewsActivity;
import com.fenlavia.vff.activity.news.NewsDetailActivity;
import com.fenlavia.vff.model.News;
import com.fenlavia.vff.views.StaggeredGridView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

	/**
	 * Looks up view id inside the grid's child at that index and returns its text. A missing child
	 * or view ends in an exception, so callers pass only indexes of children already laid out.
	 */
	public static String text(StaggeredGridView grid, int position, int id) {
		return ((TextView) grid.getChildAt(position).findViewById(id)).getText().toString();
	}

	/** The child screen that the news group shows. */
	private static View shown() {
		// Index 0 of the group's content frame is compared with a child activity's decor view,
		// which is how the group is expected to present its current screen.
		return ((ViewGroup) NewsActivityGroup.group.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Which of the bar's back and menu buttons show. */
	private static String bar(Activity tabs) {
		// Joins the two flags so one string compares both: "backmenu" when both show, "menu" or
		// "back" for one, and "" for neither.
		return (tabs.findViewById(R.id.backButton).isShown() ? "back" : "") + (tabs.findViewById(R.id.menuButton).isShown() ? "menu" : "");
	}

	/** Clicks, then lets the bar's click delay pass. */
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs every main-looper task due within the next 300 ms of fake time, so work the click
		// posted with a delay is done before the caller asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void tabsShowFirstPageAndNavigate() throws Exception {
		// The login must be stored before the tab activity is built, because setup starts the
		// child screens at once.
		BackendServer backend = TestHost.backend(25, 0);
		TestHost.login();
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TabHost host = tabs.getTabHost();
		assertEquals("TAB_NEWS", host.getCurrentTabTag());
		Activity list = NewsActivityGroup.group.getLocalActivityManager().getCurrentActivity();
		assertTrue(list instanceof NewsActivity);

		// Page 1 is the 20 newest of 25 stories (story i is posted on day 1 + i).
		StaggeredGridView grid = list.findViewById(R.id.newsGv);
		// Stories load off the main thread, so the count is awaited rather than asserted straight
		// after setup.
		TestHost.waitUntil(() -> grid.getItemCount() == 20);
		// Exactly one news request shows that page 1 was fetched once, not again by a later layout
		// pass.
		assertEquals(1, backend.requests().stream().filter("GET /api/0/news"::equals).count());
		assertEquals("menu", bar(tabs));
		// The lead item shows an upper-cased title and a body in element_noidung. The second item
		// shows only a small title in its own case, and the width check shows the lead gets the
		// wider cell.
		assertEquals("STORY 25", text(grid, 0, R.id.element_tieude));
		assertEquals("Body 25", text(grid, 0, R.id.element_noidung));
		assertEquals("Story 24", text(grid, 1, R.id.element_small_tieude));
		assertTrue(grid.getChildAt(0).getWidth() > grid.getChildAt(1).getWidth());
		// Both images must be requested from the backend, one named after story 25 and one after
		// story 24.
		TestHost.waitUntil(() -> backend.requests().containsAll(List.of("GET /img/f25.png", "GET /img/t24.png")));

		// Item 1 is story 24. Clicking it pushes the detail screen, which receives the News object
		// as a serializable extra.
		grid.getChildAt(1).performClick();
		Activity detail = NewsActivityGroup.group.getLocalActivityManager().getCurrentActivity();
		News news = (News) detail.getIntent().getSerializableExtra(NewsDetailActivity.EXTRA_NEWS);
		assertEquals(24, news.getId());
		// Story i is posted on day 1 + i, so story 24 falls on day 25.
		assertEquals(25, news.getPostedAt().getDayOfMonth());
		assertSame(detail.getWindow().getDecorView(), shown());
		assertEquals("backmenu", bar(tabs));
		click(tabs, R.id.backButton);
		// Back pops the history to one entry, the list screen, whose decor view is shown again.
		assertEquals(1, NewsActivityGroup.group.getHistory().size());
		assertSame(list.getWindow().getDecorView(), shown());
		assertEquals("menu", bar(tabs));

		// From the menu tab the bar shows only back, and pressing back there returns to the news
		// tab.
		click(tabs, R.id.menuButton);
		assertEquals("TAB_MENU", host.getCurrentTabTag());
		assertTrue(MenuActivityGroup.group.getLocalActivityManager().getCurrentActivity() instanceof MenuActivity);
		assertEquals("back", bar(tabs));
		click(tabs, R.id.backButton);
		assertEquals("TAB_NEWS", host.getCurrentTabTag());
		assertEquals("menu", bar(tabs));
	}
}
