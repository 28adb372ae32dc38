/*
 * Checks DateTimeUtils conversions between calendar fields and milliseconds, and its whole-unit
 * counts of weeks, days and years against the clock at run time.
 */
package com.drarovo.app.bizzonandroidlibrary;

import static com.drarovo.app.bizzonandroidlibrary.DateTimeUtils.*;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateTimeUtilsTest {

	@Test
	public void datesGoToAndFromMillis() {
		// Months are zero-based, so 2 is March; the strings show day, hour and minute unpadded but
		// the month as two digits.
		long t = getDateTimeInMillis(2024, 2, 5, 7, 5);
		assertEquals("5-03-2024 7:5", getDateInString(t) + " " + getHourInString(t));
		assertEquals("5/3/2024 7:5", getDay(t) + "/" + getMonth(t) + "/" + getYear(t) + " " + getHour(t) + ":" + getMinute(t));
		assertEquals("25-12-2024 0:0", getDateInString(getTimeInMilliseconds(2024, 11, 25)) + " " + getHourInString(getTimeInMilliseconds(2024, 11, 25)));
		// Month 12 rolls over into January of the next year.
		assertEquals(getTimeInMilliseconds(2024, 0, 1), getTimeInMilliseconds(2023, 12, 1));
	}

	@Test
	public void weeksDaysLeftAndAgeCountWholeUnits() {
		long day = 86400000L, now = System.currentTimeMillis();
		assertEquals(42, getCurrentWeekFromBirthday(now + 10 * day, now));
		assertEquals(45, getCurrentWeekFromBirthday(now - 14 * day, now));
		// Thirty-six hours either way counts as one whole day, with the sign showing future or
		// past.
		assertEquals(1, getRemainingDayFromBirthday(System.currentTimeMillis() + 36 * 3600000L));
		assertEquals(-1, getRemainingDayFromBirthday(System.currentTimeMillis() - 36 * 3600000L));
		Calendar c = Calendar.getInstance();
		// Age turns over on the birthday itself: today's date 24 years back gives 24, tomorrow's
		// gives 23, and a birth date in the future gives 0.
		assertEquals(24, getAge(c.get(Calendar.YEAR) - 24, c.get(Calendar.MONTH), c.get(Calendar.DATE)));
		c.add(Calendar.DATE, 1);
		assertEquals(23, getAge(c.get(Calendar.YEAR) - 24, c.get(Calendar.MONTH), c.get(Calendar.DATE)));
		assertEquals(0, getAge(c.get(Calendar.YEAR) + 1, 0, 1));
	}
}
