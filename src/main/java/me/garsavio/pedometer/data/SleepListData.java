/*
 * Holds a sleep-history response: a success flag, an error message and the list of per-day sleep
 * records under the "data" key. Each record arrives with its date, sleep time and awake time as
 * strings, and convert parses them into the long date inherited from SportData and the long
 * sleepTime and awakeTime fields. After that, records compare, hash and test equal by that long
 * date alone.
 */
package me.garsavio.pedometer.data;

import java.util.ArrayList;

import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class SleepListData extends JSONableObject {
    @JSONDict(key = "success")
    public boolean success;
    @JSONDict(key = "err_msg")
    public String errorMessage;
    @JSONDict(key = "data")
    public ArrayList<SleepData> sleepList;

    /**
     * One night's sleep record; sleepTime and awakeTime stay 0 until convert or the four-argument
     * constructor sets them.
     */
    public static class SleepData extends SportData implements Comparable<SleepData> {
        @JSONDict(key = "duration")
        public int duration;
        @JSONDict(key = "date")
        public String dateStr;
        @JSONDict(key = "sleep_time")
        public String sleepTimeStr;
        @JSONDict(key = "awake_time")
        public String awakeTimeStr;
        public String weekStr;
        public long sleepTime;
        public long awakeTime;

        public SleepData() {

        }

        public SleepData(long date, int duration) {
            this.date = date;
            this.duration = duration;
        }

        public SleepData(long date, int duration, long sleepTime, long awakeTime) {
            this.date = date;
            this.duration = duration;
            this.sleepTime = sleepTime;
            this.awakeTime = awakeTime;
        }

        /**
         * Orders newest first: a record dated 200 against one dated 100 returns -1 and sorts ahead
         * of it.
         */
        @Override
        public int compareTo(SleepData another) {
            if (this.date == another.date) {
                return 0;
            } else if (this.date > another.date) {
                return -1;
            } else {
                return 1;
            }
        }

        /**
         * Two records with the same date are equal whatever their duration, which matches
         * compareTo returning 0 for them.
         */
        @Override
        public boolean equals(Object object) {
            if (object instanceof SleepData) {
                return (this.date == ((SleepData) object).date);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Folds the high bits into the int: for date 65537, 65537 >> 16 is 1, and 1 | 65537
            // stays 65537; equal dates always give equal hashes.
            int result = (int) (this.date >> 16);
            result |= (int) this.date;
            return result;
        }
    }

    /**
     * Overwrites date, sleepTime and awakeTime in place from their string forms; unlike the step
     * version it does not sort. A null list is ignored.
     */
    public static void convert(ArrayList<SleepData> sleepList) {
        if (sleepList == null) {
            return;
        }
        for (int i = 0; i < sleepList.size(); i++) {
            sleepList.get(i).date = DateTimeUtils.convertStrToTime(sleepList.get(i).dateStr);
            sleepList.get(i).sleepTime = DateTimeUtils.convertStrToTime(sleepList.get(i).sleepTimeStr);
            sleepList.get(i).awakeTime = DateTimeUtils.convertStrToTime(sleepList.get(i).awakeTimeStr);
        }
    }

}
