package me.garsavio.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One day of a doctor's phone (or video) consultation hours: the date as sent ("yyyy-MM-dd"),
 * how it is shown, the weekday, and the times of that day.
 */
public class PhoneHour extends JSONableObject {
    @JSONDict(key = "date")
    public String mDate;

    @JSONDict(key = "date_str")
    public String mDateStr;

    @JSONDict(key = "weekday")
    public String mWeekday;

    @JSONDict(key = "phone_time")
    public ArrayList<PhoneAskTime> mPhoneTime;

    public String getDate() {
        return mDate;
    }

    public String getDateStr() {
        return mDateStr;
    }

    public String getWeekday() {
        return mWeekday;
    }

    public ArrayList<PhoneAskTime> getPhoneTime() {
        return mPhoneTime;
    }

    /**
     * A time of the day ("HH:mm") and whether it can still be booked.
     */
    public static class PhoneAskTime extends JSONableObject {
        @JSONDict(key = "time")
        public String mTime;

        @JSONDict(key = "available")
        public boolean mAvailable;

        public String getTime() {
            return mTime;
        }

        public boolean isAvailable() {
            return mAvailable;
        }
    }
}
