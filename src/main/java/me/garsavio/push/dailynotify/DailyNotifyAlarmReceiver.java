/*
 * Receives the daily alarm set by DailyNotificationHelper.startTask and reads the manager id from
 * the intent. Only for the health plan id does it send an ordered broadcast with the health plan
 * action; any other id does nothing.
 */
package me.garsavio.push.dailynotify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DailyNotifyAlarmReceiver extends BroadcastReceiver {

    private final String TAG = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as DailyNotifyId.NONE and falls into the branch that does nothing.
        int kind = intent.getIntExtra(DailyNotificationHelper.INTENT_EXTRA_KEY, DailyNotifyId.NONE);
        Log.d(TAG, "onReceive: id = " + kind);
        switch (kind) {
            case DailyNotifyId.HEALTH_PLAN:
                Intent i = new Intent();
                i.setAction("me.garsavio.GarsavioDoctor.ACTION_HEALTH_PLAN_DAILY_NOTIFY");
                context.sendOrderedBroadcast(i, null);
                break;
            case DailyNotifyId.NONE:
            default:
                break;
        }
    }
}
