/*
 * Schedules two repeating wake-up alarms, one at each next midnight and one every ten minutes, and
 * handles them along with other broadcasts. The midnight alarm and any other action save the
 * sensor step values through PedometerManager and broadcast a date change. The ten-minute alarm
 * only tries to start the service. Any action other than the two alarm actions reschedules both
 * alarms first. Every broadcast with a non-null intent ends with an attempt to start the service.
 */
package me.garsavio.pedometerservice.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import me.garsavio.pedometerservice.PedometerManager;
import me.garsavio.pedometerservice.PedometerUtils;
import me.garsavio.pedometerservice.logging.LogUtil2;
import me.garsavio.pedometerservice.tracking.StepTracker;

public class TimerReceiver extends BroadcastReceiver {
    /**
     * 设置午夜零点闹钟
     */
    public static void scheduleMidnightAlarm(Context callerContext) {
        Context context = callerContext.getApplicationContext();
        Intent intent = new Intent("me.garsavio.pedometer.midnight_alarm_filter");
        // Request code 0 with FLAG_UPDATE_CURRENT; the two alarms stay distinct because their
        // intents carry different actions.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        // HOUR 0 with AM_PM 0 gives midnight of today, and adding a day moves it to the next
        // midnight. Milliseconds are not cleared, so a call at 15:42:10.345 sets the first alarm
        // for tomorrow at 00:00:00.345.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.AM_PM, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);



        long currentTimeStamp = Calendar.getInstance().getTimeInMillis();
        logInfo("剩余时间(秒): " + (calendar.getTimeInMillis() - currentTimeStamp) / 1000);
        try{
            // Cancelling first drops any earlier schedule for this PendingIntent before the new
            // one is set.
            alarmManager.cancel(pendingIntent);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void logInfo(String content) {
        LogUtil2.log(TimerReceiver.class.getSimpleName(), content);
    }

    /**
     * 设置每隔10分钟启动服务用的闹钟
     */
    public static void scheduleServiceAliveAlarm(Context callerContext) {
        Context context = callerContext.getApplicationContext();
        Intent intent = new Intent("me.garsavio.pedometer.service_alive_alarm_filter");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try{
            alarmManager.cancel(pendingIntent);
            // The first trigger is now, then every 600000 ms, which is ten minutes.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
            600000L, pendingIntent);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void saveSensorSteps(Context context) {
        logInfo("存储计步传感器的值");
        // onDateChanged runs before the values are sent out.
        PedometerManager.getInstance(context).onDateChanged();
        PedometerManager.getInstance(context).sendSensorValues();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        logInfo("时间接收器广播: " + intent.getAction());
        StepTracker.getInstance().log("时间接收器广播: " + intent.getAction() + ", " +
                "计步传感器步数: " + PedometerManager.getInstance(context).getCurrentStep() + ", " +
                "加速度传感器步数: " + PedometerManager.getInstance(context).getAccelerateStep());
        // Only non-alarm actions reschedule, so the alarms' own firings leave the existing
        // schedules in place.
        if (!intent.getAction().equals("me.garsavio.pedometer.midnight_alarm_filter")
                && !intent.getAction().equals("me.garsavio.pedometer.service_alive_alarm_filter")) {
            // 非闹钟广播时重设闹钟
            scheduleMidnightAlarm(context);
            scheduleServiceAliveAlarm(context);
        }

        // The midnight alarm and non-alarm actions reach this block; the ten-minute alarm skips
        // it.
        if (!intent.getAction().equals("me.garsavio.pedometer.service_alive_alarm_filter")) {
            // 保活闹钟不存储数据
            saveSensorSteps(context);

            // 日期改变广播
            PedometerManager.getInstance(context).broadcastDateChange();

        }
        // Reached by every broadcast with a non-null intent, whatever its action.
        PedometerUtils.tryStartService(context);
    }
}
