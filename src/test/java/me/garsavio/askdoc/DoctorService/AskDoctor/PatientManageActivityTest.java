package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The patients while asking: the chosen one goes with the question to the stand-in server; in
 * the list's edit mode a patient other than the user is deleted, on the server and from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientManageActivityTest {

    @Test
    public void theChosenPatientGoesWithTheQuestion() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            PatientManageActivity patients = patients();
            row(patients, "Li Wei").findViewById(R.id.patient_list_item_select).performClick();
            patients.findViewById(R.id.patient_manage_select_finish).performClick();

            Intent question = next(patients);
            try (InputStream in = new URL(server.host() + "/api/problem/detail/user_view/?problem_id="
                    + question.getStringExtra("f1")).openStream()) {
                String stored = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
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
            patients.getCYSupportActionBar().getNaviButton().performClick();
            row(patients, "Li Wei").findViewById(R.id.patient_list_item_delete).performClick();
            AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(patients);

            try (InputStream in = new URL(server.host() + "/api/patient_profile/").openStream()) {
                String listed = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertFalse(listed, listed.contains("Li Wei"));
                assertTrue(listed, listed.contains("Li Hua"));
            }
            assertFalse("the deleted patient is still listed", shows(patients.getWindow().getDecorView(), "Li Wei"));
        } finally {
            server.stop();
        }
    }

    /** The patient list that a question asked from the home's "ask a doctor" opens. */
    private static PatientManageActivity patients() throws Exception {
        bindUploadService();
        Intent start = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_START_ASK");
        StartAskActivity ask = Robolectric.buildActivity(StartAskActivity.class, start).setup().get();
        ((EditText) ask.findViewById(R.id.start_ask_edit_content)).setText("My son has had a rash on his legs since yesterday.");
        ask.getCYSupportActionBar().getNaviButton().performClick();
        PatientManageActivity patients = Robolectric.buildActivity(PatientManageActivity.class, next(ask)).setup().get();
        waitFor(patients);
        return patients;
    }

    private static View row(PatientManageActivity patients, String name) {
        ListView list = (ListView) patients.findViewById(R.id.patient_manage_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " isn't listed");
    }
}
