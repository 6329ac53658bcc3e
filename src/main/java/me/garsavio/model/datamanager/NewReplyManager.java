/*
 * Remembers which problem ids have already produced a new-reply notification, so each id is
 * reported once while it stays in the list. The ids are kept in memory in repliesList. They are
 * also stored in the "new_replies" preferences as a JSON array of {"p": id} objects. The array is
 * loaded once in the constructor and rewritten whole by syncToPref after each new id. The list
 * holds at most 200 ids, and the oldest is dropped first. A separate timeStamp string is stored
 * under its own key; it is only read and written, and the checks here do not use it.
 */
package me.garsavio.model.datamanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地提醒类：记录已通知过新回复的问题
 */
public class NewReplyManager {

    private static NewReplyManager instance = null;

    private static final int MAX_CAPACITY = 200; // 最大容量
    private final static String PREF_NAME = "new_replies";  // 存放回复记录的配置名

    private SharedPreferences pref = null;
    private static final String REPLY_KEY = "reply"; // 存放回复提问 id 的键！

    private String timeStamp = "";
    private static final String TIME_KEY = "timeStamp"; // 存放回复提问 时间 timeStamp的key

    /*
     * 客户端回复的数据
     */
    private ArrayList<ReplyItem> repliesList = new ArrayList<ReplyItem>();

    public static class ReplyItem {
        public int problemId;
    }


    /**
     * Created on the first call; only that caller's context opens the preferences, and later
     * contexts are ignored.
     */
    public static NewReplyManager getInstance(Context context) {
        if (instance == null) {
            instance = new NewReplyManager(context);
        }
        return instance;
    }

    private NewReplyManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A missing key gives "", which skips parsing and leaves the list empty.
        String jsonStr = pref.getString(REPLY_KEY, "");
        timeStamp = pref.getString(TIME_KEY, "");

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // A malformed entry stops the loop; ids parsed before it stay in the list and the
                // rest are dropped. The next syncToPref then rewrites the stored array without
                // them.
                JSONArray jArray = new JSONArray(jsonStr);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = jArray.getJSONObject(i);

                    ReplyItem reply = new ReplyItem();
                    reply.problemId = json.getInt("p");
                    repliesList.add(reply);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        // commit writes the value to disk before returning.
        pref.edit().putString(TIME_KEY, this.timeStamp).commit();
    }

    /**
     * Linear search over at most 200 ids. The first call for an id records it, saves it and
     * returns true; a repeat call returns false. Example: shouldNotify(42) returns true, and a
     * second shouldNotify(42) returns false.
     */
    public boolean shouldNotify(int problemId) {
        boolean exists = false;
        for (ReplyItem item : repliesList) {
            if (item.problemId == problemId) {
                exists = true;
                break;
            }
        }

        if (exists) {
            return false;
        } else {
            ReplyItem item = new ReplyItem();
            item.problemId = problemId;
            repliesList.add(item);

            // Only one id is added per call, so the size can reach 201 at most. Removing index 0
            // drops the oldest id and brings the size back to 200; that id would count as new
            // again if it turned up later.
            if (repliesList.size() > MAX_CAPACITY) {
                repliesList.remove(0);
            }

            syncToPref();
            return true;
        }
    }

    /**
     * 同步一份到配置中去
     */
    public void syncToPref() {
        // The whole list is rewritten each time; if building the array throws, nothing is written
        // and the stored array stays as it was.
        try {
            JSONArray jsonArray = new JSONArray();

            for (ReplyItem reply : repliesList) {
                JSONObject json = new JSONObject();
                json.put("p", reply.problemId);

                jsonArray.put(json);
            }

            String strValue = jsonArray.toString();
            pref.edit().putString(REPLY_KEY, strValue).commit(); // 写入 Pref 文件中
        } catch (JSONException e) {
        }
    }
}
