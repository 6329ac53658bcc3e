/*
 * Models an online doctor read from JSON and answers schedule questions from a weekly slot table.
 * timeIdList holds one list per weekday, indexed from Sunday as 0 to match Calendar.DAY_OF_WEEK
 * minus one; each entry is a half-hour slot id counted from midnight. getShowTimeList formats
 * every slot as clock text. getAvailShowTimeList does the same but drops today's slots that began
 * before now. isOnline checks whether the current half hour is one of today's slots, and
 * getEmbededListInfo turns a JSON array of arrays into nested lists.
 */
package me.garsavio.family.unlimit.model;

import java.util.ArrayList;
import java.util.Calendar;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineDoctorInfo extends JSONableObject {

    @JSONDict(key = {"doctor_id", "id"})
    public String doctorId;

    @JSONDict(key = "user_id")
    public int userId;

    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "city")
    public String city;

    @JSONDict(key = "hospital")
    public String hospital;

    @JSONDict(key = "clinic")
    public String clinic;

    @JSONDict(key = "image")
    public String image;

    @JSONDict(key = "introduction")
    public String intro;

    @JSONDict(key = "online_time_id_list")
    public ArrayList<ArrayList<Integer>> timeIdList;

    @JSONDict(key = "online_time_list")
    public ArrayList<ArrayList<String>> timeList;

    @JSONDict(key = "service_list")
    public ArrayList<String> serviceList;

    public OnlineDoctorInfo() {
        super();
    }

    // 数据格式：以天为单位，每天半个小时一个时间ID, 从 0:00 起, 与 isOnline 相同
    public ArrayList<ArrayList<String>> getShowTimeList() {
        ArrayList<ArrayList<String>> showTimeArray = new ArrayList<>();
        // This expects timeIdList to hold at least seven day lists; a null table or a shorter one
        // throws before anything is formatted.
        for (int i = 0; i < 7; i++) {
            ArrayList<String> showDayTimeItems = new ArrayList<>();
            for (int idIndex = 0; idIndex < timeIdList.get(i).size(); idIndex++) {
                // Half hours from 0:00, so id 16 shows as "8:00" and id 19 as "9:30". Hours
                // are not zero-padded.
                int iD = timeIdList.get(i).get(idIndex);
                String timeStr = iD % 2 == 0 ? iD / 2 + ":00" : iD / 2 + ":30";
                showDayTimeItems.add(timeStr);
            }
            showTimeArray.add(showDayTimeItems);
        }
        return showTimeArray;
    }

    /**
     * 获取当前还可用于预约的时间段
     */
    public ArrayList<ArrayList<String>> getAvailShowTimeList() {
        ArrayList<ArrayList<String>> showTimeArray = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Only today's entry, at DAY_OF_WEEK - 1, drops the slots that have started.
        int today = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        int id;
        for (int i = 0; i < 7; i++) {
            ArrayList<String> showDayTimeItems = new ArrayList<>();
            for (int idIndex = 0; idIndex < timeIdList.get(i).size(); idIndex++) {
                id = timeIdList.get(i).get(idIndex);
                int h = id / 2;
                int m = (id % 2) * 30;
                // A slot is kept when it starts at or after now. At 9:15, id 18 (9:00) is dropped
                // because 0 < 15 and id 19 (9:30) is kept; at exactly 9:00, id 18 stays because 0
                // < 0 is false.
                if (i == today && (h < hour || (h == hour && m < minute)))
                    continue;

                String timeStr = id % 2 == 0 ? h + ":00" : h + ":30";
                showDayTimeItems.add(timeStr);
            }
            showTimeArray.add(showDayTimeItems);
        }
        return showTimeArray;
    }

    public boolean isOnline() {
        // A null or empty table means no schedule, so the doctor counts as offline instead of the
        // lookup failing.
        if (timeIdList == null || timeIdList.size() == 0) {
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the index runs 0 to 6, and a
        // table with fewer than seven lists can throw here.
        ArrayList<Integer> ids = timeIdList.get(currentDay - 1);

        // 这里除不尽的会被截断，凑一起成为一个ID，保持不变即可。
        int minute_scale = minute >= 30 ? 1 : 0;
        // At 14:45, minute_scale is 1 and timeId is 29, which is the slot that starts at 14:30.
        int timeId = hour * 2 + minute_scale;

        for (int i = 0; i < ids.size(); i++) {
            int id = ids.get(i);
            if (timeId == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new instance filled by fromJSONString, or null once a JSONException has been
     * printed.
     */
    private OnlineDoctorInfo getDoctorInfoFromJson(String jsonStr) {
        try {
            OnlineDoctorInfo doctorInfo = new OnlineDoctorInfo();

            doctorInfo.fromJSONString(jsonStr);
            JSONObject jsonObject = new JSONObject(jsonStr);
            return doctorInfo;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> ArrayList<ArrayList<T>> getEmbededListInfo(JSONObject jsonObject,
                                                                 String category) {
        ArrayList<ArrayList<T>> result;
        try {
            // getJSONArray throws when category is missing or is not an array, and getJSONArray(i)
            // throws for a non-array element; in either case the method returns null rather than a
            // partial list.
            JSONArray namesArray = jsonObject.getJSONArray(category);
            result = new ArrayList<>();

            ArrayList<T> array;
            for (int i = 0; i < namesArray.length(); i++) {
                array = new ArrayList<>();
                JSONArray arrayEach = namesArray.getJSONArray(i);
                for (int k = 0; k < arrayEach.length(); k++) {
                    // The cast is unchecked under erasure, so elements keep whatever type org.json
                    // returned and a wrong T fails only where an element is later used as T.
                    array.add((T) arrayEach.get(k));
                }
                result.add(array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }
}
