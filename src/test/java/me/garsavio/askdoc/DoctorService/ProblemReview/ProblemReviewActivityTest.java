/*
 * Robolectric tests that start the API server, log the user in and open ProblemReviewActivity with
 * the intent NV.buildIntent builds from "f1" and "1". Each test pumps the main looper with idle(),
 * then asks row() for the list row that shows OPINION. The first test checks that row for the
 * doctor and an enabled no-help control. The second test clicks no-help, rebuilds the screen from
 * the same intent and expects the control to be disabled. Each test stops the server in finally,
 * even when an assertion fails.
 */
package me.garsavio.askdoc.DoctorService.ProblemReview;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Other doctors' second opinions on a question, opened as the review push and the message center
 * open them: the opinion the server holds is shown with its doctor, ready for the user's word on
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProblemReviewActivityTest {

    /**
     * row() matches list rows against this exact text, so it returns null unless some row shows
     * it.
     */
    private static final String OPINION = "honey and warm drinks help at night";

    @Test
    public void showsTheOpinionWithItsDoctor() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent open = NV.buildIntent(RuntimeEnvironment.getApplication(), ProblemReviewActivity.class, "f1", "1");
            // setup() takes the activity through create, start and resume, but the opinion list
            // fills only after idle() has let the reply arrive and the looper run.
            ProblemReviewActivity reviews = Robolectric.buildActivity(ProblemReviewActivity.class, open).setup().get();
            idle();
            View row = row(reviews);
            assertNotNull("the second opinion isn't shown", row);
            assertTrue(shows(row, "Dr. Sun Mei"));
            assertTrue("the opinion can't be marked as no help",
                    row.findViewById(R.id.pro_review_tv_no_help).isEnabled());
        } finally {
            server.stop();
        }
    }

    @Test
    public void noHelpReachesTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent open = NV.buildIntent(RuntimeEnvironment.getApplication(), ProblemReviewActivity.class, "f1", "1");
            ProblemReviewActivity reviews = Robolectric.buildActivity(ProblemReviewActivity.class, open).setup().get();
            idle();
            // The clicked row is the one the adapter's getView built, so the click runs whatever
            // listener getView attached to it.
            row(reviews).findViewById(R.id.pro_review_tv_no_help).performClick();
            idle();

            // Opened again, the opinion comes back from the server marked as of no help.
            ProblemReviewActivity again = Robolectric.buildActivity(ProblemReviewActivity.class, open).setup().get();
            // The second screen is built fresh from the same intent, so a disabled control can
            // only come from what the server now returns.
            idle();
            assertFalse("the user's \"no help\" didn't reach the server",
                    row(again).findViewById(R.id.pro_review_tv_no_help).isEnabled());
        } finally {
            server.stop();
        }
    }

    /** The row of the list that shows the opinion, as the list builds it. */
    private static View row(ProblemReviewActivity activity) {
        // row() takes the first ListView in the window, asks its adapter for each position with no
        // view to reuse, and returns the first row that shows OPINION, or null.
        ListView list = findList(activity.getWindow().getDecorView());
        // The null check on list lets a window without a list end in a null result rather than an
        // exception.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            if (view != null && shows(view, OPINION)) {
                return view;
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        // Twenty rounds of 50 ms real sleep give background work about one second to finish, and
        // each round advances the main looper by 100 ms to run what it posted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static ListView findList(View view) {
        // The search is depth-first in child order, so the first ListView found wins and lists
        // nested inside it are never searched.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
