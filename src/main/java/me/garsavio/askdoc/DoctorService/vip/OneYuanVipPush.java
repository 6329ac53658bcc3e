/*
 * Sets and clears a one-off wake-up alarm for OneYuanVipAlarmReceiver, and records in the
 * "1_yuan_buy" preference whether one is pending. Both calls build an equal PendingIntent, so
 * clearLocalPush cancels the alarm that scheduleLocalPush set.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;

/**
 * The local reminder of the one-yuan VIP offer: an alarm that wakes OneYuanVipAlarmReceiver a day
 * later. The "1_yuan_buy" preference says whether one is set.
 */
public class OneYuanVipPush {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    private static final long DELAY_MILLIS = 24L * 60 * 60 * 1000;

    private static PendingIntent getAlarmIntent(Context context) {
        Intent intent = new Intent(context, OneYuanVipAlarmReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Scheduling again replaces the pending alarm, because AlarmManager matches alarms by an equal
     * PendingIntent, so one reminder is pending at a time.
     */
    public static void scheduleLocalPush(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DELAY_MILLIS, getAlarmIntent(context));
        PreferenceUtils.set(context, "1_yuan_buy", true);
    }

    public static void clearLocalPush(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(getAlarmIntent(context));
        PreferenceUtils.set(context, "1_yuan_buy", false);
    }
}
