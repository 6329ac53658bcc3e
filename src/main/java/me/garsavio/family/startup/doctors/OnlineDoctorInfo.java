/*
 * Holds one family doctor's profile, filled from JSON by the annotated keys, plus a weekly
 * timetable of online half-hour slots. Both timetable lists are indexed by day, and index 0
 * matches Calendar's Sunday because the code subtracts one from DAY_OF_WEEK. getShowTimeList and
 * getAvailShowTimeList turn slot ids into "h:mm" strings and cache them, while isOnline compares
 * the current slot against today's ids.
 */
package me.garsavio.family.startup.doctors;

import java.util.ArrayList;
import java.util.Calendar;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * 在线家庭医生信息.
 */
public class OnlineDoctorInfo extends JSONableObject {
	private static OnlineDoctorInfo sInstance;

    @JSONDict(key = "id")
    public String id;

    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "image")
    public String image;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "hospital")
    public String hospital;

    @JSONDict(key = "clinic")
    public String clinic;

    @JSONDict(key = "introduction")
    public String intro;

    @JSONDict(key = "selected_num")
    public int selectedNum;

    @JSONDict(key = "sell_status")
    public String sellStatus;

    @JSONDict(key = "experience_year")
    public int experienceYear;

    @JSONDict(key = "good_rate")
    public String praiseRate;

    @JSONDict(key = "user_id")
    public String userId;

    @JSONDict(key = "city")
    public String city;

    @JSONDict(key = "distance")
    public String distance;

    @JSONDict(key = "service_list")
    public ArrayList<String> serviceList;

    @JSONDict(key = "online_time_list")
    public ArrayList<ArrayList<String>> timeList;

    /**
     * One list per day of slot ids, where id / 2 is the hour and an odd id adds thirty minutes.
     */
    @JSONDict(key = "online_time_id_list")
    public ArrayList<ArrayList<Integer>> timeIdList;


    /**
     * 显示在线时间列表. 整点或半点.
     */
    public ArrayList<ArrayList<String>> getShowTimeList() {
        // Built only on the first call and reused afterwards, so later changes to timeIdList are
        // not reflected. It expects timeIdList to hold at least seven day entries.
        if (mShowTimeList == null) {
            mShowTimeList = new ArrayList<>();
            ArrayList<String> day;
            for (int i = 0; i < 7; ++i) {
                day = new ArrayList<>();
                for (int j = 0; j < timeIdList.get(i).size(); ++j) {
                    // Each id is a half-hour slot counted from 0:00, as isOnline reads it. For
                    // example, id 16 gives "8:00", id 17 gives "8:30" and id 19 gives "9:30".
                    int h = timeIdList.get(i).get(j) / 2;
                    int m = timeIdList.get(i).get(j) % 2;
                    String str;
                    if (m == 0) str = h + ":00";
                    else str = h + ":30";
                    day.add(str);
                }
                mShowTimeList.add(day);
            }
        }

        return mShowTimeList;
    }

    /**
     * 显示当天可以约的时间列表
     *
     * @return 今天应显示的可约时间
     */
    public ArrayList<ArrayList<String>> getAvailShowTimeList() {
        // Cached on the first call, so the cutoff reflects the clock at that moment and not at any
        // later call.
        if (mAvailTimeList == null) {
            mAvailTimeList = new ArrayList<>();
            ArrayList<String> day;
            Calendar now = Calendar.getInstance();
            int nowHour = now.get(Calendar.HOUR_OF_DAY);
            int nowMinute = now.get(Calendar.MINUTE);
            // The current-time cutoff applies to today only, the entry at DAY_OF_WEEK - 1.
            int today = now.get(Calendar.DAY_OF_WEEK) - 1;
            for (int i = 0; i < 7; ++i) {
                day = new ArrayList<>();
                for (int j = 0; j < timeIdList.get(i).size(); ++j) {
                    int id = timeIdList.get(i).get(j);
                    int h = id / 2;
                    // Minutes of the slot, either 0 or 30.
                    int m = id % 2 * 30;
                    // For today at 9:10, id 17 (8:30) is dropped by the hour check and id 18
                    // (9:00) by the minute check, while id 19 (9:30) is kept. Every other day
                    // keeps all of its slots.
                    if (i == today && h < nowHour) continue;
                    if (i == today && (h == nowHour) && (m < nowMinute)) continue;
                    String str;
                    if (id % 2 == 0) str = h + ":00";
                    else str = h + ":30";
                    day.add(str);
                }
                mAvailTimeList.add(day);
            }
        }

        return mAvailTimeList;
    }

    private ArrayList<ArrayList<String>> mShowTimeList;
    private ArrayList<ArrayList<String>> mAvailTimeList;

    /**
     * 返回是否是在线状态.
     */
    public boolean isOnline() {
        // A null or empty timetable counts as offline.
        if (timeIdList == null || timeIdList.size() == 0) return false;
        Calendar cal = Calendar.getInstance();
        int h = cal.get(Calendar.HOUR_OF_DAY);
        int m = cal.get(Calendar.MINUTE);
        int day = cal.get(Calendar.DAY_OF_WEEK);
        // Current half-hour slot id; for example, 14:45 gives 14 * 2 + 1 = 29, matching the id
        // scheme of timeIdList.
        int time = h * 2 + (m >= 30 ? 1 : 0);
        int index = day - 1;

        // Requires an entry at today's index, which on Saturday is index 6.
        ArrayList<Integer> l = timeIdList.get(index);
        for (int i = 0; i < l.size(); ++i) {
            if (time == l.get(i)) return true;
        }

        return false;
    }
}
