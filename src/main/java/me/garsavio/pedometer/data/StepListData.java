/*
 * Holds a step-history response: a success flag, an error message and the "data" list of daily
 * step records. Each StepData arrives with its date as a string; convert parses it into the
 * inherited long date and then sorts the list newest first, since compareTo orders by descending
 * date. Records are equal, and hash alike, when their dates match.
 */
package me.garsavio.pedometer.data;

import java.util.ArrayList;
import java.util.Collections;

import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class StepListData extends JSONableObject {
    @JSONDict(key = "success")
    public boolean success;
    @JSONDict(key = "err_msg")
    public String errorMessage;
    @JSONDict(key = "data")
    public ArrayList<StepData> stepList;

    /**
     * One day's steps; sports time, distance and calorie stay strings, each declared with default
     * "0".
     */
    public static class StepData extends SportData implements Comparable<StepData> {
        @JSONDict(key = "steps")
        public int step;
        @JSONDict(defValue = "0", key = "sports_time")
        public String sportsTime;
        @JSONDict(key = "date")
        public String dateStr;
        public int week;
        public String weekStr;
        @JSONDict(defValue = "0", key = "distance")
        public String distance = "0";
        @JSONDict(defValue = "0", key = "calorie")
        public String calorie = "0";

        public StepData() {

        }

        public StepData(long date, int step) {
            this.date = date;
            this.step = step;
        }

        /**
         * Descending: date 300 sorts before date 100, so after convert index 0 holds the newest
         * day.
         */
        @Override
        public int compareTo(StepData another) {
            if (date == another.date) {
                return 0;
            } else if (date > another.date) {
                return -1;
            } else {
                return 1;
            }
        }

        @Override
        public boolean equals(Object object) {
            if (object instanceof StepData) {
                return (date == ((StepData) object).date);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = (int) (date >> 16);
            result |= (int) date;
            return result;
        }
    }

    /**
     * Dates must be parsed before the sort, because compareTo reads only the long date; with every
     * date still 0, all pairs would compare equal. A null list is ignored.
     */
    public static void convert(ArrayList<StepData> stepList) {
        if (stepList == null) {
            return;
        }
        for (int i = 0; i < stepList.size(); i++) {
            stepList.get(i).date = DateTimeUtils.convertStrToTime(stepList.get(i).dateStr);
        }
        Collections.sort(stepList);
    }

}
