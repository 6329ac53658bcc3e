package me.garsavio.model.utils;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

/**
 * The unread count on the launcher icon, sent with the launchers' common badge broadcast.
 * setHideBadge clears it.
 */
public class BadgeUtils {

    private static final String PREFS = "me.garsavio.model.utils.BadgeUtils";
    private static final String KEY_COUNT = "badge_count";

    /**
     * notification may be null; it is the notification that carries the count where the
     * launcher reads it from there.
     */
    public static void setBadgeCount(Notification notification, Context context, int count) {
        if (context == null) {
            return;
        }
        count = Math.max(0, count);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_COUNT, count).apply();
        if (notification != null) {
            notification.number = count;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", getLauncherClassName(context));
        context.sendBroadcast(intent);
    }

    public static void setHideBadge(Context context) {
        setBadgeCount(null, context, 0);
    }

    private static String getLauncherClassName(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }
}
