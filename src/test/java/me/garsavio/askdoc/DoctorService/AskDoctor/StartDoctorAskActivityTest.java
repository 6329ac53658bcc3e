/*
 * Covers the screen for adding to a question a doctor asked about, opened by action with f1 "1".
 * The first test writes a long enough addition, submits it with the action bar's navigation button
 * and picks a patient. It then opens the question's detail from the returned intent and expects
 * both the doctor's reply and the addition. The second test gives a short addition on top of
 * collected answers and expects no new screen and the too-short toast.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.bindUploadService;
import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.next;
import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Telling the doctor more about a question, opened as a web page's "doctor collects" link opens
 * it: what the user writes is added to that question on the stand-in server, and the question's
 * screen opens and shows it after the doctor's reply; too short an addition is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDoctorAskActivityTest {

    private static final String MORE = "The cough is dry and I have no fever; I do not smoke.";

    @Test
    public void whatTheUserAddsGoesToTheDoctorsQuestion() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // The upload service is bound before the screen is built; both tests do this at the
            // same point.
            bindUploadService();
            Intent open = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_STARTDOCTOR_ASK",
                    "f1", "1", "d5", "Dr. Wang Fang asks", "arg_ask_hint_content", "", "arg_content_collect", "");
            StartDoctorAskActivity ask = Robolectric.buildActivity(StartDoctorAskActivity.class, open).setup().get();
            ((EditText) ask.findViewById(R.id.start_ask_edit_content)).setText(MORE);
            // Submission goes through the navigation button, which is followed by patient
            // selection rather than an immediate send.
            ask.getCYSupportActionBar().getNaviButton().performClick();
            PatientManageActivity patients = Robolectric.buildActivity(PatientManageActivity.class, next(ask)).setup().get();
            waitFor(patients);
            patients.findViewById(R.id.patient_manage_select_finish).performClick();

            // The intent carries an action and not a class, so setClass below gives Robolectric a
            // concrete activity to build.
            Intent question = next(patients);
            assertEquals("me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", question.getAction());
            assertEquals("1", question.getStringExtra("f1"));
            // Both texts must appear, which shows the addition was stored on question 1 next to
            // the reply already there.
            MineProblemDetailActivity detail = Robolectric.buildActivity(MineProblemDetailActivity.class,
                    question.setClass(RuntimeEnvironment.getApplication(), MineProblemDetailActivity.class)).setup().get();
            waitFor(detail);
            assertTrue("the question's screen doesn't show the doctor's reply",
                    shows(detail.getWindow().getDecorView(), "Drink warm water"));
            assertTrue("the question's screen doesn't show what the user added",
                    shows(detail.getWindow().getDecorView(), MORE));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTooShortAdditionToTheCollectedAnswersIsNotSent() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            bindUploadService();
            Intent open = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_STARTDOCTOR_ASK",
                    "f1", "1", "d5", "Dr. Wang Fang asks", "arg_ask_hint_content", "", "arg_content_collect", "Fever: no");
            StartDoctorAskActivity ask = Robolectric.buildActivity(StartDoctorAskActivity.class, open).setup().get();
            ((EditText) ask.findViewById(R.id.start_ask_edit_content)).setText("dry cough");
            ask.getCYSupportActionBar().getNaviButton().performClick();
            waitFor(ask);
            // Null means the screen started nothing, so the addition never left it.
            assertNull(shadowOf(ask).getNextStartedActivity());
            assertEquals(ask.getString(R.string.problem_init_input_short_msg), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
