/*
 * Static date helpers: day and second differences between instants, calendar arithmetic on day
 * fields, and formatting or parsing of "yyyy-MM-dd" style strings. All calendars and formatters
 * use the default time zone and locale. Each call creates its own Calendar or SimpleDateFormat, so
 * no formatter is shared between threads.
 */
package com.calbedor.usedcar.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static final String DATE_TIME_PATTERN = "yyyy/MM/dd HH:mm:ss";
	/**
	 * @Title:daysBetween
	 * @Description:计算两个时间戳之间的【自然日】天数; 两个时间戳的时、分、秒都会被置为0.
	 * @param startDateInMillis
	 * @param endDateInMillis
	 * @return int
	 */

	public final static int daysBetween(long startDateInMillis, long endDateInMillis) {

		// Both instants are moved to the start of their hour-0 day, keeping their milliseconds.
		// The result is then the count of whole calendar days, so 23:00 and 01:00 of the next day
		// give 1 rather than 0.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(startDateInMillis);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTimeInMillis(endDateInMillis);
		cal2.set(Calendar.HOUR_OF_DAY, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);

		return Math.abs(((int) (cal2.getTime().getTime() / 1000) - (int) (cal.getTime().getTime() / 1000)) / 3600 / 24);
	}

	/**
	 * Same midnight truncation as daysBetween, but without the absolute value. The result is
	 * positive when endDate falls on a later day.
	 */
	public final static int daysBetweenDates(Date startDate, Date endDate) {
		Calendar cal = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal.setTime(startDate);
		cal2.setTime(endDate);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal2.set(Calendar.HOUR_OF_DAY, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);

		return ((int) (cal2.getTime().getTime() / 1000) - (int) (cal.getTime().getTime() / 1000)) / 3600 / 24;
	}

	/**
	 * @Title:secondsBetween
	 * @Description:计算两个时间戳之间的秒数
	 * @param startDateInMillis
	 * @param endDateInMillis
	 * @return int
	 */
	public final static int secondsBetween(long startDateInMillis, long endDateInMillis) {
		// The division truncates toward zero, so 1999 ms gives 0 and -1500 ms gives 1 after the
		// absolute value.
		return Math.abs((int) ((endDateInMillis - startDateInMillis) / 1000));
	}

	/**
	 * @Title:addDays
	 * @Description:在时间戳上增加天数
	 * @param millis
	 * @param days
	 * @return long
	 */
	public static long addDays(long millis, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		// Adding to DAY_OF_YEAR rolls over month and year boundaries, and a negative days value
		// moves backward.
		calendar.add(Calendar.DAY_OF_YEAR, days);
		return calendar.getTimeInMillis();
	}

	/**
	 * @Title:formatDateTime
	 * @param time
	 * @return String
	 */

	public static String formatDateTime(long time) {
		Date date = new Date(time);
		// Uses dashes, unlike DATE_TIME_PATTERN, which uses slashes.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	public static String formatNow(String patten) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(patten);
		return sdf.format(date);
	}

	public static String formatUpdateDate(String time) {
		String result;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// A parse that fails returns null. The format call then throws, and the catch turns
			// that into an empty string.
			Date updateDate = simpleDateFormat.parse(time, new ParsePosition(0));
			String updateDateStr = simpleDateFormat.format(updateDate);
			String[] timeArray = updateDateStr.split("-");

			result = timeArray[0] + "年" + timeArray[1] + "月" + timeArray[2] + "日 更新的车";

			Date currentDate = new Date();

			int t1 = (int) (currentDate.getTime() / 1000);
			int t2 = (int) (updateDate.getTime() / 1000);

			// Counts whole days from the update date's midnight to now. For example, 30 hours
			// later gives 1, which picks the "yesterday" label. An update date up to a day ahead
			// also truncates to 0.
			int day = (t1 - t2) / 3600 / 24;

			if (day == 0) {
				result = "今天更新的车";
			} else if (day == 1) {
				result = "昨天更新的车";
			}
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/**
	 * @Title:nextDayAtHour
	 * @Description:获取时间戳次日某个小时整点的时间戳
	 * @param timeInMillis
	 * @param hourOfDay
	 * @return long
	 */
	public static long nextDayAtHour(long timeInMillis, int hourOfDay) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		return calendar.getTimeInMillis();
	}

	/**
	 * Ordering is reversed: it returns -1 when a is later and 1 when b is later. Empty input or a
	 * parse failure returns 0, the same as equal times.
	 */
	public static int compareDateStrings(String a, String b) {
		if (!TextUtils.isEmpty(a) && !TextUtils.isEmpty(b)) {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// 格式化时间
			Date s = null;
			Date e = null;
			try {
				s = df.parse(a);
				e = df.parse(b);

				if (s.getTime() > e.getTime()) {
					return -1;
				} else if (s.getTime() < e.getTime()) {
					return 1;
				} else {
					return 0;
				}
			} catch (Exception ex) {

			}
		}
		return 0;
	}

	/**
	 * @param timeInMillis1
	 *            时间戳
	 * @param timeInMillis2
	 *            时间戳
	 * @return boolean
	 */
	public static boolean isSameDay(long timeInMillis1, long timeInMillis2) {
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(timeInMillis1);
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeInMillis(timeInMillis2);

		// Year, month and day are compared in the default time zone, so the same two instants can
		// give a different answer in another zone.
		return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
				&& calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 格式化为yyyy-MM-dd日期
	 * 
	 * @param date
	 * @return
	 */
	public static String normalizeDate(String date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Parsing from a ParsePosition ignores any text after the date, so a value with a trailing
		// time still parses. The default lenient mode rolls an out-of-range month into the next
		// year.
		Date d = simpleDateFormat.parse(date, new ParsePosition(0));
		if (d == null) {
			return "";
		}
		String result = simpleDateFormat.format(d);
		return result;
	}

	public static int daysFromNow(String date) {
		final long SECOND_IN_MILLS = 1000;
		final long MINUTE_IN_MILLS = (long) 60 * SECOND_IN_MILLS;
		final long HOUR_IN_MILLS = (long) 60 * MINUTE_IN_MILLS;
		final long DAY_IN_MILLS = (long) 24 * HOUR_IN_MILLS;
		// -100 is returned when the string cannot be parsed.
		int days = -100;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date now = new Date();
			Date d = simpleDateFormat.parse(date);
			long dayTime = DAY_IN_MILLS;
			// The date is taken as its midnight, compared with the current instant, and the count
			// is truncated toward zero. At 18:00, a date two days ahead gives 30 hours, so 1, and
			// tomorrow gives 6 hours, so 0.
			long time = d.getTime() - now.getTime();
			days = new Long(time / dayTime).intValue();

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
	}

	public static Date subtractDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The default lenient calendar rolls a day number below 1 into the previous month. For
		// example, day 3 minus 5 lands 5 days earlier in the prior month.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - days);
		return calendar.getTime();
	}
}
