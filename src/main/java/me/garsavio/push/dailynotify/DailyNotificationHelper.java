/*
 * Schedules and gates once-a-day notifications for any DailyNotificationMgr. startTask arms a
 * repeating daily RTC_WAKEUP alarm at mgr.when() that fires DailyNotifyAlarmReceiver with the
 * manager's id. receive accepts a message only if it arrives at most an hour after that time and
 * no record exists for the id today. deprecateMgr cancels the alarm and drops the records. Records
 * live in one private SharedPreferences file, keyed by id followed by a yyyyMMdd date, and cleanSP
 * prunes keys not dated today.
 */
package me.garsavio.push.dailynotify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class DailyNotificationHelper {

    private static final String SP_FILE_NAME = "daily_notification";
    private static final int MAX_RECORD_SIZE = 100;
    private static final String DATE_FORMAT_KEY_STRING = "yyyyMMdd";

    /**
     * One day in milliseconds (24*60*60*1000 = 86,400,000), the repeat period of the alarm.
     */
    private static final long INTERVAL = 24 * 60 * 60 * 1000L;

    public static final String INTENT_EXTRA_KEY = "notifyId";

    public static <MSG> void receive(Context cxt, DailyNotificationMgr<MSG> mgr, MSG msg, boolean fromPush) {
        Log.d("DailyNotificationHelper", "receive: id = " + mgr.getId() + ", message_id = " + mgr.getMsgId(msg));
        Date now = new Date();
        // A message that arrives before when() gives a negative lag and passes this check.
        long lagTime = now.getTime() - mgr.when().getTime();
        // 允许的最大接受时间差为一小时, 如果服务器发送延迟
        if (lagTime > 60 * 60 * 1000L) {
            // 最新收到的push消息, 与预定时间差过大, 丢弃此推送
            Log.d("DailyNotificationHelper", "已超过预订时间1小时, 丢弃");
            mgr.onReject(cxt, msg, fromPush);
            return;
        }
        SharedPreferences sp = getSP(cxt.getApplicationContext());
        // The key is the manager id followed by today's date, so a second message from the same
        // manager on the same day finds a value and is rejected.
        String recordDateString = sp.getString(getSPKey(mgr), "");
        if (TextUtils.isEmpty(recordDateString)) {
            // 当天没有被处理过
            recordSP(cxt, mgr, msg);
            mgr.onReceipt(cxt, msg, fromPush);
        } else {
            // 此请求已被今天处理过, 丢弃
            mgr.onReject(cxt, msg, fromPush);
        }
    }

    public static void startTask(Context cxt, DailyNotificationMgr mgr) {
        Intent i = new Intent(cxt, DailyNotifyAlarmReceiver.class);
        i.putExtra(INTENT_EXTRA_KEY, mgr.getId());
        // The request code is the manager id, so each manager has its own PendingIntent;
        // FLAG_CANCEL_CURRENT replaces an earlier one for that id, so calling startTask again
        // re-arms rather than adds an alarm.
        PendingIntent pi = PendingIntent.getBroadcast(cxt, mgr.getId(), i, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) cxt.getSystemService(Context.ALARM_SERVICE);

        Calendar c = Calendar.getInstance();
        c.setTime(mgr.when());

        Log.d("DailyNotificationHelper", "start task: id = " + mgr.getId() + ", millisecond: " + c.getTimeInMillis());

        // If when() is already past, AlarmManager fires right away and then every INTERVAL after
        // that first time.
        am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), INTERVAL, pi);
        // Without cleanAll this prunes only when the file holds more than MAX_RECORD_SIZE (100)
        // entries.
        cleanSP(cxt, false);
    }

    public static void deprecateMgr(Context cxt, DailyNotificationMgr mgr) {
        // cleanAll removes every record not dated today; the loop below then removes today's
        // records whose key starts with this id.
        cleanSP(cxt.getApplicationContext(), true);
        SharedPreferences sp = getSP(cxt.getApplicationContext());
        Map<String, ?> data = sp.getAll();
        for (String key : data.keySet()) {
            if (key.startsWith(String.valueOf(mgr.getId()))) {
                sp.edit().remove(key).apply();
            }
        }

        Intent i = new Intent(cxt, DailyNotifyAlarmReceiver.class);
        // cancel finds the alarm from startTask because the component and request code match; the
        // missing extra does not matter, since extras take no part in that match.
        PendingIntent pi = PendingIntent.getBroadcast(cxt, mgr.getId(), i, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) cxt.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
        pi.cancel();
    }


    private static SharedPreferences getSP(Context cxt) {
        return cxt.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void cleanSP(Context cxt, boolean cleanAll) {
        SharedPreferences sp = getSP(cxt);
        Map<String, ?> data = sp.getAll();

        if (!cleanAll && !(data.size() > MAX_RECORD_SIZE)) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_KEY_STRING, Locale.getDefault());

        for (String key : data.keySet()) {
            // The last 8 characters are taken as the date, which holds for keys built by getSPKey;
            // a key shorter than 8 characters would throw here.
            String date = key.substring(key.length() - 8, key.length());
            if (!sdf.format(new Date()).equals(date)) {
                sp.edit().remove(key).apply();
            }
        }
    }

    private static String getSPKey(DailyNotificationMgr mgr) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_KEY_STRING, Locale.getDefault());
        return mgr.getId() + sdf.format(new Date());
    }

    private static <MSG> void recordSP(Context cxt, DailyNotificationMgr<MSG> mgr, MSG msg) {
        SharedPreferences sp = getSP(cxt);
        sp.edit().putString(getSPKey(mgr), mgr.getMsgId(msg)).apply();
    }
}
