/*
 * Sends a suggestion from the screen opened by the feedback action and follows the started intent
 * to FeedbackActivity. It waits for that screen's data and expects the suggestion text in the
 * thread.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import stubserver.ApiServer;

import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.bindUploadService;
import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.next;
import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Feedback on the app, opened as the web pages' feedback link opens it: the suggestion is sent
 * to the stand-in server and the feedback thread that opens shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

    private static final String SUGGESTION = "Please let me choose a larger font for the replies.";

    @Test
    public void aSentSuggestionShowsInTheFeedbackThread() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The upload service is bound before the screen is created, as in the other sending
            // tests.
            bindUploadService();
            Intent open = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_SUGGEST");
            SuggestionActivity suggest = Robolectric.buildActivity(SuggestionActivity.class, open).setup().get();
            ((EditText) suggest.findViewById(R.id.suggestion_edittext_content)).setText(SUGGESTION);
            // A single click on submit is enough to send the suggestion and start the next screen.
            suggest.findViewById(R.id.suggestion_button_submit).performClick();

            Intent thread = next(suggest);
            // A mismatched class fails here before the thread is loaded.
            assertEquals(FeedbackActivity.class.getName(), thread.getComponent().getClassName());
            FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, thread).setup().get();
            waitFor(feedback);
            // The thread's text comes from the server, so finding the suggestion shows it was
            // stored.
            assertTrue("the feedback thread doesn't show the suggestion",
                    shows(feedback.getWindow().getDecorView(), SUGGESTION));
        } finally {
            server.stop();
        }
    }
}
