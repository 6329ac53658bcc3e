/*
 * Tests of the reassess flow, started the way ReassessLauncher.gotoReassess starts it from a bare
 * FragmentActivity host. The first test builds ReassessActivity from the captured intent and
 * checks that a send with no attitude is refused. It then sends a good attitude with text, expects
 * ReassessCompleteActivity, and finally checks that the launcher now goes straight to that page.
 * The second test stops the server while the form loads and restarts it for the send, expecting
 * the form to close without opening the finished page. Both tests rely on next() polling for
 * started intents and on idle() pumping the main looper.
 */
package me.garsavio.askdoc.DoctorService.Reassess;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reassessing a rated question, as the message center's reassess message opens it
 * (ReassessLauncher): the form shows the question and its doctor, asks for an attitude, and the
 * reassessment sent is kept by the server, so the question then opens on the finished page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReassessActivityTest {

    @Test
    public void aReassessmentIsSentOnce() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // The launcher's intent is read through next(), which polls, so a launch that waits on
            // a server reply is still caught.
            ReassessLauncher.gotoReassess(host, "3");
            Intent open = next(host);
            assertEquals(ReassessActivity.class.getName(), open.getComponent().getClassName());

            ReassessActivity form = Robolectric.buildActivity(ReassessActivity.class, open).setup().get();
            assertTrue(shows(form.getWindow().getDecorView(), "Sore knee after running"));
            assertTrue(shows(form.getWindow().getDecorView(), "Dr. Liu Yang"));

            // The action bar's navi button is this form's send control.
            form.getCYSupportActionBar().getNaviButton().performClick();
            idle();
            // With no attitude chosen, sending shows this toast and opens no page, so no activity
            // has been queued.
            assertEquals("请给出追评意见", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(form).getNextStartedActivity());

            form.findViewById(R.id.reassess_radio_good).performClick();
            ((EditText) form.findViewById(R.id.reassess_et_content)).setText("The knee is fine again");
            form.getCYSupportActionBar().getNaviButton().performClick();
            Intent done = next(form);
            // The form closes as it opens the finished page: a form opened alone goes home first.
            while ("me.garsavio.GarsavioIntent.ACTION_HOME".equals(done.getAction())) {
                // Each pass takes the next queued intent, so any number of home intents before the
                // finished page are skipped, and next() fails the test if the queue runs dry.
                done = next(form);
            }
            assertEquals(ReassessCompleteActivity.class.getName(), done.getComponent().getClassName());

            // The same question id goes through the launcher a second time; the finished page now
            // opens only because the server kept the sent reassessment.
            ReassessLauncher.gotoReassess(host, "3");
            assertEquals("the server didn't keep the reassessment", ReassessCompleteActivity.class.getName(),
                    next(host).getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aReassessmentSentAfterTheFormFailedToLoadClosesTheForm() throws Exception {
        // The server is away while the form loads, so it shows no question, and back for the send.
        Launcher.startServer().stop();
        User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
        // The form is built straight from an intent holding the question id under "f1", without
        // going through the launcher.
        ReassessActivity form = Robolectric.buildActivity(ReassessActivity.class,
                new Intent().putExtra("f1", "3")).setup().get();
        idle();
        // The server starts again only after the failed load, so the send reaches a running
        // server.
        ApiServer server = Launcher.startServer();
        try {
            form.findViewById(R.id.reassess_radio_good).performClick();
            form.getCYSupportActionBar().getNaviButton().performClick();
            // Each idle() lasts about half a second of real time, so this waits up to about ten
            // seconds for the form to start finishing.
            for (int i = 0; i < 20 && !form.isFinishing(); i++) {
                idle();
            }
            assertTrue("the form stayed open", form.isFinishing());
            // The finished page needs the question's info, which the form never had.
            for (Intent next; (next = shadowOf(form).getNextStartedActivity()) != null; ) {
                assertFalse(next.getComponent() != null && next.getComponent().getClassName()
                        .equals(ReassessCompleteActivity.class.getName()));
            }
        } finally {
            server.stop();
        }
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of 50 ms real sleep, each advancing the main looper by 100 ms.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Intent next(android.app.Activity activity) throws InterruptedException {
        Intent next = null;
        // getNextStartedActivity removes the intent it returns, so each call yields a later start.
        // Up to 100 rounds give about five seconds of real time before the assertion fails.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        // The failure message carries the latest toast, which shows why nothing was opened.
        assertNotNull(activity.getClass().getSimpleName() + " opened nothing (toast: "
                + ShadowToast.getTextOfLatestToast() + ")", next);
        return next;
    }
}
