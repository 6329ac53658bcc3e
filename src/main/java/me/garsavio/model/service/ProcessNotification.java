/*
 * Wraps a NotificationCompat.Builder to show one download progress notification under a random id.
 * The constructor prepares the channel and the builder. The setters return this for chaining. show
 * posts a bar at 0 of 100, update moves it, finish and fail replace the text and drop the bar, and
 * cancel removes the notification. Each post is built from the builder, not from the fields this
 * class inherits from Notification.
 */
package me.garsavio.model.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import me.garsavio.G7Annotation.Navigator.NV;

public class ProcessNotification extends Notification {

    private static final int NOTIFICATION_BASE_ID = 29754;

    private Context mContext;
    private int mNotificationId = 0;
    private NotificationManager mManager = null;
    private NotificationCompat.Builder mBuilder = null;

    @SuppressWarnings("deprecation")
    public ProcessNotification(Context context, int iconId) {
        mContext = context;
        mNotificationId = getRandomId();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a channel is required; "push_message" is created with high importance
        // only if it does not exist yet, then reused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mManager.getNotificationChannel("push_message") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("push_message", "推送通知",
                        NotificationManager.IMPORTANCE_HIGH);
                mManager.createNotificationChannel(notificationChannel);
            }
            mBuilder = new NotificationCompat.Builder(context, "push_message");
            mBuilder.setChannelId("push_message");
        } else {
            mBuilder = new NotificationCompat.Builder(mContext);
        }
        mBuilder.setSmallIcon(iconId);
    }

    public ProcessNotification setContentTitle(String title) {
        mBuilder.setContentTitle(title);
        return this;
    }

    public ProcessNotification setContentText(String text) {
        mBuilder.setContentText(text);
        return this;
    }

    public ProcessNotification setNextActivityClass(Class<?> activity) {
        Intent intent = NV.buildIntent(mContext, activity);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        return this;
    }


    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means equal intents share one PendingIntent across
     * instances, with its extras replaced by the latest call.
     */
    public ProcessNotification setIntent(Intent intent) {
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        return this;
    }

    /**
     * Math.random()*100000 truncates to 0..99999, so ids fall in 29754..129753; each instance
     * keeps its own id, so several downloads show as separate notifications.
     */
    private int getRandomId() {
        return (int) (Math.random() * 100000) + NOTIFICATION_BASE_ID;
    }


    public void show() {
        mBuilder.setProgress(100, 0, false);
        mManager.notify(mNotificationId, mBuilder.build());
    }

    public void update(int progress) {
        mBuilder.setProgress(100, progress, false);
        mManager.notify(mNotificationId, mBuilder.build());
    }

    public void finish() {
        mBuilder.setContentText("下载完成");
        // Progress 0/0 removes the bar, and auto-cancel dismisses the notification when tapped;
        // the text reads "download complete".
        mBuilder.setProgress(0, 0, false).setAutoCancel(true);
        mManager.notify(mNotificationId, mBuilder.build());
    }

    public void fail() {
        // Same ending as finish, with the text "download failed".
        mBuilder.setContentText("下载失败");
        mBuilder.setProgress(0, 0, false).setAutoCancel(true);
        mManager.notify(mNotificationId, mBuilder.build());
    }

    public void cancel() {
        mManager.cancel(mNotificationId);
    }

}
