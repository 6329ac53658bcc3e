/*
 * Formats timestamps for display and parses simple date strings, using the platform's default
 * locale and time zone. The relative-time formatters subtract the given instant from a reference
 * time. They pick a label by comparing that gap against the ONE_* constants, which treat a month
 * as 30 days and a year as 365, and older items fall back to fixed date patterns. The String
 * overloads parse first and hand off to the long overload, returning the input unchanged when
 * parsing fails. Shared patterns sit in ThreadLocal holders, so each thread gets its own
 * SimpleDateFormat, since that class keeps mutable state while formatting.
 */
package me.garsavio.cyutil.os;

import android.content.Context;

import me.garsavio.cyutil.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateTimeUtils {

	public static final long MESSAGE_SHOW_TIME_LIMIT = 300000L;
	private static final int MILLIS_OF_DAY = 86400000;

	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * Each ThreadLocal builds its formatter lazily on the first get() in a thread and reuses it
	 * there afterwards. The pattern is created with the default locale.
	 */
	private static ThreadLocal<SimpleDateFormat> SDF_MM_DD = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return createFormatter();
		}

		protected SimpleDateFormat createFormatter() {
			return new SimpleDateFormat("MM/dd");
		}
	};

	public static String getTimestampMMdd(long ms) {
		Date date = new Date(ms);
		return SDF_MM_DD.get().format(date);
	}

	private static ThreadLocal<SimpleDateFormat> SDF_MM_DD_YYYY = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return createFormatter();
		}

		protected SimpleDateFormat createFormatter() {
			return new SimpleDateFormat("MM/dd/yyyy");
		}
	};

	public static String getTimestampMmDdYyyy(long ms) {
		Date date = new Date(ms);
		SimpleDateFormat sdf = SDF_MM_DD_YYYY.get();
		return sdf.format(date);
	}

	private static ThreadLocal<SimpleDateFormat> SDF_YYYY_MM_DD = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return createFormatter();
		}

		protected SimpleDateFormat createFormatter() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	private static ThreadLocal<SimpleDateFormat> SDF_YYYY_MM_DD_HH_MM_SS = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return createFormatter();
		}

		protected SimpleDateFormat createFormatter() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	private static final SimpleDateFormat formatForHour = new SimpleDateFormat("HH");

	private static final ThreadLocal<SimpleDateFormat> formatForHourThreadLocal = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return createFormatter();
		}

		protected SimpleDateFormat createFormatter() {
			return new SimpleDateFormat("HH");
		}
	};

	public static String getTodayYYYYMMDD() {
		Date date = new Date(getCurrentTimeMillis());
		SimpleDateFormat sdf = SDF_YYYY_MM_DD.get();
		return sdf.format(date);
	}

	/**
	 * Built from java.util.Date fields, where getYear counts from 1900 and getMonth starts at 0.
	 * The value is therefore (year - 1900) * 10000 + zeroBasedMonth * 100 + dayOfMonth.
	 */
	public static int getTodayInt(){
		Date today = new Date();
		return today.getYear() * 10000 + today.getMonth() * 100 + today.getDate();
	}

	/**
	 * Accepts text like the sample below, parses it and hands the instant to the relative long
	 * overload. Any parse error, including a null timestamp, returns the input as given.
	 */
	public static String getDisplayedTimestamp2(long now, String timestamp) {
		/*
		 * timestamp format: 1970-01-02 00:00:00
		 */
		try {
			SimpleDateFormat sdf = SDF_YYYY_MM_DD_HH_MM_SS.get();
			Date date = sdf.parse(timestamp);
			return getDisplayedTimestamp(now, date.getTime());
		} catch (Exception e) {
			return timestamp;
		}
	}

	/**
	 * Date-only variant: the parsed instant is local midnight of that day, so the relative label
	 * counts from that midnight.
	 */
	public static String getDisplayedTimestamp(long now, String timestamp) {
		/*
		 * timestamp format: 1970-01-02
		 */
		try {
			SimpleDateFormat sdf = SDF_YYYY_MM_DD.get();
			Date date = sdf.parse(timestamp);
			return getDisplayedTimestamp(now, date.getTime());
		} catch (Exception e) {
			return timestamp;
		}
	}

	/**
	 * Takes the first threshold the gap is still under and divides with integer truncation. For
	 * example, 150 minutes is under ONE_DAY but not ONE_HOUR, so it gives 150/60 = 2 with the
	 * hours-ago suffix. A timestamp later than now gives a negative gap and lands in the first
	 * branch.
	 */
	public static String getDisplayedTimestamp(long now, long timestamp) {
		long intervalMS = now - timestamp;
		if (intervalMS < DateTimeUtils.ONE_MINUTE) {
			return "刚刚";
		} else if (intervalMS < DateTimeUtils.ONE_HOUR) {
			// 0~1小时内
			return (intervalMS / DateTimeUtils.ONE_MINUTE) + "分钟前";
		} else if (intervalMS < DateTimeUtils.ONE_DAY) {
			// 1小时内~1天内
			return (intervalMS / DateTimeUtils.ONE_HOUR) + "小时前";
		} else if (intervalMS < DateTimeUtils.ONE_WEEK) {
			// 1天内~1周内
			return (intervalMS / DateTimeUtils.ONE_DAY) + "天前";
		} else if (intervalMS < DateTimeUtils.ONE_MONTH) {
			// 1周内~1月内
			return (intervalMS / DateTimeUtils.ONE_WEEK) + "周前";
		} else if (intervalMS < DateTimeUtils.ONE_YEAR) {
			// 1月内~1年内
			return getTimestampMMdd(timestamp);
		} else {
			// more than one year
			return getTimestampMmDdYyyy(timestamp);
		}
	}

	/**
	 * Fixed-length units in milliseconds. ONE_MONTH and ONE_YEAR approximate 30 and 365 days, so
	 * labels and ages built on them drift slightly from calendar months and years.
	 */
	private static final long ONE_MINUTE = 60 * 1000L;
	private static final long ONE_HOUR = 60 * ONE_MINUTE;
	private static final long ONE_DAY = 24 * ONE_HOUR;
	private static final long ONE_WEEK = 7 * ONE_DAY;
	private static final long ONE_MONTH = 30 * ONE_DAY;
	private static final long ONE_YEAR = 365 * ONE_DAY;

	/**
	 * 今天显示"今天"，昨天显示"昨天"，今年的显示MM-dd，其余显示yyyy-MM-dd
	 */
	public static String getDisplayedTimestamp3(long timestamp) {
		// Clearing hour, minute, second and millisecond of a default-zone Calendar gives the start
		// of the current local day. Any later timestamp, including a future one, is reported as
		// today.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.MILLISECOND, 0);
		long todayStart = c.getTimeInMillis();
		// Yesterday is taken as one fixed 24-hour span before today's midnight.
		long yesterdayStart = todayStart - DateTimeUtils.ONE_DAY;
		Date today = new Date(todayStart);
		Date date = new Date(timestamp);
		if (timestamp >= todayStart) {
			return "今天";
		}
		if (timestamp >= yesterdayStart && timestamp < todayStart) {
			return "昨天";
		}
		// Dates in the current local year drop the year; all older or later years keep it.
		if (date.getYear() == today.getYear()) {
			return new SimpleDateFormat("MM-dd").format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * 同一天显示HH:mm，否则显示M月d日
	 */
	public static String getDisplayedTimestamp2(long now, long timestamp) {
		// Same local day means equal year, month and day fields and gives the clock time. Any
		// other day, in this year or another, gives the month-and-day text pattern.
		Date nowDate = new Date(now);
		Date date = new Date(timestamp);
		if (nowDate.getYear() == date.getYear()) {
			if (nowDate.getMonth() == date.getMonth() && nowDate.getDate() == date.getDate()) {
				return new SimpleDateFormat("HH:mm").format(date);
			}
			return new SimpleDateFormat("M月d日").format(date);
		}
		return new SimpleDateFormat("M月d日").format(date);
	}

	/**
	 *
	 * 计算今天距离LastDay有几天. 例如今天6/5 LastDay 是6/21 ,返回值是17
	 */
	public static int calculateLastDays(String LastDay) {
		int days = 0;

		try {
			// Formatting today and parsing it back strips the time of day, so both values are
			// local midnights. LastDay must use the yyyy/MM/dd pattern. The +1 counts both ends,
			// so 6/5 to 6/21 is 16 days apart and returns 17. Parse errors are printed and leave
			// the result at 0.
			final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
			Date mToday = dateFormat.parse(dateFormat.format(new Date()));
			Date endDate = dateFormat.parse(LastDay);

			long timeMills = mToday.getTime();
			long endTime = endDate.getTime();

			days = (int) ((endTime - timeMills) / (1000 * 60 * 60 * 24) + 1); // 多了一天
		} catch (Exception e) {
			e.printStackTrace();
		}
		return days;
	}



	public static String getDisplayedTimestamp4(long timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		Date date = new Date(timestamp);
		return sdf.format(date);
	}

	/**
	 * Measures whole seconds back from now and fills a localized resource string through
	 * String.format. For example, 7300 seconds gives 7300/3600 = 2 hours. Up to three days (259200
	 * seconds) it shows days; beyond that it uses getTimeFormat of the DateTimeUtils class in the
	 * garsavio package. A future date gives negative seconds and shows the just-now string.
	 */
	public static String getRelativeTimeRepresentation(Context context, Date date) {
		long seconds = (new Date().getTime() - date.getTime()) / 1000L;
		if (seconds < 60L) {
			return context.getString(R.string.just_now);
		}
		if (seconds < 3600L) {
			return String.format(context.getString(R.string.minutes_ago), seconds / 60L);
		}
		if (seconds < 86400L) {
			return String.format(context.getString(R.string.hours_ago), seconds / 3600L);
		}
		if (seconds < 259200L) {
			// 3天内
			return String.format(context.getString(R.string.days_ago), seconds / 3600L / 24L);
		}
		return me.garsavio.cyutil.garsavio.DateTimeUtils.getTimeFormat().format(date);
	}

	/**
	 * Uses the same thresholds as getRelativeTimeRepresentation, but anything a day or older is
	 * shown as an absolute date down to the minute.
	 */
	public static String getUnlimitQATime(Context context, Date date) {
		long seconds = (new Date().getTime() - date.getTime()) / 1000L;
		if (seconds < 60L) {
			return context.getString(R.string.just_now);
		}
		if (seconds < 3600L) {
			return String.format(context.getString(R.string.minutes_ago), seconds / 60L);
		}
		if (seconds < 86400L) {
			return String.format(context.getString(R.string.hours_ago), seconds / 3600L);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/**
	 * Returns the two-digit 24-hour hour of date in the default zone, using the per-thread
	 * formatter.
	 */
	public static String getHourOfSystemTime(Date date) {
		return formatForHourThreadLocal.get().format(date);
	}

	/**
	 * Matches only the zero-padded form built by getCalendarStrYMD. Text with an unpadded month or
	 * day never matches, even though getCalendarFromYMD would accept it.
	 */
	public static boolean isTodayYMD(String ymd) {
		return getCalendarStrYMD(Calendar.getInstance()).equals(ymd);
	}

	/**
	 * A null calendar yields an empty string. MONTH is zero-based, hence the +1.
	 */
	public static String getCalendarStrMD(Calendar calendar) {
		if (calendar == null) {
			return "";
		}
		return String.format(Locale.getDefault(), "%d月%d日", calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	public static String getCalendarStrYMD(Calendar calendar) {
		if (calendar == null) {
			return "";
		}
		return String.format(Locale.getDefault(), "%d-%02d-%02d", calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Goes through getCalendarFromYMD, so null or unparseable input gives an empty string rather
	 * than an exception.
	 */
	public static String convertCalendarYMD2MD(String ymd) {
		Calendar calendar = getCalendarFromYMD(ymd);
		if (calendar != null) {
			return getCalendarStrMD(calendar);
		}
		return "";
	}

	/**
	 * 解析"yyyy-M-d"形式的字符串，解析失败返回null
	 */
	public static Calendar getCalendarFromYMD(String ymd) {
		if (ymd == null) {
			return null;
		}
		// find() rather than matches() takes the first three dash-separated digit runs anywhere in
		// the text, so surrounding characters are ignored. Integer.parseInt throws
		// NumberFormatException when a run is too long for an int.
		Matcher matcher = Pattern.compile("(\\d+)-(\\d+)-(\\d+)").matcher(ymd);
		if (matcher.find()) {
			// The calendar starts at the current instant, so hour, minute, second and millisecond
			// keep the current time of day. Out-of-range values such as month 13 roll over because
			// Calendar is lenient by default.
			Calendar calendar = Calendar.getInstance();
			int year = Integer.parseInt(matcher.group(1));
			int month = Integer.parseInt(matcher.group(2)) - 1;
			int day = Integer.parseInt(matcher.group(3));
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.DAY_OF_MONTH, day);
			return calendar;
		}
		return null;
	}

	/**
	 * Each epoch-millisecond value is divided into 24-hour days before subtracting, so day
	 * boundaries fall at UTC midnight rather than local midnight. Both calendars must be non-null.
	 */
	public static int getDayInterval(Calendar from, Calendar to) {
		return (int) (to.getTimeInMillis() / DateTimeUtils.ONE_DAY - from.getTimeInMillis() / DateTimeUtils.ONE_DAY);
	}

	/**
	 * Both strings must parse through getCalendarFromYMD, because a null result is passed straight
	 * on to the Calendar overload.
	 */
	public static int getDayInterval(String from, String to) {
		return getDayInterval(getCalendarFromYMD(from), getCalendarFromYMD(to));
	}

	/**
	 * Same output as getCalendarStrYMD, without the null check.
	 */
	public static String getServerStrYMD(Calendar calendar) {
		return String.format(Locale.getDefault(), "%d-%02d-%02d", calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 当前时间是否已过21点
	 */
	public static boolean atNine() {
		// True from 21:00 local time until midnight.
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 21;
	}

	/**
	 * 获取本地默认时区的timestamp
	 */
	public static long getUTCOfLocalDateTime(int year, int mouth, int day,
			int hour, int par, int points, int ms) {
		// year is offset from 1900 and mouth is zero-based, matching Calendar.set(year, month,
		// date, hourOfDay, minute, second), so par is the minute and points the second.
		// Milliseconds are zeroed and then replaced by ms; for example, ms 250 makes the result
		// 250 milliseconds past that second.
		Calendar c = Calendar.getInstance();
		c.set(1900 + year, mouth, day, hour, par, points);
		c.set(Calendar.MILLISECOND, 0);

		long utcStamp = c.getTime().getTime();
		return utcStamp - (utcStamp % 1000) + ms;
	}

	/**
	 * Counts whole days lived, showing anything under a day as one day. From 1 to 30 days it shows
	 * days, up to 730 days it shows 30-day months (400 days gives 13), and beyond that 365-day
	 * years.
	 */
	public static String getAgeString(long birthDatetimeStamp) {
		long age = System.currentTimeMillis() - birthDatetimeStamp;
		long days = age / DateTimeUtils.ONE_DAY;
		String ageStr;
		if (days < 1){
			ageStr = "1天";
		}
		else if(days >=1 && days <= 30 ){
			ageStr = days + "天";
		}
		else if(days > 30 && days <= 730){
			ageStr = (age / DateTimeUtils.ONE_MONTH) + "月";
		}
		else
			ageStr = (age / DateTimeUtils.ONE_YEAR) + "岁";
		return ageStr;
	}
}
