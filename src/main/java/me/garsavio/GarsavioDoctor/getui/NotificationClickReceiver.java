/*
 * Receives the broadcast fired when a push notification is tapped. It unwraps the activity intent
 * stored under REAL_INTENT, logs a click event and then starts that activity. PushNotifier builds
 * this broadcast, and it also calls pushClickCount directly when it opens a screen without posting
 * a notification.
 */
package me.garsavio.GarsavioDoctor.getui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

import me.garsavio.model.utils.EventTracker;

import org.json.JSONObject;

/**
 * 这是一个中转接收器，目的在于第一时间记录推送点击数
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    public static final String REAL_INTENT = "real_intent";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent realIntent = intent.getParcelableExtra(REAL_INTENT);
        if (realIntent == null) return;
        ComponentName target = realIntent.resolveActivity(context.getPackageManager());
        // The wrapped intent is started only when it resolves to an activity in this same package;
        // otherwise the tap is dropped without logging anything.
        if (target == null || !context.getPackageName().equals(target.getPackageName())) return;
        // Pinning the resolved component makes the later start open exactly the activity that was
        // just checked.
        realIntent.setComponent(target);
        // Clearing the URI grant flags keeps the relayed intent from passing this app's URI
        // permissions to its target.
        realIntent.setFlags(realIntent.getFlags()
                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        pushClickCount(context, realIntent);
        // A receiver context has no task of its own, so NEW_TASK is required to start an activity
        // from here.
        realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(realIntent);
    }

    public static void pushClickCount(Context context, Intent intent) {
        String msgType = intent.getStringExtra("MsgType");
        String msgTitle = intent.getStringExtra("MsgTitle");
        String msgClick = intent.getStringExtra("MsgClick");
        // Both MsgType and MsgTitle are required; if either is missing or empty, no event is sent.
        if (TextUtils.isEmpty(msgType) || TextUtils.isEmpty(msgTitle)) return;
        Map<String, String> map = new ArrayMap<>();
        map.put("MsgType", msgType);
        map.put("MsgTitle", msgTitle);

        if (!TextUtils.isEmpty(msgClick)) {
            try {
                // MsgClick is parsed as a JSON object, and each non-empty key becomes an extra
                // event field, overwriting MsgType or MsgTitle if a name clashes. Malformed JSON
                // skips these extras, but the event still records the two base fields.
                JSONObject obj = new JSONObject(msgClick);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!TextUtils.isEmpty(key)) {
                        String value = obj.optString(key, "");
                        map.put(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        EventTracker.getInstance(context.getApplicationContext()).addEvent("PushMsgClick", map);
    }
}
