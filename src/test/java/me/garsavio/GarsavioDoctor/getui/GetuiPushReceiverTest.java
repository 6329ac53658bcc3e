/*
 * Tests how push messages become screens. In two tests a JSON message is passed through PushHelper
 * with GetuiPushReceiver registered as its listener, and the message must become a notification
 * whose tap opens the item. In the vendor path, PushDispatcherActivity receives the message in the
 * PUSH_INFO extra, opens the home and the item straight away, and shows no notification. The other
 * tests check that two pending notifications keep separate targets, and that a dispatcher opened
 * without a message just closes.
 */
package me.garsavio.GarsavioDoctor.getui;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import me.garsavio.cypush.PushHelper;
import me.garsavio.media.news.NewsDetailActivity;
import me.garsavio.model.datamanager.PushSettingManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetuiPushReceiverTest {

    @Test
    public void aNewsPushShowsANotificationWhoseTapOpensTheNews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user takes news pushes (the settings screen's switch).
        PushSettingManager.getDeviceSetting(app).setIsRevNewsPush(true);
        // As the home screen registers it, and as the push service hands a message on.
        PushHelper.getInstance(app).setListener(GetuiPushReceiver.class);
        // The message's msgType 8 carries a news_id and a digest, and the digest becomes the
        // notification's content text.
        PushHelper.getInstance(app).receive(PushHelper.RECEIVE_WHATEVER, app,
                "{\"msgType\": 8, \"news_id\": 42, \"task_id\": 7, \"digest\": \"Five habits for a good night\"}");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification: a single message must not produce extra ones.
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Five habits for a good night", shadowOf(notification).getContentText().toString());

        // Sending the content PendingIntent records the start of the screen it targets, which is
        // read after the looper idles.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("tapping the notification opened nothing", opened);
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped notification carries the message's news_id in the z0 extra.
        assertEquals(42, opened.getIntExtra("z0", 0));
    }

    @Test
    public void aVendorPushTappedOutsideTheAppOpensHomeAndItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        PushSettingManager.getDeviceSetting(app).setIsRevNewsPush(true);
        // The phone maker's push service opens the dispatcher with the message.
        Intent tapped = new Intent(app, PushDispatcherActivity.class)
                .putExtra(PushDispatcherActivity.PUSH_INFO, "{\"msgType\": 8, \"news_id\": 43, \"digest\": \"Eating less salt\"}");
        // The dispatcher finishes itself during setup, after handing the message on.
        PushDispatcherActivity dispatcher = Robolectric.buildActivity(PushDispatcherActivity.class, tapped).setup().get();
        assertTrue(dispatcher.isFinishing());

        Intent opened = null;
        boolean home = false;
        // Drains every recorded start. The home flag is OR-ed across all of them, and the last
        // start naming the news screen is kept, so neither check depends on where the intent sits
        // in the queue.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // With nothing of the app behind it, the home opens first.
            home |= "me.garsavio.GarsavioIntent.ACTION_HOME".equals(next.getAction());
            if (next.getComponent() != null && NewsDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened = next;
            }
        }
        assertTrue(home);
        assertNotNull(opened);
        assertEquals(43, opened.getIntExtra("z0", 0));
        // Opened at once: no notification.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The vendor path opens the news directly, so the notification manager stays empty.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void eachNotificationOpensItsOwnPush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushSettingManager.getDeviceSetting(app).setIsRevNewsPush(true);
        PushHelper.getInstance(app).setListener(GetuiPushReceiver.class);
        // A news push, then a doctor's topic push, both still showing.
        PushHelper.getInstance(app).receive(PushHelper.RECEIVE_WHATEVER, app,
                "{\"msgType\": 8, \"news_id\": 44, \"task_id\": 9, \"digest\": \"Walking after meals\"}");
        // A second message of type 1007 arrives while the news notification is still showing.
        PushHelper.getInstance(app).receive(PushHelper.RECEIVE_WHATEVER, app,
                "{\"msgType\": 1007, \"id\": \"5\", \"task_id\": 10, \"title\": \"A new topic\"}");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The news notification is fetched by its own id. A total of two shows that the topic push
        // was added beside it rather than replacing it.
        Notification news = shadowOf(manager).getNotification(GetuiPushReceiver.NEWS_NOTIFICATION_ID);
        assertNotNull(news);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());

        // Tapping the older one opens the news, not the topic.
        news.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("tapping the notification opened nothing", opened);
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping it gives 44, the news id, not the topic's id. This shows that each PendingIntent
        // kept its own extras.
        assertEquals(44, opened.getIntExtra("z0", 0));
    }

    @Test
    public void aVendorTapWithoutAMessageJustCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries no PUSH_INFO extra. Finishing is the only expected result.
        PushDispatcherActivity dispatcher = Robolectric.buildActivity(PushDispatcherActivity.class,
                new Intent(app, PushDispatcherActivity.class)).setup().get();
        assertTrue(dispatcher.isFinishing());
    }
}
