/*
 * Checks that BaseFragment.replaceFragment puts the new fragment into the android.R.id.tabcontent
 * container while the first stays added. A bare FragmentActivity gets a FrameLayout with that id
 * as its content. executePendingTransactions after each commit makes each change take effect
 * before the next step or assert.
 */
package vn.torratro.android.common.activity;

import static org.junit.Assert.*;

import android.support.v4.app.*;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

	@Test
	public void replaceFragmentAddsIntoTheTabContent() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout content = new FrameLayout(activity);
		content.setId(android.R.id.tabcontent);
		activity.setContentView(content);
		FragmentManager manager = activity.getSupportFragmentManager();
		BaseFragment first = new BaseFragment(), second = new BaseFragment();
		manager.beginTransaction().add(first, "first").commit();
		manager.executePendingTransactions();
		first.replaceFragment(second);
		manager.executePendingTransactions();
		assertEquals(android.R.id.tabcontent, second.getId());
		assertTrue(second.isAdded() && first.isAdded());
	}
}
