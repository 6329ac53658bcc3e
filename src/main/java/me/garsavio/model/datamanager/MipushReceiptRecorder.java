/*
 * Remembers the ids of recently received messages, one preference-stored JSON array per message
 * kind, so that a repeated id can be detected. receiveNews and receiveTip share receiveMsg, which
 * loads the array, looks for the id, appends a new one, drops the oldest entry once the array
 * passes ten and saves it. The boolean result tells the caller whether the id was new and
 * recorded. The single shared instance keeps the Context given to its first getInstance call.
 */
package me.garsavio.model.datamanager;

import android.content.Context;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;

import org.json.JSONArray;

public class MipushReceiptRecorder {
    private static final int LIMIT_LENGTH = 10;

    private static MipushReceiptRecorder sInstance;
    private Context mContext;

    public static synchronized MipushReceiptRecorder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MipushReceiptRecorder(context);
        }
        return sInstance;
    }

    private MipushReceiptRecorder(Context context) {
        mContext = context;
    }

    public boolean receiveNews(int newsid) {
        return receiveMsg("me.garsavio.model.app.PK.KEY_MIPUSH_RECEIVED_NEWS", newsid);
    }

    public boolean receiveTip(int tipid) {
        return receiveMsg("me.garsavio.model.app.PK.KEY_MIPUSH_RECEIVED_TIP", tipid);
    }

    private boolean receiveMsg(String key, int msgid) {
        boolean result = false;
        try {
            JSONArray ids = loadJsonArray(key);
            // A duplicate id leaves the stored array untouched and makes the call return false.
            if (isValInJsonArray(ids, msgid) == false) {

                ids.put(msgid);

                JSONArray saveArray = ids;
                // cut 最前面的旧的
                if (ids.length() > LIMIT_LENGTH) {
                    saveArray = new JSONArray();
                    for (int i = 1; i < ids.length(); i++) {
                        saveArray.put(ids.get(i));
                    }
                }

                PreferenceUtils.set(mContext, key, saveArray.toString());
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while loading or saving reports the id as not recorded.
            result = false;
        }
        return result;
    }

    private <T> boolean isValInJsonArray(JSONArray array, T val) {
        boolean result = false;
        try {
            for (int i = 0; i < array.length(); i++) {
                if (array.get(i).equals(val)) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private JSONArray loadJsonArray(String key) {
        JSONArray ids = new JSONArray();
        try {
            // A missing key or text that will not parse leaves the empty array, so the id is then
            // treated as new.
            String saved = PreferenceUtils.get(mContext, key, "[]");
            ids = new JSONArray(saved);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }
}
