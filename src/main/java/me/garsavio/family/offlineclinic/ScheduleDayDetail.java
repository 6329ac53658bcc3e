package me.garsavio.family.offlineclinic;

import me.garsavio.g7json.JSONableObject;

/**
 * One day of a clinic doctor's month: its day number and whether it is "available", "full" or
 * "forbid". DoctorMonthScheduleRequest builds these from the month's schedule_detail.
 */
public class ScheduleDayDetail extends JSONableObject {
    public String scheduleDay;

    public String status;
}
