package me.garsavio.family.offlineclinic;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A clinic doctor's schedule for one month: today's date ("yyyy-MM-dd"), the month's length, the
 * weekday its first day falls on ("1" Monday .. "7" Sunday) and its days.
 */
public class AppointDateDetail extends JSONableObject {

    @JSONDict(key = "today_date")
    public String todayDate;

    /**
     * The next month, "yyyy-MM".
     */
    @JSONDict(key = "next_month_date")
    public String nextMonthDate;

    @JSONDict(key = "days_of_month")
    public int daysOfMonth;

    @JSONDict(key = "start_day_of_week")
    public String startDayOfWeek;

    public ArrayList<ScheduleDayDetail> mDateList = new ArrayList<ScheduleDayDetail>();
}
