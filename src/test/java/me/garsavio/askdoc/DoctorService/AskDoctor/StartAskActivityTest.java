/*
 * Drives the ask flow that all three tests share. A question is sent, a patient is picked in the
 * patient screen, and the question's detail screen opens. The first test advances the main
 * looper's clock past the triage tip, then searches the server's stored problems for the
 * confirmation. The second test first loads the home's daily clinic data so the triage panel can
 * name a clinic, then changes the clinic through the picker dialog. The third test checks that a
 * short question starts no screen and shows the too-short toast.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.cliniceslist.ClinicScrollerDialog;
import me.garsavio.askdoc.R;
import me.garsavio.model.dailyreq.DailyRequestManager;
import stubserver.ApiServer;

import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.send;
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
 * question's screen opens and shows it; the panel asks whether the clinic the question was sent
 * to is right, and Change moves it to another.
 */
@RunWith(RobolectricTestRunner.class)

public class StartAskActivityTest {

    private static final String QUESTION = "I have had a headache for three days, mostly in the morning.";

    @Test
    public void aQuestionIsStoredAndItsScreenShowsIt() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            MineProblemDetailActivity problem = ask();
            // f1 on the detail intent is compared with each stored problem_id, so it ties the open
            // screen to its server record.
            String problemId = problem.getIntent().getStringExtra("f1");
            assertTrue("the question's screen doesn't show it", shows(problem.getWindow().getDecorView(), QUESTION));
            // The triage tip's nine seconds run out: the server keeps the question's clinic.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
            waitFor(problem);
            boolean confirmed = false;
            // The loop runs over every stored problem without stopping, and confirmed ends true if
            // any entry has this id and a clinic_confirmed key.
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
    public void aNewQuestionGoesToTheClinicOfItsWordsWhichTheUserMayChange() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The home's first focus loads the daily data: the clinics the app lists.
            Intent home = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Only focus is needed here, not a started result, because the daily data loads on
            // window focus.
            Robolectric.buildActivity(MainActivity.class, home).setup().windowFocusChanged(true);
            // The ask must not start until the clinic items exist; otherwise the triage panel
            // would have no clinic to name.
            Launcher.waitFor(() -> DailyRequestManager.getInstance().getLocalData() != null
                    && DailyRequestManager.getInstance().getLocalData().mSecondClassClinicItems != null);
            MineProblemDetailActivity problem = ask();
            // A headache: the panel asks whether neurology is right.
            TextView clinic = (TextView) problem.findViewById(R.id.triage_tv_clinic_name);
            // The clinic comes from the question's words, so a different QUESTION could change the
            // expected name.
            assertEquals("Neurology", clinic.getText().toString());
            assertTrue(shows(problem.getWindow().getDecorView(), "Is this the right department for your question?"));
            Launcher.tap(problem.findViewById(R.id.triage_layout_modify));
            waitFor(problem);
            // The picker is found by the dialog fragment's class name as its tag; its Dialog holds
            // the two lists.
            android.app.Dialog picker = ((ClinicScrollerDialog) problem.getSupportFragmentManager()
                    .findFragmentByTag(ClinicScrollerDialog.class.getName())).getDialog();
            Launcher.tap(showing(picker.findViewById(R.id.two_list_window_left), "Pediatrics"));
            // The first attached row of the right-hand list is chosen, so whichever sub-clinic
            // comes first under Pediatrics is used.
            Launcher.tap(((ListView) picker.findViewById(R.id.two_list_window_right)).getChildAt(0));
            Launcher.tap(picker.findViewById(R.id.tv_sure));
            waitFor(problem);
            JsonObject stored = null;
            for (JsonElement e : Launcher.collections(server).getAsJsonArray("problems")) {
                // The ternary keeps the last matching entry, so stored is that question's record
                // after the loop.
                stored = problem.getIntent().getStringExtra("f1").equals(e.getAsJsonObject().get("problem_id").getAsString()) ? e.getAsJsonObject() : stored;
            }
            assertEquals("Pediatrics", stored.get("clinic_name").getAsString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTooShortQuestionIsNotSent() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // A single word is below the length that sending accepts.
            StartAskActivity ask = send("headache");
            waitFor(ask);
            assertNull(shadowOf(ask).getNextStartedActivity());
            // The toast text is compared with the string resource, so it follows the app's
            // language.
            assertEquals(ask.getString(R.string.problem_init_input_short_msg), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /** A signed-in user asks the question, chooses the patient and is shown the new question. */
    private static MineProblemDetailActivity ask() throws Exception {
        StartAskActivity ask = send(QUESTION);

        // Patient selection must come between writing the question and the detail screen.
        Intent choose = next(ask);
        assertEquals(PatientManageActivity.class.getName(), choose.getComponent().getClassName());
        PatientManageActivity patients = Robolectric.buildActivity(PatientManageActivity.class, choose).setup().get();
        waitFor(patients);
        // Finishing selection without tapping a patient relies on the default chosen by
        // PatientManageActivity.
        patients.findViewById(R.id.patient_manage_select_finish).performClick();

        Intent detail = next(patients);
        assertEquals(MineProblemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("f1"));
        MineProblemDetailActivity problem = Robolectric.buildActivity(MineProblemDetailActivity.class, detail).setup().get();
        waitFor(problem);
        return problem;
    }

    /** The row of the list that shows the text. */
    private static View showing(View list, String text) {
        // Only rows the ListView has attached are searched, so a row scrolled out of view is not
        // found.
        for (int i = 0; i < ((ListView) list).getChildCount(); i++) {
            if (shows(((ListView) list).getChildAt(i), text)) {
                return ((ListView) list).getChildAt(i);
            }
        }
        // It fails the test at once and names the missing text.
        throw new AssertionError("no row shows " + text);
    }
}
