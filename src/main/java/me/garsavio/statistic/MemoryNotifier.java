/*
 * Posts and removes one persistent status-bar warning that memory use is high, and tapping it
 * opens MemoryListActivity. The warning is posted only when the preferences say heap dump data
 * exists. Both methods use the same notification id, so cancelNotification removes what
 * displayNotification posted.
 */
package me.garsavio.statistic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import me.garsavio.statistic.activities.MemoryListActivity;
import me.garsavio.statistic.util.StatisticPrefs;

public class MemoryNotifier {

    /**
     * 显示Notification，提示用户当前应用内存泄漏严重
     */
    public static void displayNotification(Context context) {
        // Without stored heap data nothing is posted, so calling this before any dump does
        // nothing.
        if (StatisticPrefs.isExistHeapData(context)) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setOngoing(true);
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setSmallIcon(R.drawable.icon);
            builder.setContentTitle(context.getString(R.string.warn));
            builder.setContentInfo(context.getString(R.string.memory_over));
            builder.setContentText(context.getString(R.string.notification_memory_over_tip));
            Notification notification = builder.build();
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across repeated
            // calls instead of creating a new one each time.
            notification.contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MemoryListActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            // Replaces the builder's flags; ongoing plus no-clear keeps the user from swiping the
            // warning away, so it stays until a cancel with this id.
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            notification.when = 0;
            notificationManager.notify(R.id.memory_notification, notification);
        }
    }

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(R.id.memory_notification);
    }
}
