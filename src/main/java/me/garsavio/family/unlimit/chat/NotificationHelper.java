/*
 * Turns a chat push into something the user sees. notifyMsg builds an intent for ChatActivity and
 * hands it to displayNotification. For pushes flagged isExtraCall, that method starts the activity
 * at once; otherwise it posts a notification that opens the activity when tapped. Notifications
 * are keyed by the push's notificationId, so a later push with the same id replaces the earlier
 * one, and cancelNotification removes one by that id.
 */
package me.garsavio.family.unlimit.chat;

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

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.cyutil.CyUtilResources;
import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.ui.ChatActivity;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.user.User;
import me.garsavio.push.UnLimitedChatInfo;

import org.json.JSONException;

public class NotificationHelper {
    /**
     * The id of the logged-in user, read through the application context so no caller context is
     * needed.
     */
    public static int getSelfId() {
        return User.getUser(GarsavioApp.getAppContext()).getUserId();
    }

    public static void notifyMsg(Context context, UnLimitedChatInfo info) throws JSONException {
        // The push title becomes the notification's text; the notification's title comes from a
        // string resource.
        String docName = info.title;
        String message = docName;

        Intent intent = NV.buildIntent(context.getApplicationContext(), ChatActivity.class,
                "f4", info.doctor_id, "k1", true);
        displayNotification(context, info, intent, message);
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    public static void displayNotification(Context context, UnLimitedChatInfo info, Intent intent, CharSequence
            message) {
        try {
            if (info != null && info.isExtraCall) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                // CLEAR_TOP removes any activities stacked above an existing instance of the
                // target.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                context.startActivity(intent);
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String title = context.getString(AppResources.StringRes2.chunyuyisheng);
        NotificationCompat.Builder builder;
        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = 0;
        // A null info posts under id 0, so such notifications replace one another.
        if (null == info) {
            id = 0;
        } else {
            id = info.notificationId;
        }

        // From Android O a channel is required. It is created on the first call and reused
        // afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = mgr.getNotificationChannel("push_message");
            if (channel == null) {
                channel = new NotificationChannel("push_message", "推送通知",
                        NotificationManager.IMPORTANCE_HIGH);
                mgr.createNotificationChannel(channel);
            }

            builder = new NotificationCompat.Builder(context, "push_message");
            builder.setChannelId("push_message");
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        // Auto-cancel dismisses the notification when it is tapped. The sound, vibration and light
        // defaults apply before O; from O on, the channel's settings govern these.
        builder.setSmallIcon(CyUtilResources.DrawableRes.notification).setAutoCancel(true).setWhen(System
                .currentTimeMillis()).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        if (!TextUtils.isEmpty(message)) {
            builder.setTicker(message);
        }

        // The request code is the notification id, so FLAG_UPDATE_CURRENT only rewrites the
        // extras of the notification this one replaces.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(title).setContentText(message).setContentIntent(contentIntent);
        mgr.notify(id, builder.build());
    }
}
