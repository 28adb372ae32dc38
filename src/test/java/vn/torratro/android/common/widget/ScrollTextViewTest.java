/*
 * Checks that a ScrollTextView whose text is wider than its 100 px box starts scrolling once laid
 * out, then loops: move right, stop, move back, stop. The test steps the main looper 10 ms at a
 * time and logs each moment the text starts or stops, with its scroll position.
 */
package vn.torratro.android.common.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.*;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ScrollTextViewTest {

	@Test
	public void longTextStartsOnLayoutAndLoopsStopLeftStopRight() {
		String text = "A headline far too long to fit in a hundred pixels of width";
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ScrollTextView view = new ScrollTextView(activity);
		view.setPadding(10, 0, 10, 0);
		view.setText(text);
		activity.setContentView(view, new ViewGroup.LayoutParams(100, 40));
		Rect bounds = new Rect();
		view.getPaint().getTextBounds(text, 0, text.length(), bounds);
		// The right stop: how far the text overflows the 100 px width, plus 5 and the 20 px of
		// padding.
		int len = bounds.width() - 100 + 5 + 20;
		// Frames every 10 ms; a turn is when the text starts or stops moving.
		List<long[]> turns = new ArrayList<>();
		boolean moving = false;
		for (int frame = 0; frame < 2000 && turns.size() < 6; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			view.computeScroll();
			int x = view.getScrollX();
			// A position of 0 or len means stopped, so a turn is logged whenever that disagrees
			// with moving.
			if (moving == (x == 0 || x == len)) {
				moving = !moving;
				turns.add(new long[] { SystemClock.uptimeMillis(), x });
			}
		}
		assertEquals(len, turns.get(1)[1]);
		assertEquals(0, turns.get(3)[1]);
		for (int i = 1; i < 6; i++) {
			// Moves take len * 2 + 3000 ms and stops take 1500 ms, each within 20 ms.
			assertEquals(i % 2 == 1 ? len * 2 + 3000 : 1500, turns.get(i)[0] - turns.get(i - 1)[0], 20);
		}
	}
}
