/*
 * Builds the notification shown while a plugin is being installed. Each call also shows a toast
 * with the same installing message.
 */
package me.garsavio.base.plugin;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import me.garsavio.base.R;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.plugin.callback.NotificationCreator;

public class PluginNotification implements NotificationCreator {
    @Override
    public Notification createNotification(Context context) {
        ToastManager.getInstance(context).showToast("正在安装插件, 请稍后...");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Lights and vibration follow the system defaults, and auto-cancel removes the
        // notification when the user taps it.
        builder.setSmallIcon(R.drawable.notification).
                setAutoCancel(true).
                setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_LIGHTS| Notification.DEFAULT_VIBRATE);
        builder.setTicker("正在安装插件, 请稍后...").setContentTitle("正在安装插件, 请稍后...");
        return builder.build();
    }
}
