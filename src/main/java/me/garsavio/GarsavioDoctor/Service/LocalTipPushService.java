/*
 * Schedules a one-off local health-tip notification and refreshes program data. When the
 * short-news push setting is on, doMyJob reads the last tip id and asks HealthProgramManager for
 * the next pair of tips. If both are present, it sets an RTC_WAKEUP alarm broadcasting
 * ACTION_HEALTH_PLAN_PUSH with the tip and plan ids, unless a matching alarm already exists.
 * onStartCommand runs this synchronously on the calling thread and then stops the service.
 * sendPush is the static half that turns a plan's tip into a notification.
 */
package me.garsavio.GarsavioDoctor.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import java.util.Date;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Service.ServiceRegister;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.receiver.AlarmReceiver;
import me.garsavio.mediacenter.healthprogram.data.HealthProgram2;
import me.garsavio.mediacenter.healthprogram.data.HealthProgramManager;
import me.garsavio.mediacenter.healthprogram.data.HealthTip;
import me.garsavio.model.datamanager.DeviceSettingsManager;
import me.garsavio.utils.general.NotificationHelper;

@ServiceRegister(id = "local_tip")
public class LocalTipPushService extends Service{
    public static final String ACTION_HEALTH_PLAN_PUSH = "me.garsavio.GarsavioDoctor.LOCAL_HEALTH_PLAN_PUSH";
    /**
     * A fixed id, so each new tip notification replaces the previous one.
     */
    protected static final int LOCAL_TIP_NOTIFICATION_ID = 4539752;
    private static final String KEY_LAST_TIP_ID = "last_tip";


    protected void doMyJob(Intent intent) {
        // With the setting off, neither scheduling nor the remote refresh below happens.
        if (!DeviceSettingsManager.getDeviceSetting(getApplicationContext()).getIsRevShortNewsPush()) return;

        // -1 when no tip has been stored yet.
        int lastTipId = PreferenceUtils.get(getApplicationContext(), KEY_LAST_TIP_ID,-1);
        Pair<HealthTip, HealthTip> pair = HealthProgramManager.getInstance().getNextHealthTipById(lastTipId);
        // If either tip is missing, no alarm is set and the code goes straight to the remote
        // refresh.
        if(pair.first == null || pair.second == null){
        }
        else {
            // set up next push
            HealthProgram2 healthProgram = HealthProgramManager.getInstance().getProgram(pair.first.getTipId());

            Intent intent2 = new Intent(this, getAlarmReceiverClass());
            intent2.setAction(ACTION_HEALTH_PLAN_PUSH);
            intent2.putExtra("id",pair.first.getTipId());
            intent2.putExtra("pid", healthProgram.getPlanId());

            // FLAG_NO_CREATE only looks up an existing PendingIntent. Matching uses the action,
            // target class and request code and ignores extras, so an alarm already pending for a
            // different tip also suppresses this one.
            PendingIntent sender = PendingIntent.getBroadcast(this,getRequestCode(),intent2, PendingIntent.FLAG_NO_CREATE);
            if(sender == null){
                // No same alarm. create a new one

                sender = PendingIntent.getBroadcast(this, getRequestCode(), intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am;
                am = (AlarmManager)getSystemService(ALARM_SERVICE);

                // The push date is derived from the program's subscription date. A past date fires
                // 5000 ms from now instead, and a null date sets no alarm.
                Date pushDate = pair.first.getPushDate(healthProgram.getSubscribedDate());
                if (pushDate != null){
                    if (pushDate.after(new Date())){
                        am.set(AlarmManager.RTC_WAKEUP,pushDate.getTime(),sender);
                    }
                    else{
                        am.set(AlarmManager.RTC_WAKEUP,new Date().getTime()+5000,sender);
                    }
                }

                // Stored even when no alarm was set, so the next run moves on to the following
                // tip.
                PreferenceUtils.set(getApplicationContext(), KEY_LAST_TIP_ID,pair.first.getTipId());
            }
        }
        // Refreshed on every enabled run, whether or not an alarm was scheduled.
        HealthProgramManager.getInstance().getRemoteData(this,null);
    }


    /**
     * Protected so a subclass can retarget the alarm's receiver or request code.
     */
    protected Class<?> getAlarmReceiverClass(){
        return me.garsavio.base.receiver.AlarmReceiver.class;
    }

    protected  int getRequestCode(){
        return 10102092;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        doMyJob(intent);
        // doMyJob has already returned, so the service stops right after one pass.
        stopSelf();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void sendPush(Context context, int healthPlanID, int pushPlanID) {
        // The tip is looked up by healthPlanID alone; a missing tip or a null intent shows
        // nothing.
        HealthTip healthTip = HealthProgramManager.getInstance().getPlanTip(healthPlanID);
        if(healthTip != null) {
            Intent intent = healthTip.getIntent(context);
            if(intent != null) {
                intent.setAction("me.garsavio.GarsavioApp.ACTION_FROM_PULL");
                NotificationHelper.displayNotification(context, LOCAL_TIP_NOTIFICATION_ID,
                        intent, context.getString(R.string.app_name), healthTip.getPushMessage());
            }
        }
    }
}
