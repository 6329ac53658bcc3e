/*
 * Keeps an ongoing, non-clearable local notification that shows today's step count, progress
 * towards the profile step target and calories, built from a custom RemoteViews layout. onCreate
 * builds the base Notification once and schedules the first display; onUpdate redraws it;
 * onDestroy drops pending redraws and cancels it. showNotification reads the current step count
 * and may start one network fetch of the day's steps when the data looks stale. It then puts a new
 * layout on the shared Notification and posts it under a fixed id. onCreate must run first,
 * because the other methods use the context, manager and notification it stores.
 */
package me.garsavio.pedometer.remoteviews;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import java.util.List;

import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.ehr.tool.ActivityCalculator;
import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.pedometer.PedometerResourceIds;
import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.pedometer.data.StepListData;
import me.garsavio.pedometer.receiver.NotificationTips;

public class PedometerNotification extends Audience {

    /**
     * Intent extra read by onUpdate: when it is true the redraw is delayed by 5 seconds instead of
     * running at once.
     */
    public static final String IS_FIRST_SHOW = "PEDOMETER_NOTIFICATION_IS_FIRST_SHOW";
    private static final boolean DEBUG = BuildConfigUtil.DEBUG & true;
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    private Context mAppContext;
    /**
     * True while a network step fetch started by showNotification is in flight, so repeated
     * redraws do not start a second one.
     */
    private boolean isRequestStatus;
    /**
     * Created lazily on the main looper the first time a delayed redraw is needed; onDestroy
     * clears its queue.
     */
    private Handler mHandler;

    @Override
    public void onCreate(Context context) {
        mAppContext = context;
        mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder b;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // API 26 and later require a channel. The channel is created only when the manager doesn't
        // already have one under this id, and later calls reuse it.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            if (manager.getNotificationChannel("push_message")==null) {
                NotificationChannel channel = new NotificationChannel("push_message", "推送通知",
                        NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
            b = new NotificationCompat.Builder(context, "push_message");
            b.setChannelId("push_message");
        } else {
            b = new NotificationCompat.Builder(context);
        }
        b.setOngoing(true);
        b.setPriority(NotificationCompat.PRIORITY_MAX);
        b.setSmallIcon(PedometerResourceIds.DrawableResources.icon);
        mNotification = b.build();

        // Tapping the notification opens the activity that handles this action, with an extra
        // marking the launch as coming from the push.
        Intent intent = new Intent("me.garsavio.assistant.PedometerDetailAction");
        intent.putExtra("ARG_FROM_PUSH", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = pendingIntent;
        // Assigning flags replaces whatever the builder set, so both ongoing and no-clear are
        // stated here.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        mNotification.when = 0;
        // The first display goes through onUpdate with IS_FIRST_SHOW set, so it is posted 5
        // seconds later rather than at once.
        Intent i = new Intent();
        i.putExtra(IS_FIRST_SHOW, true);
        onUpdate(i);
    }

    @Override
    public void onUpdate(Intent intent) {
        // A null intent, or one without the extra, redraws immediately on the calling thread.
        final boolean update = intent != null ? intent.getBooleanExtra(IS_FIRST_SHOW, false) : false;
        if (update) {
            if (mHandler == null) {
                mHandler = new Handler(mAppContext.getApplicationContext().getMainLooper());
            }
            // Earlier pending redraws are not removed here, so two flagged calls within 5 seconds
            // give two redraws.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNotification(mAppContext);
                }
            }, 5000);
        } else {
            showNotification(mAppContext);
        }
    }

    @Override
    public void onDestroy() {
        // In debug builds a line with the time, login state and the profile's target, height and
        // weight is written through PedometerUtils.writeData before teardown.
        if (DEBUG) {
            StringBuffer buffer = new StringBuffer();
            ProfileRecord profileRecord = ProfileRecordManager.getInstance().getProfileRecord();
            buffer.append("time=").append(System.currentTimeMillis());
            buffer.append("  profileRecord=").append(profileRecord!= null);
            buffer.append(" login=" + User.getUser(mAppContext).isLoggedIn());
            if (profileRecord != null) {
                buffer.append("  stepTarget=" + profileRecord.stepTarget);
                buffer.append("  height=" + profileRecord.height);
                buffer.append("  weight=" + profileRecord.weight);
            }
            PedometerUtils.writeData(buffer.toString());
        }
        // Removes any delayed first display still queued, so it cannot repost the notification
        // after it is cancelled below.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mNotificationManager.cancel(PedometerResourceIds.IdResources.pedometer_local_notification_id);
    }

    @SuppressLint("NewApi")
    public void showNotification(final Context context) {
        // When local push is disabled nothing is posted, and any notification already shown is not
        // cancelled here.
        if (!PedometerUtils.enableLocalPush(context)) {
            return;
        }
        // Certain manufacturers on Android releases 4.4.2 and 4.4.4 get no notification. One
        // manufacturer check is an exact match and the other is a substring match.
        if ("OPPO".equals(android.os.Build.MANUFACTURER) && ("4.4.2".equals(android.os.Build.VERSION.RELEASE) || "4.4.4".equals(android.os.Build.VERSION.RELEASE))) {
            return;
        } else if (android.os.Build.MANUFACTURER.contains("Meizu") && ("4.4.4".equals(android.os.Build.VERSION.RELEASE) || "4.4.2".equals(android.os.Build.VERSION.RELEASE))) {
            return;
        }
        int stepCount = StepCounterManager.sharedInstance().getCurrentStep();
        // A network fetch starts only when all of these hold: the count is zero, the last
        // successful fetch is over 24 hours away in either direction (the stored time defaults to
        // 0), the user is logged in, and no fetch is running. The notification is still posted
        // below with the zero count. The callback posts it again only when the first fetched entry
        // is dated today and the counter is now above zero.
        if (stepCount == 0 && Math.abs(getUpdateTime(context) - System.currentTimeMillis()) > 24 * 60 * 60 *1000
                && User.getUser(context.getApplicationContext()).isLoggedIn() && !isRequestStatus) {
            isRequestStatus = true;
            StepCounterManager.sharedInstance().getDailyStepListFromNetIfNeed(new StepCounterManager.StepListCallback() {
                @Override
                public void onGrabStepList(boolean success, List<StepListData.StepData> dataList) {
                    if (success) {
                        setUpdateTime(context, System.currentTimeMillis());
                        if (dataList.size() > 0 && DateTimeUtils.isCurrentDay(dataList.get(0).date) && StepCounterManager.sharedInstance().getCurrentStep() > 0) {
                            showNotification(context);
                        }
                    }
                    // Cleared on success and on failure alike. A failed fetch does not store a
                    // time, so a later redraw can start the fetch again.
                    isRequestStatus = false;
                }
            });
        }
        ProfileRecord profile = ProfileRecordManager.getInstance().getProfileRecord();
        int id = PedometerResourceIds.LayoutResources.pedometer_local_push_white;
        int percent = 0;
        RemoteViews v = new RemoteViews(context.getPackageName(), id);
        // With no profile or a non-positive step target, the progress ring and calorie views are
        // hidden and the division below is skipped.
        if (profile == null || profile.stepTarget <= 0) {
            setVisibility(v, View.GONE);
        } else {
            int calorie = ActivityCalculator.getCalories(stepCount, profile.height, (int) profile.weight, profile.gender);
            // per can exceed 1. For example, 3000 steps against a 10000 target gives 0.3, shown as
            // 30% and drawn as a 108-degree arc; the int cast truncates, so 0.999 shows as 99%.
            float per = ((float) stepCount / (float) profile.stepTarget);
            percent = (int) (per * 100);
            v.setTextViewText(PedometerResourceIds.IdResources.percent_loading_view, String.format("%d%%", percent));
            Bitmap b = new CircleProgressBitmap.Builder(mAppContext)
                    .setDimen(mAppContext.getResources().getDimension(PedometerResourceIds.DimenResources.pedometer_percent_width), mAppContext.getResources().getDimension(PedometerResourceIds.DimenResources.pedometer_percent_height))
                    .setPercent(per)
                    .setNormalBackround(mAppContext.getResources().getColor(PedometerResourceIds.ColorResources.pedometer_light_notification_percent_normal_color))
                    .build();
            v.setImageViewBitmap(PedometerResourceIds.IdResources.cicle_loading_view, b);
            v.setTextViewText(PedometerResourceIds.IdResources.pedometer_calorie, String.format("%s", String.valueOf(calorie)));
            setVisibility(v, View.VISIBLE);
        }
        Intent intent = new Intent("me.garsavio.usercenter.SettingsAction");
        intent.setPackage(mAppContext.getPackageName());
        // The settings button opens the activity for this action, limited to this app's own
        // package.
        PendingIntent pendingIntentGarsavio = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        v.setOnClickPendingIntent(PedometerResourceIds.IdResources.pedometer_setting, pendingIntentGarsavio);
        // The tip text comes from NotificationTips.updateMsgIfNeed, the same call
        // PedometerAcquireCpuService makes on each run.
        v.setTextViewText(PedometerResourceIds.IdResources.message_tip, NotificationTips.updateMsgIfNeed(context));
        v.setTextViewText(PedometerResourceIds.IdResources.pedometer_step_count, String.valueOf(stepCount));

        // The same Notification object is reused on every post; only its content view is replaced.
        mNotification.contentView = v;
        // A RuntimeException from notify is printed and not rethrown, so the redraw simply ends.
        try {
            mNotificationManager.notify(PedometerResourceIds.IdResources.pedometer_local_notification_id, mNotification);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void setVisibility(RemoteViews v, int visibilty) {
        v.setViewVisibility(PedometerResourceIds.IdResources.pedometer_progress, visibilty);
        v.setViewVisibility(PedometerResourceIds.IdResources.pedometer_calorie_container, visibilty);
    }

    /**
     * Stores the time of the last successful network step fetch, which getUpdateTime reads for the
     * 24-hour check; commit writes synchronously.
     */
    private void setUpdateTime(Context context, long time) {
        context.getApplicationContext().getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE).edit().putLong("KEY_GET_STEP_DATA_TIME", time).commit();
    }

    private long getUpdateTime(Context context) {
        return context.getApplicationContext().getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE).getLong("KEY_GET_STEP_DATA_TIME", 0);
    }

}
