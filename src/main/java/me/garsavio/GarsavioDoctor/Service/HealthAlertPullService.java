/*
 * Drives health-content pulls from a service whose work runs through a PullHandler. onStartCommand
 * stamps a static last-pull time and sends message 777 to that handler. Static helpers take the
 * service instance to build its lazily created PullHelper, to set the next AlarmManager wakeup, or
 * to post one of three notification kinds. startPullIfDue starts the service only when more than
 * four hours have passed since the last start. The PullHelper, if one was created, is released in
 * onDestroy.
 */
package me.garsavio.GarsavioDoctor.Service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import me.garsavio.GarsavioDoctor.Activities.HealthAlert.HealthAlertActivity;
import me.garsavio.GarsavioDoctor.Activities.HealthAlert.HealthAlertSubscriptionDetailActivity;
import me.garsavio.GarsavioDoctor.Activities.MediaCenter.MediaCenterNewsActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.common.model.HealthSubscription;
import me.garsavio.GarsavioDoctor.common.model.NewsArticle;
import me.garsavio.GarsavioDoctor.common.AppConfig;
import me.garsavio.GarsavioDoctor.common.PullHelper;

public class HealthAlertPullService extends Service {
    /**
     * Kept only in memory, so a process restart resets it to 0 and makes the next startPullIfDue
     * call due.
     */
    private static long lastPullTime = 0L;

    public HealthAlertPullService() {
        this.pullHelper = null;
        this.handler = new PullHandler(this);
        this.pullCount = 0;
        // The durations are in milliseconds: 2 h is 7,200,000, a 5-minute retry is 300,000, and 1
        // h is 3,600,000.
        this.longPullInterval = 2 * 3600 * 1000L;
        this.retryInterval = 1000 * 300L;
        this.hourlyInterval = 1000 * 3600L;
    }

    /**
     * Created on first use and cached on the service; onDestroy releases it only if it exists.
     */
    static PullHelper getPullHelper(HealthAlertPullService service) {
        if (service.pullHelper == null) {
            service.pullHelper = new PullHelper(service);
        }
        return service.pullHelper;
    }

    /**
     * A pull is due when more than 4 h (14,400,000 ms) has passed since the last onStartCommand. A
     * call 3 h after a start does nothing, and the first call after process start is always due.
     */
    public static void startPullIfDue(Context context) {
        long now = System.currentTimeMillis();
        boolean due = false;
        if (now - lastPullTime <= 1000 * 3600 * 4L) {
            due = false;
        } else {
            due = true;
        }
        if (due) {
            Intent intent = new Intent(context, HealthAlertPullService.class);
            context.startService(intent);
        }
    }

    /**
     * ELAPSED_REALTIME_WAKEUP counts the delay through sleep and wakes the device. Each call
     * builds an equal intent (action "test", same component, request code 0), so it resolves to
     * the same PendingIntent, and set replaces the earlier alarm instead of adding one.
     */
    static void scheduleNextPull(HealthAlertPullService service, long delay) {
        AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pIntent = PendingIntent.getService(service, 0,
                new Intent("test", null, service, HealthAlertPullService.class), 0);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pIntent);
    }

    static void showAlertNotification(HealthAlertPullService service, String title, String content) {
        // Nulls become empty strings so the ticker never shows "null"; for example, a null title
        // with content "x" gives ": x".
        if (title == null) {
            title = "";
        }
        if (content == null) {
            content = "";
        }
        Intent intent = new Intent(service, HealthAlertActivity.class);
        intent.setAction("me.garsavio.GarsavioDoctor.Activities.HealthAlert.HealthAlertActivity.FROMALERT");
        Notification notification = new Notification();
        notification.icon = R.drawable.notification;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.when = System.currentTimeMillis();
        notification.tickerText = String.format("%s: %s", title, content);
        notification.setLatestEventInfo(service, title, content,
                PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(49837149, notification);
    }

    /**
     * Copies the subscription fields into extras for the detail screen. Each notification kind has
     * its own id (49837149, 49837159 or 49837139), so the three kinds can show together, while a
     * new one of the same kind replaces the old.
     */
    static void showSubscriptionNotification(HealthAlertPullService service, HealthSubscription subscription) {
        Intent intent = new Intent(service, HealthAlertSubscriptionDetailActivity.class);
        intent.putExtra("name", subscription.name);
        intent.putExtra("desc", subscription.desc);
        intent.putExtra("subscribed", subscription.subscribed);
        intent.putExtra("subscribe_color", subscription.subscribeColor);
        intent.putExtra("main_color", subscription.mainColor);
        intent.putExtra("detail", subscription.getDetail());
        intent.putExtra("titles", subscription.titles);
        intent.setAction("me.garsavio.GarsavioDoctor.Activities.HealthAlert.HealthAlertActivity.FROMALERT");
        Notification notification = new Notification();
        notification.icon = R.drawable.notification;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.when = System.currentTimeMillis();
        notification.tickerText = String.format("%s: %s", subscription.name, subscription.desc);
        PendingIntent pIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(service, subscription.name, subscription.desc, pIntent);
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(49837159, notification);
    }

    /**
     * The ticker and title use news.title, the body shows the digest, and the extras carry the id
     * and the favor and oppose state and counts.
     */
    static void showNewsNotification(HealthAlertPullService service, NewsArticle news) {
        Intent intent = new Intent(service, MediaCenterNewsActivity.class);
        intent.putExtra("newsId", news.newsId);
        intent.putExtra("digest", news.digest);
        intent.putExtra("isFavor", news.isFavor);
        intent.putExtra("favorNum", news.favorNum);
        intent.putExtra("isOppose", news.isOppose);
        intent.putExtra("opposeNum", news.opposeNum);
        intent.setAction("me.garsavio.GarsavioDoctor.Activities.HealthAlert.HealthAlertActivity.FROMALERT");
        Notification notification = new Notification();
        notification.icon = R.drawable.notification;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.when = System.currentTimeMillis();
        notification.tickerText = String.format("%s: %s", news.title, news.digest);
        PendingIntent pIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(service, news.title, news.digest, pIntent);
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(49837139, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // AppConfig is initialized with the service as context before anything else runs in
        // onCreate.
        AppConfig.init(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.pullHelper != null) {
            this.pullHelper.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start queues one 777 message and then stamps lastPullTime. startPullIfDue therefore
        // measures from the latest start, not from a finished pull.
        this.handler.sendEmptyMessage(777);
        lastPullTime = System.currentTimeMillis();
        // 1 is the value of START_STICKY.
        return 1;
    }

    /**
     * Set in the constructor to a PullHandler bound to this service; it receives the 777 message
     * from onStartCommand.
     */
    Handler handler;
    long hourlyInterval;
    long longPullInterval;
    int pullCount;
    PullHelper pullHelper;
    long retryInterval;
}
