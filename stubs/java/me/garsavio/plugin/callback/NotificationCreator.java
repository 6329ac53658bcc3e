package me.garsavio.plugin.callback;

import android.app.Notification;
import android.content.Context;

/**
 * Stand-in for the plugin host library's hook that builds the notification shown while a plugin
 * is being installed.
 */
public interface NotificationCreator {
    Notification createNotification(Context context);
}
