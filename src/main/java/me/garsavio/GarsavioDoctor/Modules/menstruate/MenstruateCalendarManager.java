/*
 * Keeps an in-memory cache of calendar records, keyed by month as yyyyMM, and answers per-day
 * questions from it. put files each record under its start month. A record that crosses a month
 * boundary is split into a start-month piece and an end-month piece. Old entries of every month
 * touched are replaced, and hooked listeners then receive the affected keys. getDayInfo looks up
 * the date's month list and returns the first record whose inclusive range covers the date.
 * getStatus uses it to find the nearest period record within THRESHOLD days. One shared instance
 * comes from getInstance; destroy drops the cache, the listeners and that instance.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Modules.menstruate.model.CalendarInfo;
import me.garsavio.GarsavioDoctor.Modules.menstruate.model.DayInfo;

/**
 * 经期日历数据管理者
 */
public final class MenstruateCalendarManager {
    /**
     * Codes for DayStatus.association, telling how a day relates to the nearest period record
     * found by getStatus.
     */
    public static final int MENSTRUATE_AFTER_CURRENT_DAY = 50;
    public static final int MENSTRUATE_BEFORE_CURRENT_DAY = 51;
    public static final int MENSTRUATE_IN_PERIOD = 52;
    public static final int MENSTRUATE_FIRST_DAY = 53;
    public static final int MENSTRUATE_NO_ASSOCIATION = 54;

    /**
     * Created lazily by getInstance and cleared by destroy, so a later getInstance builds a fresh
     * manager with an empty cache.
     */
    private static MenstruateCalendarManager mInstance;
    private final int THRESHOLD = 10; // 天数 用以寻找最近的月经信息

    private final String TAG = getClass().getSimpleName();
    // 保存所有月份的日历信息.最外层map中的key代表年月. 格式 201601 201612 等等
    private HashMap<String, ArrayList<CalendarInfo>> infoMap = new HashMap<>();

    /**
     * A set, so registering the same listener twice still gives one callback per update.
     */
    private HashSet<UpdateListener> mListeners = new HashSet<>(); // 保存要监听数据改变的监听器

    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";


    private MenstruateCalendarManager() {
    }

    /**
     * Every caller gets the same manager and so the same cache, until destroy is called.
     */
    public static MenstruateCalendarManager getInstance() {
        if (mInstance == null) {
            mInstance = new MenstruateCalendarManager();
        }
        return mInstance;
    }

    public interface UpdateListener {
        /**
         * @param affectedKeys 受影响的yyyyMM 格式
         */
        void onUpdate(HashSet<String> affectedKeys);
    }

    /**
     * 注册监听器
     */
    public void hook(UpdateListener listener) {
        mListeners.add(listener);
    }

    /**
     * 解注册监听器
     */
    public void unHook(UpdateListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Empties the cache and listener set and drops the shared instance; only getInstance gives a
     * usable manager afterwards.
     */
    public void destroy() {
        infoMap.clear();
        infoMap = null;
        mListeners.clear();
        mListeners = null;
        mInstance = null;
    }

    /**
     * Loads records without forcing any month to be emptied; only months that appear in the list
     * are replaced.
     */
    public void put(ArrayList<CalendarInfo> infoList) {
        put(infoList, null);
    }

    /**
     * 把月经信息保存在内存中
     *
     * @param infoList 月经信息
     * @param date     指定刷新哪个月的月经信息, 即使列表中没有这个月的数据, 也将该月列表清空并通知监听器
     */
    public void put(ArrayList<CalendarInfo> infoList, @Nullable Date date) {
        // Reading and writing the cache and calling the listeners all happen under the manager's
        // lock, so two loads cannot interleave.
        synchronized (this) {
            SimpleDateFormat simpleDateFormat = getDefaultDateFormatter();
            HashSet<String> affectedKeys = new HashSet<>();
            // 当下月没有的数据时候，也需要做一次监听器回调


            if (date != null)  {
                // The forced month is marked affected before the loop, so records of that month
                // later append to the emptied list instead of clearing it again, and listeners
                // hear of it even when no record falls in it.
                affectedKeys.add(getMonthKey(date));
                ArrayList<CalendarInfo> list = infoMap.get(getMonthKey(date));
                if (list != null) {
                    list.clear();
                }
            }

            // 处理所有的日期数据
            int count = infoList.size();
            // The bound is re-read on each pass because spill-over pieces are appended to infoList
            // below and must be filed too.
            for (int i = 0; i < infoList.size(); i++) {
                CalendarInfo info = infoList.get(i);

                // Dates are expected as yyyy-MM-dd; the month key is year plus month, e.g.
                // 2016-01-29 gives 201601.
                String[] startDateSplit = info.startDate.split("-");
                String startMonth = startDateSplit[1];
                String endMonth = info.endDate.split("-")[1];
                String monthKey = startDateSplit[0] + startDateSplit[1];
                // Reuses the month's current list when present, so records from this call
                // accumulate in it.
                ArrayList<CalendarInfo> calendarInfos = infoMap.get(monthKey);
                if (calendarInfos == null) {
                    calendarInfos = new ArrayList<>();
                }

                // The first record of the list seen for a month in this call discards that month's
                // old entries; later records and spill-over pieces (past count) are appended.
                if (!affectedKeys.contains(monthKey)) {
                    if (i < count) {
                        calendarInfos.clear();
                    }
                    affectedKeys.add(monthKey);
                }

                // Only the month fields are compared; a record inside one month is stored whole.
                if (startMonth.equals(endMonth)) {
                    // 开始月份和结束月份相同，那么直接加入当月列表
                    calendarInfos.add(info);
                } else {
                    // 如果开始月份和结束月不相同
                    Date startDate, endDate;
                    // A date that cannot be parsed ends the whole call: months already handled
                    // keep their new lists, and no listener is notified.
                    try {
                        startDate = simpleDateFormat.parse(info.startDate);
                        endDate = simpleDateFormat.parse(info.endDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Log.e(getClass().getSimpleName(), "不能转换日期: " + info.startDate + " or " + info.endDate);
                        return;
                    }

                    // 规则1: 如果日期最后超过了这个月的最后一天,那么要把超过部分的日期过月
                    // 将开始日期当月部分保存
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    // For a start date in February 2016 this is 29, so the start piece ends on
                    // 2016-02-29.
                    int lastDayOfThisMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH); // 当月最大的天数
                    calendar.set(Calendar.DAY_OF_MONTH, lastDayOfThisMonth);

                    CalendarInfo startCalendarInfo = new CalendarInfo();
                    startCalendarInfo.startDate = info.startDate;
                    // The start piece keeps the original id, type and ovulation date, so lookups
                    // on those days still map to the same record.
                    startCalendarInfo.endDate = simpleDateFormat.format(calendar.getTime());
                    startCalendarInfo.ovulationDate = info.ovulationDate;
                    startCalendarInfo.id = info.id;
                    startCalendarInfo.type = info.type;
                    calendarInfos.add(startCalendarInfo);

                    // 将跨月份部分保存
                    CalendarInfo backInfo = new CalendarInfo();
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(endDate);

                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(endDate);
                    // Moving the end date to day 1 gives the first day of the end month, where the
                    // second piece begins.
                    calendar2.set(Calendar.DAY_OF_MONTH, 1);
                    backInfo.startDate = simpleDateFormat.format(calendar2.getTime());
                    backInfo.endDate = simpleDateFormat.format(calendar1.getTime());
                    backInfo.ovulationDate = info.ovulationDate;
                    backInfo.type = info.type;
                    backInfo.id = info.id;

                    // Example: 2016-01-29 to 2016-02-03 stores 2016-01-29 to 2016-01-31 under
                    // 201601 now and appends 2016-02-01 to 2016-02-03 to the caller's list, filed
                    // under 201602 on a later pass. Its index is at or past count, so it never
                    // clears that month.
                    infoList.add(backInfo);
                }

                // Written back on every pass, which also stores a list created above for a month
                // seen for the first time.
                infoMap.put(monthKey, calendarInfos);
            }

            // Called once per put with every month key that was emptied or filled.
            for (UpdateListener listener : mListeners) {
                listener.onUpdate(affectedKeys);
            }
        }
    }


    /**
     * 获取某天的月经状态
     *
     * @param date 要获取状态的日期
     * @return 表示状态的DayStatus
     */
    @NonNull
    public DayStatus getStatus(Date date) {

        // The date is reduced to midnight first so that the range checks in getDayInfo can match
        // record boundaries exactly.
        Date current = getStartDate(date);

        DayStatus dayStatus;

        // 如果当天有数据
        for (int i = 0; i < THRESHOLD; i++) {


            dayStatus = findRecordAfter(current, i);

            if (dayStatus != null) {
                return dayStatus;
            }
        }

        // Starts at 1 because the day itself was already checked in the forward pass.
        for (int i = 1; i < THRESHOLD; i++) {
            dayStatus = findRecordBefore(current, i);
            if (dayStatus != null) {
                return dayStatus;
            }
        }

        // No period record lies within THRESHOLD - 1 days either way; value stays -1.
        DayStatus status = new DayStatus();
        status.association = MENSTRUATE_NO_ASSOCIATION;
        return status;
    }


    /**
     * @param current 从当前的日期往后找,找到THRESHOLD后结束查找
     * @param i       表示往后查找的第几天
     */
    @Nullable
    private DayStatus findRecordAfter(Date current, int i) {

        long time = current.getTime();
        // Steps in fixed 24-hour blocks from midnight; i is at most THRESHOLD - 1, so the int
        // product stays well inside range.
        Date fetchDay = new Date(time + i * 3600 * 24 * 1000);

        DayInfo info = getDayInfo(fetchDay);
        // Only recorded periods count; predicted and ovulation entries are treated as no record.
        if (info != null && DayInfo.TYPE_MENSTRUATE_RECORD.equals(info.type)) {
            DayStatus dayStatus1 = new DayStatus();
            // For the day itself, a record on the previous day means mid-period, otherwise it is
            // the first day. Example: record 2016-03-05 to 2016-03-09 gives FIRST_DAY on the 5th
            // and IN_PERIOD on the 6th.
            if (i == 0) {
                dayStatus1.association = MENSTRUATE_IN_PERIOD;
                Date fetchDay2 = new Date(time - 24 * 3600 * 1000);
                DayInfo info2 = getDayInfo(fetchDay2);
                if (info2 == null || !DayInfo.TYPE_MENSTRUATE_RECORD.equals(info2.type)) {
                    dayStatus1.association = MENSTRUATE_FIRST_DAY;
                }
            } else {
                dayStatus1.association = MENSTRUATE_AFTER_CURRENT_DAY;
            }
            dayStatus1.id = info.id;
            // Distance in days, so AFTER with value 3 means the record covers the day three days
            // ahead.
            dayStatus1.value = i;

            return dayStatus1;
        } else {
            return null;
        }
    }


    /**
     * @param current 从当前的日期往前找,找到THRESHOLD后结束查找
     * @param i       表示往前查找的第几天
     */
    @Nullable
    private DayStatus findRecordBefore(Date current, int i) {
        long time = current.getTime();
        // Mirrors findRecordAfter but looks backward; a record found here always yields
        // BEFORE_CURRENT_DAY with value i.
        Date fetchDay = new Date(time - i * 3600 * 24 * 1000);

        DayInfo info = getDayInfo(fetchDay);
        if (info != null && DayInfo.TYPE_MENSTRUATE_RECORD.equals(info.type)) {
            DayStatus dayStatus = new DayStatus();
            dayStatus.association = MENSTRUATE_BEFORE_CURRENT_DAY;
            dayStatus.id = info.id;
            dayStatus.value = i;
            return dayStatus;
        }
        return null;
    }

    /**
     * 获取某个月的数据
     *
     * @param key 要获取的月份key 格式为yyyyMM
     * @return 如果没有, 返回null
     */
    public ArrayList<CalendarInfo> getMonthInfo(String key) {
        // Returns the cached list itself; it is null for a month never loaded, and a put can empty
        // or change it.
        return infoMap.get(key);
    }


    /**
     * 获取某天的DayInfo 数据
     *
     * @param date 要获取DayInfo数据的日期
     * @return 可能为空
     */
    @Nullable
    public DayInfo getDayInfo(Date date) {
        // Only the date's own month is searched, which works because put files each cross-month
        // piece under its own month.
        return getInfo(getMonthInfo(getMonthKey(date)), date);
    }

    /**
     * 在日历信息中查找包含date的记录并转换为DayInfo
     *
     * @param list 传入的日历信息
     * @param date 用于查找的日期
     * @return 找不到或出错时返回null
     */
    @Nullable
    public static DayInfo getInfo(@Nullable ArrayList<CalendarInfo> list, Date date) {
        // An unloaded month simply yields no day information.
        if (list == null) {
            return null;
        }

        DayInfo info = null;
        try {
            // The first record covering the date wins, so list order decides between overlapping
            // records.
            for (CalendarInfo calendarInfo : list) {
                info = convertCalendarInfo2DayInfo(calendarInfo, date);
                if (info != null) {
                    break;
                }
            }
        } catch (Exception e) {
            // A record with an unparsable date stops the search; the result is then null, since
            // any earlier record did not match.
            e.printStackTrace();
        }

        return info;
    }

    /**
     * 从CalendarInfo 获取DayInfo
     */
    private static DayInfo convertCalendarInfo2DayInfo(CalendarInfo calendarInfo, Date date) throws ParseException {
        // A fresh formatter per call, so no SimpleDateFormat instance is shared between calls.
        final SimpleDateFormat dateFormatter = getDefaultDateFormatter();
        Date start = dateFormatter.parse(calendarInfo.startDate);
        Date end = dateFormatter.parse(calendarInfo.endDate);

        // Inclusive at both ends, with the bounds parsed at midnight; a date with a later time on
        // the end day falls outside, so callers pass start-of-day dates.
        if ((date.after(start) && date.before(end)) || date.equals(start) || date.equals(end)) {
            // 确保这一天的日期在开始和结束日期之间 或等于开始或结束日期
            DayInfo dayInfo = new DayInfo();
            dayInfo.id = calendarInfo.id;
            dayInfo.type = calendarInfo.type;
            // Ovulation is marked only for an ovulation-type record whose ovulationDate string
            // equals this date in yyyy-MM-dd form.
            if (DayInfo.TYPE_OVULATION.equals(calendarInfo.type) && !TextUtils.isEmpty(calendarInfo.ovulationDate) && calendarInfo.ovulationDate.equals(dateFormatter.format(date))) {
                // 如果这天是排卵日
                dayInfo.isOvulationDay = true;
            }
            return dayInfo;
        }
        return null;
    }


    /**
     * 提供的两个日期中的天数间隔
     *
     * @return 天数间隔
     */
    public static int daysBetween(Date today, Date you) {
        // Both dates are cut to midnight first, so the time of day never changes the count. The
        // result is positive when you is later than today.
        Date smdate = getStartDate(today);
        Date bdate = getStartDate(you);
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // Rounded to the nearest whole day, so a daylight-saving hour does not change the count.
        long betweenDays = Math.round((time2 - time1) / (1000d * 3600 * 24));

        // Turns the long day count into an int by way of its decimal string.
        return Integer.parseInt(String.valueOf(betweenDays));
    }


    /**
     * 从日期返回月份的RowKey
     *
     * @param date 要转换的date
     * @return 月份的RowKey
     */
    public static String getMonthKey(Date date) {
        // A null date gives an empty key, which matches no loaded month.
        if (date == null)
            return "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * 从日期返回月份的RowKey
     *
     * @param date 要转换的date
     * @return 月份的RowKey
     */
    public static String getMonthKey(String date) {
        // Takes the year and month fields of a yyyy-MM-dd string, e.g. 2016-02-01 becomes 201602.
        String[] split = date.split("-");
        return split[0] + split[1];
    }


    /**
     * 把日期转换成一天的开始
     *
     * @return 日期的开始
     */
    @NonNull
    public static Date getStartDate(Date date) {
        try {
            SimpleDateFormat simpleDateFormat = getDefaultDateFormatter();
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, giving midnight in
            // the default time zone.
            return simpleDateFormat.parse(simpleDateFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 把日期转换成一天的开始
     *
     * @return 日期的开始
     */
    public static Date getStartDate(long date) {
        return getStartDate(new Date(date));
    }

    private static SimpleDateFormat getDefaultDateFormatter() {
        return new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.getDefault());
    }

    /**
     * Result of getStatus: association holds one of the MENSTRUATE_ codes, value the day distance,
     * and id the matched record.
     */
    public static class DayStatus {
        public int association; // 代表当前日期和记录关联的类型
        // 如果association是 MENSTRUATE_IN_PERIOD 或 MENSTRUATE_FIRST_DAY 那么value取值 0
        // 如果association是 MENSTRUATE_AFTER_CURRENT_DAY/ MENSTRUATE_BEFORE_CURRENT_DAY
        // 那么会取 1，2 ...... THRESHOLD - 1

        public int value = -1; // 代表与日期关联度,value是关联到指定日期的天数

        public String id; // 此处的DayStatus关联的记录id

    }
}
