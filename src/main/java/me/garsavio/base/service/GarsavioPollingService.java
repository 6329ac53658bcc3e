/*
 * Base for services that run a job on a repeating schedule driven by one-shot RTC alarms. A
 * subclass calls putAlarm to register a broadcast PendingIntent keyed by getRequestCode. When it
 * fires, AlarmReceiver restarts the service with ACTION_FROM_ALARM, and onStartCommand cancels
 * that PendingIntent. doMyJob runs only when no such PendingIntent remains. Its existence is the
 * shared state that marks a run as pending.
 */
package me.garsavio.base.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Random;

import me.garsavio.base.R;
import me.garsavio.base.receiver.AlarmReceiver;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cycommon.utils.LogUtil;

/**
 * 轮询的Service，会定时的按时间间隔执行
 */
public abstract class GarsavioPollingService extends Service {

    public static final String ACTION_FROM_ALARM = "me.garsavio.base.service.GarsavioPollingService.ACTION_FROM_ALARM";
    private SharedPreferences mPref = null;
    /**
     * Static and bound to the main looper, so every subclass posts to one UI-thread handler.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    protected Handler getHandler() {
        return handler;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent == null) {
            return Service.START_REDELIVER_INTENT;
        }

        // 由定时器唤醒时，取消已触发的定时器
        if (ACTION_FROM_ALARM.equals(intent.getAction())) {
            // FLAG_NO_CREATE returns the existing PendingIntent matching this receiver and request
            // code, or null, and never creates one.
            Intent alarmIntent = new Intent(this, getAlarmReceiverClass());
            alarmIntent.putExtra(AlarmReceiver.KEY_NAME, this.getClass().getName());
            PendingIntent sender = PendingIntent.getBroadcast(this, getRequestCode(),
                    alarmIntent, PendingIntent.FLAG_NO_CREATE);
            if (sender != null) {
                // Cancelling the PendingIntent itself makes alarmExists false afterwards. Without
                // it, the fired alarm would still look pending and doMyJob would be skipped.
                sender.cancel();
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                am.cancel(sender);
            }
        }

        // A start that does not come from the alarm, while an alarm is still pending, stops the
        // service instead of running the job early.
        if (!alarmExists()) {
            doMyJob(intent);
        } else {
            stopSelf();
        }
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        com.flurry.android.FlurryAgent.onStartSession(this, this.getString(R.string.flurry_key));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    protected SharedPreferences getPref() {
        if (mPref == null) {
            // The preferences file is named after the concrete subclass, so each polling service
            // keeps separate state.
            mPref = this.getSharedPreferences(this.getClass().getName(), Context.MODE_PRIVATE);
        }
        return mPref;
    }

    /**
     * 请求的唯一标示
     * @return id
     */
    protected abstract int getRequestCode();

    /**
     * 添加一个定时器，到时间后会执行{@link #doMyJob(Intent)}
     *
     * @param seconds 间隔的秒数
     */
    protected void putAlarm(long seconds) {
        // 非线上环境固定使用60秒间隔
        if (!AppContextUtil.ON_LINE) {
            seconds = 60;
        }

        LogUtil.e("Alarm", this.getClass().getSimpleName() + " put alarm after " + seconds);
        // An alarm that is already pending is left as is, so repeated calls do not push its time
        // back.
        if (!alarmExists()) {
            Intent alarmIntent = new Intent(this, getAlarmReceiverClass());
            alarmIntent.putExtra(AlarmReceiver.KEY_NAME, this.getClass().getName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, getRequestCode(),
                    alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            long now = System.currentTimeMillis();
            // Adds up to 4999 ms of jitter seeded from now. Example: 60 seconds fires 60000 to
            // 64999 ms after now.
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    now + 1000 * seconds + new Random(now).nextInt(5000), pendingIntent);
        }

        LogUtil.e("Alarm", this.getClass().getSimpleName() + " put alarm after " + seconds + " ok");
    }

    /**
     * 当前的定时器是否存在
     *
     * @return 是否存在
     */
    protected boolean alarmExists() {
        Intent alarmIntent = new Intent(this, getAlarmReceiverClass());
        alarmIntent.putExtra(AlarmReceiver.KEY_NAME, this.getClass().getName());
        PendingIntent sender = PendingIntent.getBroadcast(this,
                getRequestCode(), alarmIntent, PendingIntent.FLAG_NO_CREATE);
        return sender != null;
    }

    /**
     * 具体的操作
     * @param intent Intent
     */
    protected abstract void doMyJob(Intent intent);


    /**
     * Every lookup and registration uses this class, so an override changes them together and they
     * still match.
     */
    protected Class<?> getAlarmReceiverClass() {
        return AlarmReceiver.class;
    }
}
