/*
 * Tests the patient list shown while asking, against a local server that is started per test and
 * read directly over HTTP or through its collections. Each test first types a question on the
 * start-ask screen and submits it, which gives the patient list. From there a test picks, deletes
 * or adds a patient and then checks the stored problem, the profile list or the rows shown. The
 * row helper finds a laid-out row by its text, and a missing row fails the test.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Scanner;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The patients while asking: the chosen one goes with the question to the stand-in server; one
 * added from the list's "add" is the patient of the question then asked (a child's goes to the
 * children's clinic by her age) and is listed with the sex and age of the data's own; in the list's edit mode a patient other than the user is deleted,
 * on the server and from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientManageActivityTest {

    @Test
    public void theChosenPatientGoesWithTheQuestion() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            PatientManageActivity patients = patients();
            // Selecting the Li Wei row makes that patient the one sent with the question when the
            // list is finished.
            row(patients, "Li Wei").findViewById(R.id.patient_list_item_select).performClick();
            patients.findViewById(R.id.patient_manage_select_finish).performClick();

            Intent question = next(patients);
            // Reads back the stored question by the id that the chat intent carries in f1.
            try (InputStream in = new URL(server.host() + "/api/problem/detail/user_view/?problem_id="
                    + question.getStringExtra("f1")).openStream()) {
                // Using the "\A" delimiter makes the whole response one token.
                String stored = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                // The patient comes back inside a JSON string, so its quotes are escaped; Li Wei's
                // profile is expected to be id 2.
                assertTrue(stored, stored.contains("\\\"patient_id\\\":2"));
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDeletedPatientIsGoneFromTheServerAndTheList() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            PatientManageActivity patients = patients();
            // In this list the navigation button switches on edit mode, which shows the delete
            // buttons.
            patients.getCYSupportActionBar().getNaviButton().performClick();
            row(patients, "Li Wei").findViewById(R.id.patient_list_item_delete).performClick();
            // The delete button asks first; the positive button confirms it.
            AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits for the delete request and for the list to refresh.
            waitFor(patients);

            try (InputStream in = new URL(server.host() + "/api/patient_profile/").openStream()) {
                String listed = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                // Li Wei is gone while Li Hua, the user's own profile, stays.
                assertFalse(listed, listed.contains("Li Wei"));
                assertTrue(listed, listed.contains("Li Hua"));
            }
            assertFalse("the deleted patient is still listed", shows(patients.getWindow().getDecorView(), "Li Wei"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNewChildAddedFromTheListIsTheQuestionsPatientAndHerQuestionGoesToPediatrics() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            String question = "She has been crying at night and sleeping badly for a week.";
            PatientManageActivity patients = patients(question);
            Launcher.tap(patients.findViewById(R.id.patient_manage_add_new_patient));
            Intent add = next(patients);
            // The add intent is resolved through the manifest, and the class it names is then set
            // on the intent so Robolectric can build that form.
            String screen = patients.getPackageManager().resolveActivity(add, 0).activityInfo.name;
            assertEquals(PatientProfileEditActivity40.class.getName(), screen);
            PatientProfileEditActivity40 form = Robolectric.buildActivity(PatientProfileEditActivity40.class,
                    add.setClassName(patients, screen)).setup().get();
            ((EditText) form.findViewById(R.id.patient_profile_et_name)).setText("XiaoMei");
            // What the relation and birthday pickers fill in: a girl who turned 4 today.
            ((TextView) form.findViewById(R.id.patient_profile_tv_relation)).setText("子女");
            ((TextView) form.findViewById(R.id.patient_profile_tv_birthday)).setText(LocalDate.now().minusYears(4).toString());
            ((RadioButton) form.findViewById(R.id.patient_profile_rb_female)).setChecked(true);
            // Saving the form with a relation, birthday, sex and name asks the pending question
            // for her.
            Launcher.tap(form.findViewById(R.id.patient_profile_setting_finish));

            // Saving asks the question with her: with no clinic's word in it, it goes to the
            // children's clinic by her age; the next question's list shows her as the data's own read.
            String id = next(form).getStringExtra("f1");
            // Clinic stays null if no stored problem has the id, so the assertion below fails in
            // that case.
            String clinic = null;
            for (JsonElement e : Launcher.collections(server).getAsJsonArray("problems")) {
                if (id.equals(e.getAsJsonObject().get("problem_id").getAsString())) {
                    assertTrue(e.toString(), e.toString().contains(question));
                    clinic = e.getAsJsonObject().get("clinic_name").getAsString();
                }
            }
            // The question names no clinic, so routing by her age of 4 gives Pediatrics.
            assertEquals("Pediatrics", clinic);
            // A fresh question's list must have a row whose text holds the entered relation, sex,
            // age 4 and name; row throws if it is missing.
            row(patients(question), "子女（女，4岁，XiaoMei）");
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPatientKeptWithoutARelationCanBeDeletedInTheEditMode() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // Removing the relation from Li Wei's stored profile before the list loads makes the
            // list show a profile without one.
            for (JsonElement e : Launcher.collections(server).getAsJsonArray("patient_profiles")) {
                if ("Li Wei".equals(e.getAsJsonObject().get("patient_name").getAsString())) {
                    e.getAsJsonObject().remove("relation");
                }
            }
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            PatientManageActivity patients = patients();
            // Turns on edit mode so each row sets its delete button.
            patients.getCYSupportActionBar().getNaviButton().performClick();

            ListView list = (ListView) patients.findViewById(R.id.patient_manage_list);
            int seen = 0;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Building each row from the adapter covers rows that are not laid out on screen.
                View item = list.getAdapter().getView(i, null, list);
                if (shows(item, "Li Wei")) {
                    assertEquals(View.VISIBLE, item.findViewById(R.id.patient_list_item_delete).getVisibility());
                    seen++;
                } else if (shows(item, "Li Hua")) {
                    // The user's own profile cannot be deleted.
                    assertEquals(View.GONE, item.findViewById(R.id.patient_list_item_delete).getVisibility());
                    seen++;
                }
            }
            // Both profiles must be found, so a missing row cannot pass silently.
            assertEquals(2, seen);
        } finally {
            server.stop();
        }
    }

    /** The patient list that a question asked from the home's "ask a doctor" opens. */
    private static PatientManageActivity patients() throws Exception {
        // The default question names no clinic and has no effect on which patients are listed.
        return patients("My son has had a rash on his legs since yesterday.");
    }

    private static PatientManageActivity patients(String question) throws Exception {
        // Run before each question is asked, as in every test here.
        bindUploadService();
        Intent start = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_START_ASK");
        StartAskActivity ask = Robolectric.buildActivity(StartAskActivity.class, start).setup().get();
        ((EditText) ask.findViewById(R.id.start_ask_edit_content)).setText(question);
        // Submitting the question starts the patient list; next(ask) hands that intent to the
        // builder below.
        ask.getCYSupportActionBar().getNaviButton().performClick();
        PatientManageActivity patients = Robolectric.buildActivity(PatientManageActivity.class, next(ask)).setup().get();
        // Waits until the patient profiles are loaded into the list.
        waitFor(patients);
        return patients;
    }

    /**
     * Only rows laid out on screen are searched, so a patient far down the list is not found.
     */
    private static View row(PatientManageActivity patients, String name) {
        ListView list = (ListView) patients.findViewById(R.id.patient_manage_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) {
                return list.getChildAt(i);
            }
        }
        // Throwing here fails the test with the text that was looked for.
        throw new AssertionError(name + " isn't listed");
    }
}
