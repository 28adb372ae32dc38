/*
 * Walks NewsActivityGroup through pushes, back and backToTop, checking after each that the history
 * size, the bar's back and menu visibility, and the shown view agree. shows compares the last
 * history entry with the content frame's only child, so the history holds the views the group
 * displays.
 */
package vn.torratro.android.common.activity.group;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.*;

import com.fenlavia.vff.*;
import com.fenlavia.vff.activity.*;
import com.fenlavia.vff.activity.menu.MenuActivity;
import com.fenlavia.vff.activity.menu.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityGroupTest {
	private NewsActivityGroup group;
	private View back, menu;

	private void shows(int size, int backVisibility, int menuVisibility) {
		assertEquals(size, group.getHistory().size());
		assertEquals(backVisibility, back.getVisibility());
		assertEquals(menuVisibility, menu.getVisibility());
		assertSame(group.getHistory().get(size - 1), ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0));
	}

	@Test
	public void groupStacksScreensAndShowsEachOnesBarViews() throws Exception {
		TestHost.backend(1, 0);
		TestHost.login();
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		group = NewsActivityGroup.group;
		back = tabs.findViewById(R.id.backButton);
		menu = tabs.findViewById(R.id.menuButton);
		shows(1, View.GONE, View.VISIBLE);
		group.replaceContentView("Profile", new Intent(tabs, ProfileActivity.class));
		shows(2, View.VISIBLE, View.GONE);
		Intent menuScreen = new Intent(tabs, MenuActivity.class);
		group.replaceContentView("Menu", menuScreen);
		shows(3, View.VISIBLE, View.GONE);
		// A child started by the group gets the same group back through IChild.getGroup.
		assertSame(group, ((IChild) group.getLocalActivityManager().getActivity("Menu")).getGroup());

		group.back();
		shows(2, View.VISIBLE, View.GONE);
		// back removes the popped activity from the manager, so its id can be pushed again below.
		assertNull(group.getLocalActivityManager().getActivity("Menu"));
		group.replaceContentView("Menu", menuScreen);
		// backToTop pops every pushed screen at once, removing Profile as well as Menu.
		group.backToTop();
		shows(1, View.GONE, View.VISIBLE);
		assertNull(group.getLocalActivityManager().getActivity("Profile"));
		// back at the root keeps the single list screen, and the history does not drop below one.
		group.back();
		shows(1, View.GONE, View.VISIBLE);
	}
}
