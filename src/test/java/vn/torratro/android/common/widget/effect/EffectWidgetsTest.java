/*
 * Checks the effect widgets in a Robolectric activity. A pressed view's background gets a MULTIPLY
 * filter of its effect colour, which is LIGHT_GREY unless set, and release removes the filter
 * without losing the click. EffectArrayAdapter picks each row's background drawable by the row's
 * position, and EffectListView sets its own height to fit all rows and dividers.
 */
package vn.torratro.android.common.widget.effect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static vn.torratro.android.common.widget.effect.IEffectColorOnTouch.*;

import android.app.Activity;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.*;

import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class EffectWidgetsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Presses at (1, 1) and compares with a filter of the colour made opaque by forcing its alpha
	 * byte to FF.
	 */
	private static boolean tintsOnPress(View view, int color) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		return new PorterDuffColorFilter(0xFF000000 | color, PorterDuff.Mode.MULTIPLY).equals(view.getBackground().getColorFilter());
	}

	@Test
	public void pressedViewsAreTintedUntilReleasedAndStillClick() {
		EffectButton button = new EffectButton(activity);
		button.setEffectColor(LIGHT_BLUE);
		int[] clicks = { 0 };
		for (View view : new View[] { button, new EffectImageButton(activity), new EffectLinearLayout(activity), new EffectRelativeLayout(activity) }) {
			activity.setContentView(view);
			view.setBackground(new ColorDrawable(Color.WHITE));
			view.setOnClickListener(v -> clicks[0]++);
			assertTrue(tintsOnPress(view, view == button ? LIGHT_BLUE : LIGHT_GREY));
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
			assertNull(view.getBackground().getColorFilter());
			// Runs the click that Android posts on release, so the four views give four clicks.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(4, clicks[0]);
	}

	@Test
	public void adapterShapesRowsByPositionAndListTakesTheirHeight() {
		EffectListView list = new EffectListView(activity);
		activity.setContentView(list);
		list.setDividerHeight(2);
		EffectArrayAdapter<String> adapter = new EffectArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
				new ArrayList<>(Arrays.asList("a", "b", "c")));
		list.setAdapter(adapter);
		// Three 48 px rows plus the two 2 px dividers between them: 144 + 4 = 148.
		assertEquals(3 * 48 + 2 * 2, list.getLayoutParams().height);
		String[] shapes = { "top", "center", "bottom", "center_raidus" };
		for (int i = 0; i < 4; i++) {
			// With three rows, positions 0, 1 and 2 get top, center and bottom; once two rows are
			// removed, the lone row at position 0 gets center_raidus.
			if (i == 3) {
				adapter.remove("b");
				adapter.remove("c");
			}
			View row = adapter.getView(i % 3, null, list);
			int id = shadowOf(row.getBackground()).getCreatedFromResId();
			assertEquals("block_item_" + shapes[i], activity.getResources().getResourceEntryName(id));
			assertTrue(tintsOnPress(row, LIGHT_GREY));
		}
	}

	@Test
	public void tappedListRowIsTintedUntilReleasedAndClicksOnce() {
		EffectListView list = new EffectListView(activity);
		activity.setContentView(list);
		list.setAdapter(new EffectArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c", "d" }));
		List<Integer> clicks = new ArrayList<>();
		list.setOnItemClickListener((parent, row, position, id) -> clicks.add(position));
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(2);
		// Mid-height of the third row, which exists once the idle above has laid out the list.
		float y = (row.getTop() + row.getBottom()) / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals(new PorterDuffColorFilter(0xFF000000 | LIGHT_GREY, PorterDuff.Mode.MULTIPLY), row.getBackground().getColorFilter());
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
		assertNull(row.getBackground().getColorFilter());
		// A second of looper time lets the list's delayed tap and click handling run, and the
		// listener gets position 2 once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList(2), clicks);
	}
}
