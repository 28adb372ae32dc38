/*
 * Checks that getRelativeTime keeps only the largest whole unit of the gap to now, so 2 h 3 min 5
 * s reads "2 h", and that doubleDigit pads to two digits.
 */
package vn.torratro.android.common.utils;

import static org.junit.Assert.assertEquals;

import org.joda.time.DateTime;
import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void relativeTimeKeepsTheLargestUnitAndDigitsArePadded() {
		DateTime now = new DateTime();
		assertEquals("2 h", DateUtils.getRelativeTime(now.minusHours(2).minusMinutes(3).minusSeconds(5)));
		assertEquals("10 d", DateUtils.getRelativeTime(now.minusDays(10)));
		assertEquals("1 year", DateUtils.getRelativeTime(now.minusYears(1).minusMonths(2)));
		assertEquals("07 10", DateUtils.doubleDigit(7) + " " + DateUtils.doubleDigit(10));
	}
}
