package me.garsavio.base.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recorded step of the user's way through the app: where from, where to, the keyword used and
 * when.
 */
public class UsageInfo {
    private final String mFrom;
    private final String mTo;
    private final String mKeyword;
    private final long mTime;

    public UsageInfo(String from, String to, String keyword, long time) {
        mFrom = from;
        mTo = to;
        mKeyword = keyword;
        mTime = time;
    }

    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("from", mFrom);
            object.put("to", mTo);
            object.put("keyword", mKeyword);
            object.put("time", mTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
