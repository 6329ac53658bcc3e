/*
 * Schedules and runs background uploads of step and sleep data on a daily timer. setAlarm and
 * computeUploadTime place one wake-up alarm per request code at a per-device offset inside a fixed
 * daily window. When the alarm intent reaches onStartCommand, the matching upload runs, and its
 * callback re-arms the same request code. After a success the alarm goes back to the normal slot.
 * After one failure it retries in 20 minutes, and after a second consecutive failure it waits 24
 * hours. SharedPreferences "PEDO_METER_PREF_NAME" holds the last-upload times and one retry flag
 * each for steps and sleep.
 */
package me.garsavio.pedometer.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.math.BigInteger;

import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.pedometer.PedometerResourceIds.IdResources;
import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.pedometer.counter.SleepManager;
import me.garsavio.pedometer.counter.StepCounterManager;

/**
 * 定时计时 后台上传
 *
 */

public class UploadDataService extends Service {
    /**
     * Each of these three request codes serves both as the PendingIntent request code and as the
     * value onStartCommand expects under REQUEST_UPLOAD_KEY, so the two step codes keep two
     * independent alarms.
     */
    public static final int UPLOAD_STEP_CODE_1 = IdResources.pedometer_upload_step_data_id_1;
    public static final int UPLOAD_STEP_CODE_2 = IdResources.pedometer_upload_step_data_id_2;
    public static final int UPLOAD_SLEEP_CODE = IdResources.pedometer_upload_sleep_data_id;

    public static final String REQUEST_UPLOAD_KEY = "REQUEST_UPLOAD_KEY";
    public static final String ACTION_FROM_ALARM = "me.garsavio.pedometer.service.UploadDataService.ACTION_FROM_ALARM";

    @Override
    public void onCreate() {
        super.onCreate();
        //创建一个伪前台service
        if (Build.VERSION.SDK_INT >= 26) {
            startForeground(1, new Notification());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only intents carrying ACTION_FROM_ALARM are handled; any other start leaves the service
        // running.
        if (intent != null && ACTION_FROM_ALARM.equals(intent.getAction())) {
            // A missing extra falls back to 0, which matches no code, so nothing uploads but the
            // service is still stopped.
            int requestCode = intent.getIntExtra(REQUEST_UPLOAD_KEY, 0);
            if (requestCode == UPLOAD_STEP_CODE_1 || requestCode == UPLOAD_STEP_CODE_2) {
                LogUtil.d("HELLO", "uploadStepData");
                uploadStepData(requestCode);
            } else if (requestCode == UPLOAD_SLEEP_CODE) {
                LogUtil.d("HELLO", "uploadSleepData");
                uploadSleepData();
            }
            // stopSelf is called right after the upload is started, not after its result arrives;
            // the callbacks therefore reschedule through the application context.
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void uploadSleepData() {
        final SharedPreferences prefs = getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
        long lastUploadTime = prefs.getLong("KEY_UPLOAD_SLEEP_TIME", 0);

        // Uploads only when the stored time is more than one hour (3,600,000 ms) away from now;
        // because of abs, a stored time over an hour in the future also passes.
        if (Math.abs(System.currentTimeMillis() - lastUploadTime) > 1000 * 60 * 60) {
            SleepManager.sharedInstance().uploadSleepData(new SleepManager.UploadStatusListener() {
                @Override
                public void onUploadResult(int result) {
                    // Results 1, 2 and 4 count as done: the alarm returns to the normal daily slot
                    // and the retry flag is cleared.
                    if (result == 4 ||
                            result == 2 ||
                            result == 1) {
                        resetAlarm(GarsavioApp.getAppContext(), UPLOAD_SLEEP_CODE);
                        //清除异常
                        prefs.edit().putBoolean("KEY_RETRY_UPLOAD_SLEEP", false).apply();
                    } else {
                        //异常重试 再来一次
                        if (!prefs.getBoolean("KEY_RETRY_UPLOAD_SLEEP", false)) {
                            //设置第一次异常。20分钟后重试
                            prefs.edit().putBoolean("KEY_RETRY_UPLOAD_SLEEP", true).apply();
                            // Example: a failure at 10:00 sets the flag and retries at 10:20; if
                            // that also fails, the flag is cleared and the next try is at 10:20
                            // the following day.
                            resetAlarm(GarsavioApp.getAppContext(), UPLOAD_SLEEP_CODE, System.currentTimeMillis() + 1000 * 60 * 20);
                        } else {
                            prefs.edit().putBoolean("KEY_RETRY_UPLOAD_SLEEP", false).apply();
                            //上传失败.注册下一次
                            resetAlarm(GarsavioApp.getAppContext(), UPLOAD_SLEEP_CODE, System.currentTimeMillis() + 1000 * 60 * 60 * 24);
                        }
                    }
                }
            });
        } else {
            // A recent upload skips the work, clears the retry flag and re-arms the normal daily
            // slot.
            prefs.edit().putBoolean("KEY_RETRY_UPLOAD_SLEEP", false).apply();
            resetAlarm(GarsavioApp.getAppContext(), UPLOAD_SLEEP_CODE);
        }
    }

    /**
     * Same flow as uploadSleepData with its own keys; requestCode is carried into the callback so
     * each of the two step alarms re-arms itself.
     */
    private void uploadStepData(final int requestCode) {
        final SharedPreferences prefs = getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
        long lastUploadTime = prefs.getLong("KEY_UPLOAD_STEP_TIME", 0);

        if (Math.abs(System.currentTimeMillis() - lastUploadTime) > 1000 * 60 * 60) {
            StepCounterManager.sharedInstance().uploadStepData(new StepCounterManager.UploadCallback() {
                @Override
                public void onUploadResult(int result) {
                    if (result == 4 ||
                            result == 2 ||
                            result == 1) {
                        resetAlarm(GarsavioApp.getAppContext(), requestCode);
                        //清除异常
                        prefs.edit().putBoolean("KEY_RETRY_UPLOAD_STEP", false).apply();
                    } else {
                        //异常重试 再来一次
                        if (!prefs.getBoolean("KEY_RETRY_UPLOAD_STEP", false)) {
                            //设置第一次异常。20分钟后重试
                            prefs.edit().putBoolean("KEY_RETRY_UPLOAD_STEP", true).apply();
                            resetAlarm(GarsavioApp.getAppContext(), requestCode, System.currentTimeMillis() + 1000 * 60 * 20);
                        } else {
                            prefs.edit().putBoolean("KEY_RETRY_UPLOAD_STEP", false).apply();
                            //上传失败.注册下一次
                            resetAlarm(GarsavioApp.getAppContext(), requestCode, System.currentTimeMillis() + 1000 * 60 * 60 * 24);
                        }
                    }
                }
            });
        } else {
            prefs.edit().putBoolean("KEY_RETRY_UPLOAD_STEP", false).apply();
            resetAlarm(GarsavioApp.getAppContext(), requestCode);
        }
    }

    /**
     * FLAG_NO_CREATE returns null when no matching PendingIntent exists; matching uses request
     * code and target component and ignores extras.
     */
    private static boolean alarmExists(Context context, int requestCode) {
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode,
                new Intent(context, PedometerReceiver.class), PendingIntent.FLAG_NO_CREATE);
        return pi != null;
    }

    /**
     * Both the PendingIntent and the AlarmManager entry are cancelled so that alarmExists is false
     * afterwards and setAlarm will not skip.
     */
    private static void cancelAlarm(Context context, int requestCode) {
        PendingIntent pI = PendingIntent.getBroadcast(context, requestCode,
                new Intent(context, PedometerReceiver.class), PendingIntent.FLAG_NO_CREATE);
        if (pI != null) {
            pI.cancel();
            AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            am.cancel(pI);
        }
    }

    /**
     * A cancel is required first because setAlarm keeps an existing alarm for the code, which
     * would otherwise silently ignore the new trigger time.
     */
    public void resetAlarm(Context context, int requestCode, long triggerTime) {
        cancelAlarm(context, requestCode);
        setAlarm(context, requestCode, triggerTime);
    }

    public void resetAlarm(Context context, int requestCode) {
        cancelAlarm(context, requestCode);
        setAlarm(context, requestCode);
    }

    public static void setAlarm(Context context, int requestCode) {
        setAlarm(context, requestCode, computeUploadTime(context, requestCode));
    }

    /**
     * Returns early when an alarm for this code already exists, leaving its earlier time in place.
     */
    public static void setAlarm(Context context, int requestCode, long triggerAtMillis) {
        if (alarmExists(context, requestCode)) {
            LogUtil.d("HELLO", "setAlarm exist");
            return;
        }
        Intent intent = new Intent(context, PedometerReceiver.class);
        intent.putExtra(UploadDataService.REQUEST_UPLOAD_KEY, requestCode);
        intent.putExtra("", UploadDataService.class.getName());
        // FLAG_UPDATE_CURRENT replaces the extras of any matching PendingIntent with these ones.
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        // The set call that follows takes an absolute wall-clock time; from API 19 the system may
        // batch it and deliver it later than requested.
        LogUtil.d("HELLO", (requestCode == UPLOAD_SLEEP_CODE ? "sleep" : "step") + "   " + DateTimeUtils.convertTime2Str(triggerAtMillis));
        // AlarmManager.RTC_WAKEUP：按系统时间触发，设备休眠时也会唤醒设备。
        am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
    }

    /**
     * Code 1 falls in 16:00–18:00, code 2 in 20:00–24:00 and any other code in 12:00–24:00.
     * Example: a factor of 1,800,000 ms modulo 2 h gives 16:30 for code 1.
     */
    public static long computeUploadTime(Context context, int requestCode) {
        long triggerTime;

        if (requestCode == UPLOAD_STEP_CODE_1) {
            //16点-18点 之间
            long factor = getFactor() % (1000 * 60 * 60 * 2);
            triggerTime = DateTimeUtils.getTodayEarlyMorning() + 1000 * 60 * 60 * 16 + factor;
        } else if (requestCode == UPLOAD_STEP_CODE_2) {
            //20点-24点 之间
            long factor = getFactor() % (1000 * 60 * 60 * 4);
            triggerTime = DateTimeUtils.getTodayEarlyMorning() + 1000 * 60 * 60 * 20 + factor;
        } else {
            //12点-24点 之间
            long factor = getFactor() % (1000 * 60 * 60 * 12);
            triggerTime = DateTimeUtils.getTodayEarlyMorning() + 1000 * 60 * 60 * 12 + factor;
        }

        // A slot already past today moves to the same time tomorrow. Example: at 19:00, code 1's
        // 16:30 becomes 16:30 the next day.
        if (DateTimeUtils.isToday(triggerTime) && triggerTime < System.currentTimeMillis()) {
            triggerTime = triggerTime + 1000 * 60 * 60 * 24;
        }
        return triggerTime;
    }

    /**
     * 取足够长的数字，截取末尾的数字以分散时间
     * @return 数字
     */
    public static long getFactor() {
        // Signum 1 makes the BigInteger non-negative, so the parsed factor and its remainder in
        // computeUploadTime are never negative; the same id string always gives the same offset.
        BigInteger x = new BigInteger(1, PedometerUtils.getUUID().getBytes());
        String value = String.format("", x);
        // Strings under 13 characters are parsed whole; longer ones keep the 12 characters that
        // end one before the last.
        if (value.length() < 13) {
            return Long.valueOf(value);
        } else {
            return Long.valueOf(value.substring(value.length() - 13, value.length() - 1));
        }
    }
}
