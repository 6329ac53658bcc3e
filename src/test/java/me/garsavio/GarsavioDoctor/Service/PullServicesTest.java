/*
 * Tests the two pull services that the application starts once the user's consent is broadcast.
 * Each service builds a notification from the server's data, and tapping it opens the matching
 * screen. GarsavioDoctorApp is configured as the application, so its reaction to the consent
 * broadcast is what starts the services. startedByTheApp picks out the intent the app used for one
 * service, so the test can run the service with exactly that intent. waitForNotification polls the
 * notification manager while background work completes.
 */
package me.garsavio.GarsavioDoctor.Service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.AskDoctor.History.ProblemHistoryActivity600;
import me.garsavio.media.news.NewsDetailActivity;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.datamanager.NewReplyManager;
import me.garsavio.model.datamanager.PushSettingManager;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class PullServicesTest {

    @Test
    public void theNewsPullThatTheAppStartsShowsTheNewestNewsAndItsTapOpensIt() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The device's news-push setting is switched on before the service runs.
            PushSettingManager.getDeviceSetting(app).setIsRevNewsPush(true);
            Intent started = startedByTheApp(app, NewsPullService.class);
            // The service is created and given one start command with flags 0 and start id 1. The
            // intent passed is the one the app itself sent.
            Robolectric.buildService(NewsPullService.class, started).create().startCommand(0, 1);

            Notification notification = waitForNotification(app, NewsPullService.MEDIA_NOTIFICATION_ID);
            assertEquals("Five habits for a good night's sleep", shadowOf(notification).getContentText().toString());
            // Sending the notification's PendingIntent makes Robolectric record an activity start
            // on the application. The idle that follows lets any posted work finish before the
            // recorded start is read.
            notification.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
            // The news id travels in the z0 extra.
            assertEquals(42, opened.getIntExtra("z0", 0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theRepliesPullTellsOfTheDoctorsRepliesAndKeepsTheNewestTime() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            User user = User.getUser(app);
            // The replies pull runs with a signed-in user whose username and password are set
            // here.
            user.setUsername("13800000000");
            user.setPassword("secret");
            user.setIsLoggedIn(true);
            Intent started = startedByTheApp(app, RepliesPullService.class);
            Robolectric.buildService(RepliesPullService.class, started).create().startCommand(0, 1);

            Notification notification = waitForNotification(app, RepliesPullService.REPLY_NOTIFICATION_ID);
            // The next pull asks only for replies after the newest one the server has.
            assertEquals("1765700700000", NewReplyManager.getInstance(app).getTimeStamp());
            notification.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(ProblemHistoryActivity600.class.getName(), opened.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** The splash hands on the user's consent, and the app starts its services. */
    private static Intent startedByTheApp(Application app, Class<?> service) {
        // The consent broadcast goes through LocalBroadcastManager, and idling the main looper
        // delivers it to the receivers the app registered.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(GarsavioApp.ACTION_USER_ALLOW_GPRS));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Drains the queue of started services, skipping other services, and returns the first
        // intent whose component is the requested class. If no intent matches, the test fails with
        // the service's name.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (service.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    /**
     * Polls up to 100 times. Each round sleeps 50 ms of real time so background threads can
     * progress, then advances the main looper by 100 ms, so the test fails after about 5 s of real
     * time.
     */
    private static Notification waitForNotification(Application app, int id) throws InterruptedException {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100; i++) {
            Notification shown = shadowOf(manager).getNotification(id);
            if (shown != null) {
                return shown;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("no notification " + id);
    }
}
