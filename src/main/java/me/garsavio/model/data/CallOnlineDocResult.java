/*
 * Holds the server's answer to a request to call an online doctor, where the status chooses
 * between placing the call, showing an error message and listing available times. The inherited
 * annotation-driven parse fills the scalar fields, and fromJSONObject then reads the nested
 * online_time_id_list array by hand into timeIdList. getAvailShowTimeList turns those half-hour
 * slot ids into "H:00" or "H:30" labels per day and drops today's slots that have already begun.
 */
package me.garsavio.model.data;

import java.util.ArrayList;
import java.util.Calendar;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打电话的接口返回数据类
 */
public class CallOnlineDocResult extends JSONableObject {

    public static final String STATUS_CALL = "call";	// 电话可以被接通
    public static final String STATUS_SHOW_MSG = "show_msg";	// 显示错误信息
    public static final String STATUS_SHOW_TIME = "show_time";	// 目前时间不支持，根据数据显示可用呼叫时间列表

    @JSONDict(key="status")
    public String status;
    @JSONDict(key="phone_number")
    public String phoneNumber;
    @JSONDict(key="error_msg")
    public String errMsg;

    /**
     * Outer list is one entry per weekday, Sunday first; inner values are half-hour slot ids.
     * Null when parsing of the time list failed.
     */
    public ArrayList<ArrayList<Integer>> timeIdList = new ArrayList<ArrayList<Integer>>();

    // 生成可用时间列表
    public ArrayList<ArrayList<String>> getAvailShowTimeList() {
        ArrayList<ArrayList<String>> ret = new ArrayList<ArrayList<String>>();
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // Today's entry is at DAY_OF_WEEK - 1, since the days run Sunday first.
        int today = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        // When timeIdList is null the result is an empty outer list. Otherwise it holds one inner
        // list per day, and today's list may be empty if every slot has passed.
        if( timeIdList != null ) {
            for(int i=0; i<timeIdList.size(); i++) {
                ArrayList<String> dayTimeList = new ArrayList<String>();
                for( int j=0; j<timeIdList.get(i).size(); j++ ) {
                    int td = timeIdList.get(i).get(j);
                    // Slot ids count half hours from midnight: id 27 gives h = 13 and m = 1,
                    // labelled "13:30", and id 26 gives "13:00".
                    int h = td / 2;
                    int m = td % 2;
                    String timeString;

                    // Skips today's slots that have already started. At 13:10, slot 26 ("13:00") is
                    // dropped and slot 27 ("13:30") is kept; at exactly 13:00, slot 26 is kept.
                    if( i == today && (h < hour || (h == hour && m * 30 < min)) )
                        continue;

                    // Hours are not zero-padded, so slot 17 becomes "8:30".
                    if( m == 0 ) {
                        timeString = String.valueOf(h) + ":00";
                    } else {
                        timeString = String.valueOf(h) + ":30";
                    }
                    dayTimeList.add(timeString);
                }
                ret.add(dayTimeList);
            }
        }
        return ret;
    }
    /**
     * Reads obj[key] as an array of arrays and copies each element into a nested list. The
     * elements are cast to T without a check, so a wrong T only fails later, when a caller reads
     * an element. Returns null when the key is missing or an entry is not an array, because
     * getJSONArray throws JSONException in those cases.
     */
    public static <T> ArrayList<ArrayList<T>> getEmbededListInfo(JSONObject obj, String key) {
        try {
            JSONArray dayItem = obj.getJSONArray(key);
            ArrayList<ArrayList<T>> timeList = new ArrayList<ArrayList<T>>();

            for(int i=0; i<dayItem.length(); i++){
                ArrayList<T> eachDayList = new ArrayList<T>();
                JSONArray dayItemX = dayItem.getJSONArray(i);
                for( int j=0; j<dayItemX.length(); j++) {
                    eachDayList.add((T) dayItemX.get(j));
                }
                timeList.add(eachDayList);
            }
            return timeList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public Object fromJSONObject(JSONObject obj) {
        CallOnlineDocResult ret = (CallOnlineDocResult) super.fromJSONObject(obj);
        // Runs after the base parse, so the hand-built nested list replaces the field's empty
        // default. A missing or malformed array leaves timeIdList null.
        ret.timeIdList = getEmbededListInfo(obj, "online_time_id_list");

        return ret;
    }

    
}
