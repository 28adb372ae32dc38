/*
 * Converts between epoch milliseconds and calendar fields with a fresh GregorianCalendar per call
 * in the default time zone, so the methods share no state and can be called in any order. Inputs
 * take a zero-based month as Calendar does, while getMonth and getDateInString report months as 1
 * to 12. The week, day and age methods measure against the current clock.
 */
package com.drarovo.app.bizzonandroidlibrary;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateTimeUtils {
	
	/**
	 * Month is zero-based, so 0 is January. The result is local midnight at the start of that day.
	 * Out-of-range fields roll over under the lenient calendar, so month 12 becomes January of the
	 * next year.
	 */
	public static long getTimeInMilliseconds(int year, 
			int month,
			int date) {
		
		Calendar cal = new GregorianCalendar(year, month, date);
		return cal.getTimeInMillis();
	}
	
	/**
	 * Joins day, month and year with dashes. The month is always two digits but the day is not
	 * padded, so the fifth of March gives 5-03 followed by the year.
	 */
	public static String getDateInString(long timeInMilliseconds) {
		
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(timeInMilliseconds);
		
		String sDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		String sMonth = "00";
		String sYear = String.valueOf(cal.get(Calendar.YEAR));
		
		switch(cal.get(Calendar.MONTH)){
		case Calendar.JANUARY:
			sMonth = "01";
			break;
		case Calendar.FEBRUARY:
			sMonth = "02";
			break;
		case Calendar.MARCH:
			sMonth = "03";
			break;
		case Calendar.APRIL:
			sMonth = "04";
			break;
		case Calendar.MAY:
			sMonth = "05";
			break;
		case Calendar.JUNE:
			sMonth = "06";
			break;
		case Calendar.JULY:
			sMonth = "07";
			break;
		case Calendar.AUGUST:
			sMonth = "08";
			break;
		case Calendar.SEPTEMBER:
			sMonth = "09";
			break;
		case Calendar.OCTOBER:
			sMonth = "10";
			break;
		case Calendar.NOVEMBER:
			sMonth = "11";
			break;
		case Calendar.DECEMBER:
			sMonth = "12";
			break;
		}
		
		return sDay + "-" + sMonth + "-" + sYear;
	}
	
	public static String getHourInString(long timeInMilliseconds) {
		
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(timeInMilliseconds);
		
		// Neither hour nor minute is padded: 9:05 on the 24-hour clock comes out as 9:5.
		return String.valueOf(cal.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(cal.get(Calendar.MINUTE));
	}
	
	public static int getDay(long timeInMilliseconds) {
		
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(timeInMilliseconds);
		return cal.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Maps Calendar's zero-based month to 1 to 12, so an instant in March returns 3.
	 */
	public static int getMonth(long timeInMilliseconds) {
		
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(timeInMilliseconds);
		int month = 00;		
		switch(cal.get(Calendar.MONTH)){
		case Calendar.JANUARY:
			month = 1;
			break;
		case Calendar.FEBRUARY:
			month = 2;
			break;
		case Calendar.MARCH:
			month = 3;
			break;
		case Calendar.APRIL:
			month = 4;
			break;
		case Calendar.MAY:
			month = 5;
			break;
		case Calendar.JUNE:
			month = 6;
			break;
		case Calendar.JULY:
			month = 7;
			break;
		case Calendar.AUGUST:
			month = 8;
			break;
		case Calendar.SEPTEMBER:
			month = 9;
			break;
		case Calendar.OCTOBER:
			month = 10;
			break;
		case Calendar.NOVEMBER:
			month = 11;
			break;
		case Calendar.DECEMBER:
			month = 12;
			break;
		}
		
		return month;
	}
	
	public static int getYear(long timeInMilliseconds) {
		
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(timeInMilliseconds);
		return cal.get(Calendar.YEAR);
	}
	
	public static int getHour(long timeInMilliseconds) {
		
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(timeInMilliseconds);
		return cal.get(Calendar.HOUR_OF_DAY);
	}
	
	public static int getMinute(long timeInMilliseconds) {
		
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(timeInMilliseconds);
		return cal.get(Calendar.MINUTE);
	}
	
	/**
	 * Month is zero-based as in getTimeInMilliseconds, and seconds and milliseconds are set to
	 * zero.
	 */
	public static long getDateTimeInMillis(int year, 
			int month,
			int date,
			int hour,
			int minute) {
		
		Calendar cal = new GregorianCalendar(year, month, date, hour, minute);
		return cal.getTimeInMillis();
	}
	
	/**
	 * Integer division truncates toward zero, so partial weeks are dropped. With DPA 10 days after
	 * now the quotient is 1 and the result is 42. Once DPA is a full week or more behind now, the
	 * quotient is negative and the result exceeds 43.
	 */
	public static int getCurrentWeekFromBirthday(long DPA, long now) {
		
		long timeDifference = DPA - now;
		// 43 minus the whole weeks remaining until DPA
		return 43 - (int) (timeDifference / (1000L * 60L * 60L * 24L * 7L));
	}
	
	public static int getCurrentWeekFromBirthday(long DPA) {//now sudah diset dengan System.currentTimeMillis()
		
		return getCurrentWeekFromBirthday(DPA, System.currentTimeMillis());
	}
	
	/**
	 * Truncates toward zero: 36 hours ahead gives 1, and a DDA that has already passed gives zero
	 * or a negative count.
	 */
	public static int getRemainingDayFromBirthday(long DDA) {//DeliveryDueAge
		
		long now = System.currentTimeMillis();		
		long remainingAge = DDA - now;
		return (int) (remainingAge / (1000L * 60L * 60L * 24L));//dikonversikan satuan waktu dari milidetik menjadi hari
	}
	
	/**
	 * Counts full years, taking one off while this year's month and day haven't yet reached the
	 * birth month and day; month is zero-based to match Calendar.MONTH. For example, 30 years
	 * after the birth year in the same month, with today the 10th and the birth on the 15th, gives
	 * 30 and then 29. A future birth date is clamped to 0.
	 */
	public static int getAge(int year, int month, int date){
		
		int age = 0;
		int currentYear;
		int currentMonth;
		int currentDay;
		
		GregorianCalendar currentCalendar = new GregorianCalendar();
		
		currentYear = currentCalendar.get(Calendar.YEAR);
		currentMonth = currentCalendar.get(Calendar.MONTH);
		currentDay = currentCalendar.get(Calendar.DATE);
		
		currentCalendar.set(year, month, date);
		
		age = currentYear - currentCalendar.get(Calendar.YEAR);
		if(currentMonth < currentCalendar.get(Calendar.MONTH)){
			age--;
		}else if(currentMonth == currentCalendar.get(Calendar.MONTH)){
			if(currentDay < currentCalendar.get(Calendar.DATE)){
				age--;
			}
		}
		
		if(age < 0) age = 0;
		return age;
	}

}
