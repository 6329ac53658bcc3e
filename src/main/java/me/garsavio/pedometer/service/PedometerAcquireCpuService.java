/*
 * Runs a periodic wake-up job for the pedometer. Each run first re-arms an RTC wake-up alarm about
 * five minutes ahead and then does housekeeping in this order: it keeps step counting alive,
 * refetches the day's steps after a user switch, refreshes the notification tip and broadcasts an
 * update, and fetches sleep data when the last grab is over a day away. A run is skipped when the
 * pedometer switch is off or the previous run was less than 60 ms earlier.
 */
package me.garsavio.pedometer.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Random;

import me.garsavio.base.service.GarsavioPollingService;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.pedometer.PedometerResourceIds;
import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.pedometer.counter.PedometerFileManager;
import me.garsavio.pedometer.counter.SleepManager;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.pedometer.data.StepListData;
import me.garsavio.pedometer.sensor.HeartBeatKeeper;
import me.garsavio.pedometer.receiver.NotificationTips;
import me.garsavio.pedometer.remoteviews.BroadcastManager;

public class PedometerAcquireCpuService extends GarsavioPollingService {

    public static final String TAG = "PedometerAcquireCpu";
    private static final boolean DEBUG = BuildConfigUtil.DEBUG & true;
    private HeartBeatKeeper mHeartBeatSetting;
    private long mLastCallTime = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a step counter manager, the base class's start handling is skipped and the
        // service still asks to be recreated if it is killed.
        if (StepCounterManager.sharedInstance() == null) {
            return START_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static void startService(Context context) {
        Intent intent = new Intent(context, PedometerAcquireCpuService.class);
        context.startService(intent);
    }

    public static void stopService(Context context) {
        Intent intent = new Intent(context, PedometerAcquireCpuService.class);
        context.stopService(intent);
    }

    @Override
    protected void doMyJob(Intent intent) {
        if (!PedometerUtils.isPedoSwitch()) {
            return;
        }
        if (Math.abs(System.currentTimeMillis() - mLastCallTime) < 60) {
            return;
        }
        // The alarm is re-armed before the work, so the next run stays scheduled even if the work
        // throws.
        mLastCallTime = System.currentTimeMillis();
        // The delay is in seconds: putAlarm multiplies it by 1000 and adds up to 5 seconds of
        // jitter.
        putAlarm(300L);
        checkAliveAndDoMyJob();
    }

    @Override
    protected int getRequestCode() {
        return PedometerResourceIds.IdResources.pedometer_acquire_cpu_service_id;
    }

    protected void checkAliveAndDoMyJob() {
        heartBeatSensor();
        grabStepDataIfNeed();
        updateLocalPushMsgIfNeed();
        grabSleepDataIfNeed();
        if (DEBUG) {
            try {
                FileUtils.appendStringToFile(PedometerFileManager.getPedometerFileManager().getStepFileByName("test"), System.currentTimeMillis()+"\r\n");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void grabStepDataIfNeed() {
        // Runs once per user switch. It clears the stored daily data, refetches from the network
        // when the device is supported and the count is zero, and then clears the switched flag so
        // later runs skip this step.
        if (User.getUser(getApplicationContext()).isUserSwitched()) {
            PedometerFileManager.getPedometerFileManager().deleteDailyData();
            if (PedometerUtils.supportPedo(getApplicationContext()) && StepCounterManager.sharedInstance().getCurrentStep() == 0) {
                StepCounterManager.sharedInstance().getDailyStepListFromNetIfNeed(new StepCounterManager.StepListCallback() {
                    @Override
                    public void onGrabStepList(boolean success, List<StepListData.StepData> dataList) {
                        if (success) {
                            // A successful fetch triggers an update broadcast with no extras, so
                            // the notification can be redrawn with the fetched steps.
                            BroadcastManager.getInstance(PedometerAcquireCpuService.this).sendUpdate(null);
                        }
                    }
                });
            }
            User.getUser(getApplicationContext()).setUserSwitched(false);
        }
    }

    private void grabSleepDataIfNeed() {
        SharedPreferences sp = getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
        sp.getLong("KEY_UPLOAD_SLEEP_TIME", 0);
        long lastGrabTime = sp.getLong("KEY_GRAB_SLEEP_TIME", 0);
        long currentTime = System.currentTimeMillis();
        // A negative difference, such as after the clock is set back, also counts as stale. The
        // stored grab time defaults to 0, so the first run always fetches.
        if (currentTime - lastGrabTime < 0 || currentTime - lastGrabTime > 24 * 3600 * 1000) {
            SleepManager.sharedInstance().getDailySleepListFromNetIfNeed(null);
        }
    }



    private void updateLocalPushMsgIfNeed() {
        NotificationTips.updateMsgIfNeed(getApplicationContext());
        // The broadcast is sent on every run, so the notification is redrawn about every five
        // minutes even when nothing changed.
        BroadcastManager.getInstance(this).sendUpdate(null);
    }

    private void heartBeatSensor() {
        // Applies only to logged-in users on supported devices. With a hardware step sensor, the
        // running PedometerService, if there is one, is set active; otherwise the HeartBeatKeeper
        // is stopped and started again.
        if (!User.getUser(getApplicationContext()).isLoggedIn()) {
            return;
        }
        if (!PedometerUtils.supportPedo(getApplicationContext())) {
            return;
        }
        if (PedometerUtils.supportStepSensor(getApplicationContext())) {
            PedometerService ss = PedometerService.getInstance();
            if (ss != null) {
                ss.setActive();
            }
        } else {
            if (mHeartBeatSetting == null) {
                mHeartBeatSetting = HeartBeatKeeper.getInstance();
            }
            mHeartBeatSetting.stopRun();
            mHeartBeatSetting.run();
        }
    }

    @Override
    protected void putAlarm(long delay) {
        Intent i = new Intent(this, PedometerAcquireCpuService.class);
        // The service class name goes under PedometerReceiver.KEY_NAME. Because of
        // FLAG_UPDATE_CURRENT and the fixed request code, setting this alarm replaces any earlier
        // one for this service.
        i.putExtra(PedometerReceiver.KEY_NAME, getClass().getName());
        PendingIntent pendingIntent = PendingIntent.getService(this, getRequestCode(), i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        long current_time = System.currentTimeMillis();
        // The jitter is 0 to 4999 ms from a Random seeded with the current time; for example,
        // delay 300 fires between 300 and just under 305 seconds from now.
        am.set(AlarmManager.RTC_WAKEUP,  current_time+delay*1000 + (new Random(current_time).nextInt(5*1000)), pendingIntent);
    }


    @Override
    protected boolean alarmExists() {
        //设置能唤醒CPU不需要判断是否存在
        return false;
    }
}
