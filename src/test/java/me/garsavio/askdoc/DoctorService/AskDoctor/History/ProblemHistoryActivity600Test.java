package me.garsavio.askdoc.DoctorService.AskDoctor.History;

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
import me.garsavio.model.data.UserProblem;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "My questions", opened as the watch and the reply notification open it (PROBLEM_HISTORY): the
 * user's questions that the stand-in server holds are listed, an answered one as a new reply until
 * the user has opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProblemHistoryActivity600Test {

    @Test
    public void listsTheUsersQuestions() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent open = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.PROBLEM_HISTORY");
            ProblemHistoryActivity600 history = Robolectric.buildActivity(ProblemHistoryActivity600.class, open).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue("the question isn't listed", shows(history.getWindow().getDecorView(), "Cough for a week"));
            // The two answered questions are new replies until the user opens one of them.
            assertEquals(2, newReplies(history.getWindow().getDecorView()));
            Launcher.read(server.host() + "/api/problem/detail/user_view/?problem_id=1");
            ProblemHistoryActivity600 again = Robolectric.buildActivity(ProblemHistoryActivity600.class, open).setup().get();
            Launcher.waitFor(() -> shows(again.getWindow().getDecorView(), "Cough for a week"));
            assertEquals(1, newReplies(again.getWindow().getDecorView()));
            // Once seen, the rated question reads as rated.
            Launcher.read(server.host() + "/api/problem/detail/user_view/?problem_id=3");
            ProblemHistoryActivity600 seen = Robolectric.buildActivity(ProblemHistoryActivity600.class, open).setup().get();
            Launcher.waitFor(() -> shows(seen.getWindow().getDecorView(), "Rated"));
            assertTrue(shows(seen.getWindow().getDecorView(), "Rated"));
            assertFalse(shows(seen.getWindow().getDecorView(), "To rate"));
        } finally {
            server.stop();
        }
    }

    /** How many rows of the list the app marks as holding an unseen reply. */
    private static int newReplies(View view) {
        int unseen = 0;
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object row = list.getAdapter().getItem(i);
                if (row instanceof UserProblem && !((UserProblem) row).isViewed()) {
                    unseen++;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unseen += newReplies(((ViewGroup) view).getChildAt(i));
            }
        }
        return unseen;
    }
}
