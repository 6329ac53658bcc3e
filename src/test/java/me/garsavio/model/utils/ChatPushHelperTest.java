/*
 * Drives a doctor-reply push through PushHelper while a screen of the app is open. The shared
 * helper pushedQuestion sends the one notification the push posts and builds the question screen
 * its intent resolves to, all against the ApiServer. The first test, signed in, expects the
 * doctor's reply on that screen. The second, with a newly registered account, expects a load
 * failure and none of the question's text.
 */
package me.garsavio.model.utils;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.SelfCheckHomeActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.getui.GetuiPushReceiver;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.cypush.PushHelper;
import me.garsavio.model.datamanager.PushSettingManager;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static me.garsavio.GarsavioDoctor.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A doctor's reply that arrives while the app is open is shown as a notification whose tap opens
 * the question it tells of.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPushHelperTest {

    @Test
    public void aReplyPushInTheAppOpensItsQuestion() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Signed in as the data's own account, the one question 1 belongs to.
            User.getUser(app).setIsLoggedIn(true);
            FragmentActivity chat = pushedQuestion(app);
            waitFor(() -> shows(chat.getWindow().getDecorView(), "Drink warm water, avoid cold air"));
            assertTrue(shows(chat.getWindow().getDecorView(), "Drink warm water, avoid cold air"));
        } finally {
            User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** A push naming the data's own account's question reaches a newly registered account: the question stays hidden. */
    @Test
    public void anotherAccountsQuestionIsNotShown() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Launcher.register signs in a new account, so question 1 is not this account's.
            Launcher.register("13900000043");
            FragmentActivity chat = pushedQuestion(app);
            waitFor(() -> shows(chat.getWindow().getDecorView(), "Could not load"));
            assertTrue(shows(chat.getWindow().getDecorView(), "Could not load"));
            assertFalse(shows(chat.getWindow().getDecorView(), "Cough for a week"));
        } finally {
            User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** The question that a doctor's reply push names, opened from its notification. */
    private static FragmentActivity pushedQuestion(Application app) throws Exception {
        // The doctor-reply push setting is turned on so that the push is shown as a notification.
        PushSettingManager.getDeviceSetting(app).setIsRevDocPush(true);
        // a screen of the app is open
        Robolectric.buildActivity(SelfCheckHomeActivity.class).setup();
        PushHelper.getInstance(app).setListener(GetuiPushReceiver.class);
        // The payload names msgType 1 and problem_id 1; the notification's tap opens that
        // question.
        PushHelper.getInstance(app).receive(PushHelper.RECEIVE_WHATEVER, app,
                "{\"msgType\": 1, \"problem_id\": 1, \"doc_name\": \"Wang Li\", \"title\": \"The doctor replied\"}");

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        // Drains any activity starts recorded so far, so the next one read is the notification's.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // Sending the content PendingIntent starts its activity, and idling the looper lets that
        // start be recorded.
        shown.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The recorded intent is resolved through the package manager to the activity it would
        // open, whether or not it names a class itself.
        android.content.ComponentName target = opened.resolveActivity(app.getPackageManager());
        assertEquals(MineProblemDetailActivity.class.getName(), target.getClassName());
        return Robolectric.buildActivity(MineProblemDetailActivity.class, opened).setup().get();
    }
}
