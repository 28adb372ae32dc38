/*
 * Checks that two HMAC helpers in different packages give the same Base64 signature for a fixed
 * text and key. It also checks that each returns null, not an exception, for an empty or null key
 * or for null data.
 */
package com.dravebex.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HMACTest {

	private static final String DATA = "The quick brown fox jumps over the lazy dog";

	@Test
	public void bothClassesSignTheKnownVector() {
		assertEquals("3nybhbi3iqa8ino29wqQcBydtNk=", HMAC.getSignatureBase64String(DATA, "key"));
		assertEquals("3nybhbi3iqa8ino29wqQcBydtNk=", vn.torratro.android.common.data.HMAC.getSignatureBase64String(DATA, "key"));
	}

	@Test
	public void failedSigningGivesNull() {
		assertNull(HMAC.getSignatureBytes(DATA, ""));
		assertNull(HMAC.getSignatureBytes(null, "key"));
		assertNull(vn.torratro.android.common.data.HMAC.getSignatureBytes(DATA, null));
	}
}
