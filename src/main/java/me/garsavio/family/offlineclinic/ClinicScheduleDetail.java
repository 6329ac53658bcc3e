package me.garsavio.family.offlineclinic;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One day of a clinic's schedule: the date, its weekday ("1" Monday .. "7" Sunday) and the doctors
 * who see patients that day.
 */
public class ClinicScheduleDetail extends JSONableObject {
    @JSONDict(key = "date")
    public String mDate;

    @JSONDict(key = "week_day")
    public String mWeekDay;

    @JSONDict(key = "doctor_list")
    public ArrayList<ScheduleDoctor> mDoctorList = new ArrayList<ScheduleDoctor>();

    public static class ScheduleDoctor extends JSONableObject {
        @JSONDict(key = "clinic_doctor_id")
        public String mDocId;

        @JSONDict(key = "name")
        public String mDocName;

        @JSONDict(key = "title")
        public String mDocTitle;

        @JSONDict(key = "clinic")
        public String mClinic;

        @JSONDict(key = "time")
        public String mTime;
    }
}
