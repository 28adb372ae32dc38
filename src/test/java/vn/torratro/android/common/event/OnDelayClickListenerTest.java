/*
 * Checks, on the main looper clock that idleFor advances, that performDelayClick passes to
 * onDelayClick only calls at least SHORT_DELAY ms after the last accepted one; onDelayClick counts
 * them in clicks.
 */
package vn.torratro.android.common.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnDelayClickListenerTest {
	private int clicks;

	@Test
	public void clicksInsideTheDelayAreDropped() {
		OnDelayClickListener listener = new OnDelayClickListener() {
			public void onDelayClick(View v) { clicks++; }
		};
		listener.performDelayClick(null);
		listener.performDelayClick(null);
		// The third call, at SHORT_DELAY - 1 ms, is still dropped; one more millisecond and the
		// fourth call counts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OnDelayClickListener.SHORT_DELAY - 1));
		listener.performDelayClick(null);
		assertEquals(1, clicks);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		listener.performDelayClick(null);
		assertEquals(2, clicks);
	}
}
