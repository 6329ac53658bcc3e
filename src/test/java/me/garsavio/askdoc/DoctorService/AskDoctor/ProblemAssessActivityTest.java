/*
 * Checks the rating flow end to end against a local test server. The rating screen opens with
 * extras that name a doctor and question 1. The test ticks the first rating tag the server
 * supplied, types a remark and submits. It then reads the page that the started screen points to
 * under z5. Finally it reopens question 1 in its chat screen and expects the message input to be
 * gone. The server is stopped in the finally block whatever the outcome.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rating a doctor's answer, opened as the question's "assess" action opens it: the user picks a
 * tag of the chosen rating, writes a remark and finishes; the stand-in server keeps the rating
 * and closes the question, so its chat no longer takes messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ProblemAssessActivityTest {

    @Test
    public void aRatingClosesTheQuestion() throws Exception {
        // The server must be running before any screen loads data, and the finally block stops it
        // even when an assertion fails.
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // After the target class come key and value pairs; f1 is "1", the same value the chat
            // screen is opened with further down, so both screens concern one question.
            Intent assess = NV.buildIntent(RuntimeEnvironment.getApplication(), ProblemAssessActivity.class,
                    "f4", "doc_wang", "f1", "1", "f5", "Dr. Wang Fang", "g0", "Attending physician", "k1", "QaBottom");
            ProblemAssessActivity form = Robolectric.buildActivity(ProblemAssessActivity.class, assess).setup().get();
            waitFor(form);
            // Tags arrive from the server, so the search runs only after waitFor; a null result
            // means none were drawn.
            CheckBox tag = firstCheckBox(form.findViewById(R.id.problem_asess_layout_assess_detail));
            assertNotNull("no rating tags from the server", tag);
            tag.performClick();
            ((EditText) form.findViewById(R.id.problem_asess_edittext_content)).setText("Clear advice, thank you");
            // The remark is submitted through the action bar's navigation button; the second
            // waitFor lets the server's answer come back before the started screens are inspected.
            form.getCYSupportActionBar().getNaviButton().performClick();
            waitFor(form);
            // A good rating goes on to the page that recommends the question's doctor.
            Intent share;
            // Started intents without a z5 extra are skipped, and the first one carrying it is
            // kept; the loop body is empty because the condition itself pulls the next intent.
            while ((share = org.robolectric.Shadows.shadowOf(form).getNextStartedActivity()).getStringExtra("z5") == null) {
            }
            String page = Launcher.read(server.host() + share.getStringExtra("z5"));
            assertTrue(page, page.contains("Dr. Wang Fang Attending physician") && page.contains("Cough for a week"));
            // Swapping evaluate_good for evaluate_bad in the same path gives the page for the
            // other outcome, which must hold the expected thanks text.
            assertTrue(Launcher.read(server.host() + share.getStringExtra("z5").replace("evaluate_good", "evaluate_bad")).contains("谢谢你的评价"));

            Intent open = NV.buildIntent(RuntimeEnvironment.getApplication(),
                    "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", "1");
            MineProblemDetailActivity chat = Robolectric.buildActivity(MineProblemDetailActivity.class, open).setup().get();
            waitFor(chat);
            assertTrue("the question didn't load", shows(chat.getWindow().getDecorView(), "Drink warm water"));
            // A view lookup returns null when the layout has no input bar, and that absence is how
            // a closed question is detected.
            assertNull("the rated question still takes messages", chat.findViewById(R.id.input_bottom_bar_et_input));
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first search in child order that returns the first CheckBox met, or null when the tree
     * has none or the view is null.
     */
    private static CheckBox firstCheckBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = firstCheckBox(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
