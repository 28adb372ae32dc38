/*
 * Runs DebugApp under Robolectric to check that logs and toasts stay silent until their static
 * switches are on, and then come out with the expected log levels and toast length.
 */
package com.drarovo.app.bizzonandroidlibrary;

import static org.junit.Assert.*;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DebugAppTest {

	@Test
	public void silentUntilEnabled() {
		DebugApp debug = new DebugApp(RuntimeEnvironment.getApplication());
		debug.LogE("T", "e");
		debug.popShortToast("hidden");
		assertTrue(ShadowLog.getLogsForTag("T").isEmpty());
		assertNull(ShadowToast.getLatestToast());
		DebugApp.setShowLog(true);
		DebugApp.setShowToast(true);
		try {
			debug.LogD("T", "d");
			debug.LogV("T", "v");
			debug.LogI("T", "i");
			debug.LogE("T", "e");
			debug.popLongToast("shown");
			StringBuilder logs = new StringBuilder();
			// Each entry adds its android.util.Log priority and message: 3 debug, 2 verbose, 4
			// info, 6 error.
			ShadowLog.getLogsForTag("T").forEach(l -> logs.append(l.type).append(l.msg));
			assertEquals("3d2v4i6e", logs.toString());
			assertEquals("shown", ShadowToast.getTextOfLatestToast());
			assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		} finally {
			DebugApp.setShowLog(false);
			DebugApp.setShowToast(false);
		}
	}
}
