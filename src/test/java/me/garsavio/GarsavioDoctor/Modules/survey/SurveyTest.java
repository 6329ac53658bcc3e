/*
 * Covers the survey's first two steps under Robolectric against a local ApiServer. The sex step
 * sends the choice and starts the status step, which builds its questions from the server's answer
 * and enables Next only once a question is answered. The signed-in flag is set on the process-wide
 * User and cleared in finally.
 */
package me.garsavio.GarsavioDoctor.Modules.survey;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.collections;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    @Test
    public void theSexPickedIsSentAndTheStatusQuestionsOfTheServerFollow() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            SurveySexSelectActivity sex = Robolectric.buildActivity(SurveySexSelectActivity.class).setup().get();
            ((RadioButton) sex.findViewById(R.id.survey_sex_select_button_female)).setChecked(true);
            sex.findViewById(R.id.survey_sex_select_button_next).performClick();
            Intent next = null;
            // The next screen starts after network work, so the test polls for up to 100 turns,
            // each a 50 ms sleep plus 100 ms of looper time.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(sex).getNextStartedActivity();
            }
            assertNotNull("the sex was not accepted", next);
            assertEquals(SurveyStatusSelectActivity.class.getName(), next.getComponent().getClassName());
            // The default of true means this passes only if the extra is present and set to false.
            assertFalse(next.getBooleanExtra("z3", true));
            JsonArray sent = collections(server).getAsJsonArray("survey_sex");
            // The collection is read from the server itself, so f shows what it actually stored
            // for the female button.
            assertEquals("f", sent.get(0).getAsJsonObject().get("sex").getAsString());

            SurveyStatusSelectActivity status = Robolectric.buildActivity(SurveyStatusSelectActivity.class, next).setup().get();
            LinearLayout questions = (LinearLayout) status.findViewById(R.id.survey_status_select_layout_container);
            // The questions come from the server, so the layout is polled until it has children.
            for (int i = 0; i < 100 && questions.getChildCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Exactly one question is built; its second button carries the option text checked
            // below.
            assertEquals(1, questions.getChildCount());
            assertEquals("你现在的状态？", ((TextView) questions.getChildAt(0)
                    .findViewById(R.id.survey_question_textview_title)).getText().toString());
            assertEquals("怀孕", ((RadioButton) questions.getChildAt(0)
                    .findViewById(R.id.survey_question_button_2)).getText().toString());
            // Next works only once the question has an answer.
            android.view.View nextButton = status.findViewById(R.id.survey_status_select_button_next);
            assertFalse(nextButton.isEnabled());
            Launcher.tap(questions.getChildAt(0).findViewById(R.id.survey_question_button_2));
            assertTrue(nextButton.isEnabled());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
