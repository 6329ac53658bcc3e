/*
 * Turns a push into either an immediate activity start or a system notification whose tap is
 * routed through NotificationClickReceiver. When the JSON has is_external_call set to true, the
 * intent starts at once and the click is counted here. Otherwise a notification on the
 * high-importance "push_message" channel is posted under notifyId. That notification wraps the
 * intent in a broadcast, so the click is logged before the screen opens.
 */
package me.garsavio.GarsavioDoctor.getui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.util.Locale;

import me.garsavio.GarsavioDoctor.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotifier {

    public static void displayNotification(Context context, int notifyId, Intent intent,
                                           String title, String content, JSONObject content_json) {
        try {
            boolean is_external_call = false;
            if (content_json != null) {
                // getBoolean throws when the key is absent, and the catch then falls through to
                // posting a notification, so a payload without the flag behaves as if it were
                // false.
                is_external_call = content_json.getBoolean("is_external_call");
            }
            if (is_external_call) {
                // Starting an activity from a context that is not an Activity requires NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                context.startActivity(intent);
                NotificationClickReceiver.pushClickCount(context, intent);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later require a channel. It is created on first use and reused on
            // every later call.
            if (notificationManager.getNotificationChannel("push_message") == null) {
                NotificationChannel mChannel = new NotificationChannel("push_message", "推送通知", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(mChannel);
            }
            mBuilder = new NotificationCompat.Builder(context, "push_message");
            mBuilder.setChannelId("push_message");
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }

        mBuilder
                .setSmallIcon(R.drawable.notification)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_SOUND);

        if (!TextUtils.isEmpty(content)) {
            // The ticker reads "title: content", or only the title when the content is empty.
            mBuilder.setTicker(String.format(Locale.CHINA, "%s: %s", title, content));
        } else {
            mBuilder.setTicker(title);
        }

        Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
        clickIntent.putExtra(NotificationClickReceiver.REAL_INTENT, intent);
        // The request code follows notifyId, so FLAG_UPDATE_CURRENT only rewrites the real
        // intent of the notification this one replaces.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent);

        Notification notification = mBuilder.build();

        // Posting again with the same notifyId replaces the earlier notification instead of adding
        // a second one.
        notificationManager.notify(notifyId, notification);
    }
}
