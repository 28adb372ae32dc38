/*
 * Builds short relative-time labels from Joda DateTime values that keep only the largest non-zero
 * unit, and pads small numbers to two digits.
 */
package vn.torratro.android.common.utils;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class DateUtils {

	public static String getRelativeTime(DateTime targetDate) {
		DateTime currentDate = new DateTime();
		// No weeks field: the formatter prints none, so 10 days must stay 10 d rather than 1 week 3 d
		Period p = new Period(targetDate, currentDate, PeriodType.yearMonthDayTime());
		// Each field gets a "-" prefix and is skipped when zero, and the fields run from seconds
		// up to years. So 1 day 3 hours prints "-3 h-1 d", and its last "-" piece is "1 d".
		PeriodFormatter pf = new PeriodFormatterBuilder().appendPrefix("-")
				.appendSeconds().appendSuffix(" s").appendPrefix("-")
				.appendMinutes().appendSuffix(" m").appendPrefix("-")
				.appendHours().appendSuffix(" h").appendPrefix("-")
				.appendDays().appendSuffix(" d").appendPrefix("-")
				.appendMonths().appendSuffix(" month").appendPrefix("-")
				.appendYears().appendSuffix(" year").printZeroNever()
				.toFormatter();
		String s = pf.print(p);
		// Keep only the largest non-zero unit
		String[] tmp = s.split("-");
		return tmp[tmp.length - 1];
	}

	/**
	 * 7 gives "07"; 10 and above are returned as plain text.
	 */
	public static String doubleDigit(int number) {
		if (number < 10)
			return "0" + number;
		else
			return "" + number;
	}
}
