/*
 * Date and time helpers built on Calendar and SimpleDateFormat. They format epoch milliseconds as
 * text, parse two fixed patterns back, test a time against today, yesterday or the afternoon, and
 * compute boundaries of the current day. Formatting and parsing go through per-thread
 * SimpleDateFormat instances held in ThreadLocals, because a single SimpleDateFormat must not be
 * shared across threads. Each formatter takes the default time zone and locale in force when its
 * thread first creates it. getDate and getAgeFromBirth build Chinese display text from these
 * pieces.
 */
package me.garsavio.cyutil.garsavio;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DateTimeUtils extends DateUtils {
    public static final long MINUTE_IN_SECOND = 60;
    public static final long HOUR_IN_MINUTE = 60;
    public static final long HOUR_IN_SECOND = 3600;
    public static final int DAY_IN_HOUR = 24;
    /**
     * One day.
     */
    private static final long DAY_TIME_MS = 1000L * 60 * 60 * 24;
    /**
     * One month.
     */
    private static final long MONTH_TIME_MS = 1000L * 60 * 60 * 24 * 30;
    /**
     * One year.
     */
    private static final long YEAR_TIME_MS = 1000L * 60 * 60 * 24 * 365;

    // 日期格式
    private static String sTimeFormatStr = "yyyy-MM-dd HH:mm:ss";
    private static SimpleDateFormat sTimeFormat = new SimpleDateFormat(sTimeFormatStr);
    private static String sDateFormatStr = "yyyy-MM-dd";
    private static SimpleDateFormat sDateFormat = new SimpleDateFormat(sDateFormatStr);
    private static String sDateFormatStr1 = "yyyy年MM月dd日";
    private static SimpleDateFormat sDateFormat1 = new SimpleDateFormat(sDateFormatStr1);
    private static String sClockFormatStr = "HH:mm";
    private static SimpleDateFormat sClockFormat = new SimpleDateFormat(sClockFormatStr);

    /**
     * Each thread gets its own formatter the first time it calls get(); the pattern is read from
     * sTimeFormatStr at that moment.
     */
    private static ThreadLocal<SimpleDateFormat> sTimeFormatThreadLocal = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createTimeFormat();
        }

        protected SimpleDateFormat createTimeFormat() {
            return new SimpleDateFormat(sTimeFormatStr);
        }
    };

    private static ThreadLocal<SimpleDateFormat> sDateFormatThreadLocal = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createDateFormat();
        }

        protected SimpleDateFormat createDateFormat() {
            return new SimpleDateFormat(sDateFormatStr);
        }
    };

    private static ThreadLocal<SimpleDateFormat> sDateFormat1ThreadLocal = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createChineseDateFormat();
        }

        protected SimpleDateFormat createChineseDateFormat() {
            return new SimpleDateFormat(sDateFormatStr1);
        }
    };

    private static ThreadLocal<SimpleDateFormat> sClockFormatThreadLocal = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createClockFormat();
        }

        protected SimpleDateFormat createClockFormat() {
            return new SimpleDateFormat(sClockFormatStr);
        }
    };

    /**
     * Keys follow Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
     */
    protected static Map<Integer, String> sWeekMap = new HashMap<Integer, String>();

    static {
        sWeekMap.put(1, "星期日");
        sWeekMap.put(2, "星期一");
        sWeekMap.put(3, "星期二");
        sWeekMap.put(4, "星期三");
        sWeekMap.put(5, "星期四");
        sWeekMap.put(6, "星期五");
        sWeekMap.put(7, "星期六");
    }

    /**
     * 获取线程安全的时间格式
     */
    public static SimpleDateFormat getTimeFormat() {
        return sTimeFormatThreadLocal.get();
    }

    /**
     * 获取线程安全的格式
     */
    public static SimpleDateFormat getDateFormat() {
        return sDateFormatThreadLocal.get();
    }

    /**
     * 判断某个时间是否当天
     */
    public static boolean isCurrentDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        Calendar nowCalendar = Calendar.getInstance();

        // All three fields must match; comparing DAY_OF_MONTH alone would treat the same day of
        // another month as today.
        if (calendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR) &&
                calendar.get(Calendar.MONTH) == nowCalendar.get(Calendar.MONTH) &&
                calendar.get(Calendar.DAY_OF_MONTH) == nowCalendar.get(Calendar.DAY_OF_MONTH)) {
            return true;
        }

        return false;
    }

    /**
     * 判断某个时间是否在当天之前
     */
    public static boolean isBeforeCurrentDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // True only when time is strictly earlier than today's 00:00:00.000 local time; any moment
        // today, including midnight itself, gives false.
        return calendar.getTimeInMillis() > time;
    }

    /**
     * 时间转字符串
     */
    public static String convertTime2Str(long time) {
        return sTimeFormatThreadLocal.get().format(new Date(time));
    }

    public static String convertClock2Str(long time) {
        return sClockFormatThreadLocal.get().format(new Date(time));
    }

    /**
     * 从字符串中获取时间
     */
    public static long convertStrToTime(String timeStr) {
        long result = System.currentTimeMillis();
        if (TextUtils.isEmpty(timeStr)) {
            return result;
        }
        try {
            // The format is chosen by length. A 10-character string such as yyyy-MM-dd is parsed
            // as a date at local midnight, and a 19-character one as full date and time. Any other
            // length, or any parse failure, falls back to the current time taken on entry.
            if (timeStr.length() == sDateFormatStr.length()) {
                return sDateFormatThreadLocal.get().parse(timeStr).getTime();
            } else if (timeStr.length() == sTimeFormatStr.length()) {
                return sTimeFormatThreadLocal.get().parse(timeStr).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean leCurrentDay(String timeStr) {
        boolean result = false;
        try {
            // The date parses to its local midnight, so today's own date already counts as earlier
            // than now and returns true; a string that fails to parse returns false.
            result = sDateFormatThreadLocal.get().parse(timeStr).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            result = false;
        }
        return result;
    }

    /**
     * 将日期输出为一个字符串
     */
    public static String convertDate2Str(long date) {
        return sDateFormatThreadLocal.get().format(new Date(date));
    }

    public static String convertDate2Str1(long date) {
        return sDateFormat1ThreadLocal.get().format(new Date(date));
    }

    /**
     * 日期减一天。
     *
     * @param dateStr 日期字符串, 这里传入的必须是yyyy-MM-dd的格式
     * @return 如果格式正确减一天之后的日期，格式为yyyy-MM-dd, 如果格式错误则返回当前时间
     */
    public static String previousDay(String dateStr) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(sDateFormatThreadLocal.get().parse(dateStr).getTime());
            // The calendar is lenient, so stepping back from day 1 of the year rolls into the last
            // day of the previous year.
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return sDateFormatThreadLocal.get().format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // On a bad string the caller gets today's date, so the result alone cannot tell
            // success from failure.
            return sDateFormatThreadLocal.get().format(new Date());
        }
    }

    /**
     * 日期加一天。
     *
     * @param dateStr 日期字符串, 这里传入的必须是yyyy-MM-dd的格式
     * @return 如果格式正确加一天之后的日期，格式为yyyy-MM-dd, 如果格式错误则返回当前时间
     */
    public static String nextDay(String dateStr) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(sDateFormatThreadLocal.get().parse(dateStr).getTime());
            // As in previousDay, leniency carries the last day of a year forward into the first
            // day of the next.
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return sDateFormatThreadLocal.get().format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return sDateFormatThreadLocal.get().format(new Date());
        }
    }

    /**
     * 判断某个时间是否是昨天
     */
    public static boolean isYesterDay(long time) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 minus one is normalised by the lenient calendar to the last day of the previous
        // month, so month and year boundaries work.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == targetCalendar.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) == targetCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 判断现在是否是下午/晚上
     */
    public static boolean isAfternoon() {
        Calendar instance = Calendar.getInstance();
        // AM_PM is PM from 12:00 onward, so noon itself already counts as afternoon.
        return instance.get(Calendar.AM_PM) == Calendar.PM;
    }

    /**
     * 判断某个时间是否是今天下午/晚上
     */
    public static boolean isTodayAfternoon(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
            return isCurrentDay(time);
        }
        return false;
    }

    public static long getTodayMidnight() {
        Calendar calendar = Calendar.getInstance();
        // Moves to tomorrow's 00:00:00.000 and subtracts one millisecond, so the result is today's
        // 23:59:59.999, the last instant of today.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * 获取当天中午时的时间
     */
    public static long getTodayNoon() {
        Calendar calendar = Calendar.getInstance();
        // Setting DAY_OF_YEAR to its own value changes nothing; only the time fields below move
        // the calendar to 12:00:00.000 today.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR));
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取当天凌晨的时间
     */
    public static long getTodayEarlyMorning() {
        Calendar calendar = Calendar.getInstance();
        // Yields the first instant of today, the same bound isBeforeCurrentDay compares against.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取日期和星期
     */
    public static String getDate(String timeAtPassing) {
        long timeMilliseconds = 0;

        StringBuilder timesb = new StringBuilder();

        if (TextUtils.isEmpty(timeAtPassing)) {
            timeMilliseconds = System.currentTimeMillis();
        } else {
            // Only 10- or 19-character strings parse; anything else, or a parse failure, makes the
            // text describe today.
            timeMilliseconds = DateTimeUtils.convertStrToTime(timeAtPassing);
        }
        timesb.append(DateTimeUtils.convertDate2Str1(timeMilliseconds));

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMilliseconds);

        // Appends a space and the Chinese weekday name, giving text in the form yyyy年MM月dd日
        // followed by the weekday.
        timesb.append(" ").append(sWeekMap.get(calendar.get(Calendar.DAY_OF_WEEK)));

        return timesb.toString();
    }

    /**
     * 根据出生日期格式化输出年龄
     */
    public static String getAgeFromBirth(Calendar birthday) {
        Calendar calendar = Calendar.getInstance();
        // Elapsed milliseconds from birthday to now; a birthday in the future makes this negative.
        long age = calendar.getTimeInMillis() - birthday.getTimeInMillis();

        if (age <= 0) {
            return "1天";
        } else {
            // Whole days come from integer division and are then bucketed. Under one day reads 1天,
            // 1 to 30 days reads as days, 31 to 730 days as 30-day months, and longer as 365-day
            // years. Example: 45 days gives 45/30 = 1, so 1个月; 730 days gives 24个月; 731 days gives
            // 731/365 = 2, so 2岁.
            long days = (age / (DAY_TIME_MS));
            if (days < 1) {
                return "1天";
            } else if (days >= 1 && days <= 30) {
                return days + "天";
            } else if (days > 30 && days <= 730) {
                return (age / (MONTH_TIME_MS)) + "个月";
            } else {
                return (age / (YEAR_TIME_MS)) + "岁";
            }
        }
    }
}
