/*
 * Drives a Robolectric flow across two screens against a local ApiServer. A signed-in user opens a
 * question's chat, and find() locates the drug card by both its id and its text. The test taps the
 * card and builds the card screen from the intent Robolectric recorded. After each step that talks
 * to the server, waitForServer() lets the replies arrive and the main looper run them. The last
 * check reads the card back from the server over HTTP, and the server is stopped in a finally
 * block even when an assertion fails.
 */
package me.garsavio.askdoc.DoctorService.askcard;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A drug card in a doctor's reply, tapped in the question's chat: the card screen shows the
 * drug's detail from the stand-in server, and the user's "it helped" reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AskCardActivityTest {

    @Test
    public void aDoctorsDrugCardShowsItsDetailAndTakesTheUsersWord() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The user is marked logged in before the chat is built, so the chat screen starts as
            // a signed-in user.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent open = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", "3");
            // setup() takes the activity through create, start and resume, so its requests to the
            // server begin here.
            MineProblemDetailActivity chat = Robolectric.buildActivity(MineProblemDetailActivity.class, open).setup().get();
            // The server answers in real time on other threads, so idling the looper alone would
            // not deliver the replies.
            waitForServer();
            // Both the id and the drug name must match, because more than one view may carry
            // problem_card_ll_content.
            View card = find(chat.getWindow().getDecorView(), R.id.problem_card_ll_content, "Ibuprofen tablets");
            assertNotNull("the chat shows no drug card", card);
            card.performClick();

            // Robolectric records started activities instead of launching them, so the card screen
            // is built by hand from this intent.
            Intent next = shadowOf(chat).getNextStartedActivity();
            assertEquals(AskCardActivity.class.getName(), next.getComponent().getClassName());
            AskCardActivity detail = Robolectric.buildActivity(AskCardActivity.class, next).setup().get();
            waitForServer();
            assertTrue(Launcher.texts(detail.getWindow().getDecorView()).toString(),
                    Launcher.texts(detail.getWindow().getDecorView()).contains("Ibuprofen tablets"));

            detail.findViewById(R.id.card_ll_help_yes).performClick();
            waitForServer();
            // The query names the same problem, type and sub-card list (%5B and %5D are
            // URL-encoded brackets), so the server returns the card whose feedback was just sent.
            try (InputStream in = new URL(server.host() + "/problem_card/detail/?problem_id=3&type=drug&sub_card_list=%5Bdrug_ibuprofen%5D").openStream()) {
                // The \A delimiter makes Scanner return the whole response body as one token.
                String kept = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(kept, kept.contains("\"feedback\":\"uf\""));
            }
        } finally {
            // Stopping in finally releases the server even when an assertion above throws.
            server.stop();
        }
    }

    /** Lets the requests to the stand-in server come back, in real time. */
    private static void waitForServer() throws InterruptedException {
        // Twenty rounds of 50 ms real sleep plus 100 ms of looper time give about one second of
        // wall time and two seconds of simulated time. A slower reply fails the next assertion
        // rather than being waited for.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The view of that id under view (a list's rows included) that shows the text. */
    private static View find(View view, int id, String text) {
        // The text test uses whatever Launcher.texts gathers from the view, and the first match in
        // depth-first order wins.
        if (view.getId() == id && Launcher.texts(view).contains(text)) {
            return view;
        }
        // AdapterView is checked before ViewGroup because its rows are built from the adapter
        // here, with a null convertView, rather than read as attached children.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // The null-adapter check sits in the loop condition, so a list without an adapter is
            // simply skipped.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View found = find(list.getAdapter().getView(i, null, list), id, text);
                if (found != null) {
                    return found;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null means that no view at or under this one matched both the id and the text.
        return null;
    }
}
