package me.garsavio.model.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.util.HashSet;
import java.util.Set;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.model.app.GarsavioApp;

/**
 * Shows a doctor's reply (or another push) that arrives while the app is open as a notification,
 * one per type and id, and takes them away again when the conversation is opened or the app is
 * left. A tap opens what the notification tells of, as the app's other push notifications do.
 */
public class ChatPushHelper {
    private static final String CHANNEL_ID = "chat_push";
    private static final Set<String> sShown = new HashSet<>();

    /**
     * A reply to conversation id (of the given type, e.g. "graph") from name.
     */
    public static void show(String title, String id, String name, String type) {
        Context context = GarsavioApp.getAppContext();
        Intent intent = null;
        if ("graph".equals(type)) {
            intent = NV.buildIntent(context, "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", id);
        } else if ("hospital_guide".equals(type)) {
            intent = NV.buildIntent(context, "me.garsavio.GarsavioIntent.ACTION_VIEW_HOSP_GUIDE", "f1", id, "f5", name);
        }
        notify(tag(id, type), name, title, intent);
    }

    /**
     * A push whose arguments are in bundle; its text is the bundle's "hp12" entry.
     */
    public static void commonShow(Bundle bundle, String type, long id) {
        Intent intent = null;
        if ("live".equals(type)) {
            intent = new Intent("me.garsavio.GarsavioIntent.ACTION_LIVE_DETAIL").putExtras(bundle);
        }
        notify(tag(String.valueOf(id), type), null, bundle.getString("hp12"), intent);
    }

    /**
     * Takes away the notification of conversation id; with all set, every shown one.
     */
    public static void cancel(String id, String type, boolean all) {
        if (all) {
            cancel();
            return;
        }
        String tag = tag(id, type);
        manager().cancel(tag, 0);
        sShown.remove(tag);
    }

    public static void cancel() {
        NotificationManager manager = manager();
        for (String tag : sShown) {
            manager.cancel(tag, 0);
        }
        sShown.clear();
    }

    private static String tag(String id, String type) {
        return type + ":" + id;
    }

    private static NotificationManager manager() {
        return (NotificationManager) GarsavioApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * An intent of null opens the app.
     */
    private static void notify(String tag, String title, String text, Intent intent) {
        Context context = GarsavioApp.getAppContext();
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (intent == null) {
            intent = new Intent();
        }
        intent.setPackage(context.getPackageName());
        PendingIntent pending = PendingIntent.getActivity(context, tag.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager().notify(tag, 0, builder.build());
        sShown.add(tag);
    }
}
