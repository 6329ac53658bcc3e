/*
 * Launches the welcome screen with the launcher intent and checks that it shows the splash timer.
 * The test then checks that when the timer ends, the screen starts the next action and finishes.
 * Time is advanced in steps until an activity start is recorded. The server started for the test
 * supplies the start-page data, and the timer label's visibility is checked against it at the end.
 */
package me.garsavio.GarsavioDoctor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Activities.WelcomeActivity;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class WelcomeActivityTest {

    @Test
    public void launcherShowsTheSplashAndGoesHomeWhenItsTimerEnds() throws Exception {
        // The server has to run before the screen is built, because the splash asks it for
        // start-page data during setup.
        ApiServer server = Launcher.startServer();
        try {
            WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, Launcher.launcherIntent())
                    .setup().get();
            assertNotNull(activity.findViewById(R.id.welcome_tv_timer));
            assertTrue(activity.getWindow().getDecorView().isShown());

            Intent next = null;
            // Up to 100 rounds. Each round waits 50 ms of real time and moves the main looper 500
            // ms ahead, so the splash gets up to 50 s of looper time before the test gives up.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull("the splash never moved on", next);
            // The expected action comes from WelcomeActivity.getNextAction(), so the test follows
            // whatever that method returns.
            assertEquals(WelcomeActivity.getNextAction(), next.getAction());
            assertTrue(activity.isFinishing());
            // The stand-in server's start-page ad was shown: with no ad the timer label is hidden.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome_tv_timer).getVisibility());
        } finally {
            server.stop();
        }
    }
}
