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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Asking a question, as a signed-in user does from the home's "ask a doctor": the question is
 * written and sent on, a patient is chosen, the stand-in server stores the question and the
 * question's screen opens and shows it.
 */
@RunWith(RobolectricTestRunner.class)

public class StartAskActivityTest {

    private static final String QUESTION = "I have had a headache for three days, mostly in the morning.";

    @Test
    public void aQuestionIsStoredAndItsScreenShowsIt() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            bindUploadService();
            Intent start = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_START_ASK");
            StartAskActivity ask = Robolectric.buildActivity(StartAskActivity.class, start).setup().get();
            ((EditText) ask.findViewById(R.id.start_ask_edit_content)).setText(QUESTION);
            ask.getCYSupportActionBar().getNaviButton().performClick();

            Intent choose = next(ask);
            assertEquals(PatientManageActivity.class.getName(), choose.getComponent().getClassName());
            PatientManageActivity patients = Robolectric.buildActivity(PatientManageActivity.class, choose).setup().get();
            waitFor(patients);
            patients.findViewById(R.id.patient_manage_select_finish).performClick();

            Intent detail = next(patients);
            assertEquals(MineProblemDetailActivity.class.getName(), detail.getComponent().getClassName());
            String problemId = detail.getStringExtra("f1");
            assertNotNull(problemId);

            MineProblemDetailActivity problem = Robolectric.buildActivity(MineProblemDetailActivity.class, detail).setup().get();
            waitFor(problem);
            assertTrue("the question's screen doesn't show it", shows(problem.getWindow().getDecorView(), QUESTION));
            // The triage tip's nine seconds run out: the server keeps the question's clinic.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
            waitFor(problem);
            boolean confirmed = false;
            for (com.google.gson.JsonElement e : Launcher.collections(server).getAsJsonArray("problems")) {
                confirmed |= problemId.equals(e.getAsJsonObject().get("problem_id").getAsString())
                        && e.getAsJsonObject().has("clinic_confirmed");
            }
            assertTrue("the clinic wasn't confirmed", confirmed);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTooShortQuestionIsNotSent() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            bindUploadService();
            Intent start = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_START_ASK");
            StartAskActivity ask = Robolectric.buildActivity(StartAskActivity.class, start).setup().get();
            ((EditText) ask.findViewById(R.id.start_ask_edit_content)).setText("headache");
            ask.getCYSupportActionBar().getNaviButton().performClick();
            waitFor(ask);
            assertNull(shadowOf(ask).getNextStartedActivity());
            assertEquals(ask.getString(R.string.problem_init_input_short_msg), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
