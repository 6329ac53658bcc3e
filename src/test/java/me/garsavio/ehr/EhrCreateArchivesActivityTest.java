/*
 * Tests the health-record form EhrCreateArchivesActivity end to end against the test server. The
 * first test fills the form for a user with no record, submits it, reads the server's own-record
 * endpoint to see what was stored, and opens that record's edit screen to check the phone. The
 * second reaches the form from the private-doctor payment screen through the patient list, edits a
 * seeded patient, and checks that the new name shows on the list and on the records screen.
 * Robolectric only records started activities, so each next screen is built from the intent the
 * previous one started.
 */
package me.garsavio.ehr;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.AskDoctor.PatientManageActivity;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.profile.EHRModifyProfileActivity;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.family.subdoc.SubDocPaySuccessActivity;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With GarsavioDoctorApp as the application, RuntimeEnvironment.getApplication() returns that
 * class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class EhrCreateArchivesActivityTest {

    @Test
    public void aUserWithNoRecordCreatesTheFirstOneOnTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        try {
            user.setUsername("13800000000");
            user.setPassword("secret");
            user.setIsLoggedIn(true);
            // The patient list opens the form so when the user has no record yet.
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_CREATE_EHR_ARCHIVES")
                    .setPackage(app.getPackageName())
                    .putExtra("ARG_PROFILE_HAS_SELF", false).putExtra("f4", "d1")
                    .putExtra("has_no_archives", true);
            EhrCreateArchivesActivity activity =
                    Robolectric.buildActivity(EhrCreateArchivesActivity.class, intent).setup().get();
            // The two required fields say what goes in them.
            assertEquals("Please enter the real name", ((EditText) activity.findViewById(R.id.ehr_archives_realname_edit)).getHint().toString());
            assertEquals("Please enter a phone number", ((EditText) activity.findViewById(R.id.ehr_archives_telephone_edit)).getHint().toString());
            ((EditText) activity.findViewById(R.id.ehr_archives_realname_edit)).setText("李红");
            ((RadioButton) activity.findViewById(R.id.ehr_archives_gender_female)).setChecked(true);
            ((TextView) activity.findViewById(R.id.ehr_archives_birthday_edit)).setText("1990-05-01");
            ((EditText) activity.findViewById(R.id.ehr_archives_telephone_edit)).setText("13912345678");
            activity.findViewById(R.id.ehr_archives_submit).performClick();
            // Submitting sends the form to the server. If the screen has not finished within the
            // wait, the assertion message shows the latest toast, which usually says why.
            until(activity::isFinishing);
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), activity.isFinishing());

            String stored;
            // Reads the user's own record straight from the server, so the checks do not depend on
            // any cache in the app.
            try (InputStream in = new URL(server.host() + "/ehr/personal_record/detail/my/").openStream()) {
                stored = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(stored, stored.contains("\"relation\":\"自己\""));
                assertTrue(stored, stored.contains("\"name\":\"李红\""));
                assertTrue(stored, stored.contains("\"born_time\":\"1990-05-01\""));
            }
            // The health record it made, opened from the records' list and edited from its header, has the phone.
            int ehrId = Integer.parseInt(stored.replaceAll("(?s).*\"ehr_id\":(\\d+).*", "$1"));
            // "more_ehr_id" names the record the home screen opens on.
            EHRMainActivity records = Robolectric.buildActivity(EHRMainActivity.class,
                    new Intent(app, EHRMainActivity.class).putExtra("more_ehr_id", ehrId)).setup().get();
            until(() -> shows(records.getWindow().getDecorView(), "李红（自己）"));
            // A click on the header starts the profile editor, which is built next from the
            // recorded intent.
            records.findViewById(R.id.ehr_main_layout_header).performClick();
            EHRModifyProfileActivity edit = Robolectric.buildActivity(EHRModifyProfileActivity.class,
                    shadowOf(records).getNextStartedActivity()).setup().get();
            assertEquals("13912345678", ((EditText) edit.findViewById(R.id.ehr_profile_et_cellphone)).getText().toString());
        } finally {
            user.setIsLoggedIn(false);
            ProfileRecordManager.getInstance().clear();
            EHRDbHelper.destroyInstance();
            server.stop();
        }
    }

    @Test
    public void aPatientChosenFromTheListIsEditedWithItsRecord() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        try {
            user.setUsername("13800000000");
            user.setIsLoggedIn(true);
            PatientManageActivity patients = Robolectric.buildActivity(PatientManageActivity.class, patientList(app)).setup().get();
            ListView rows = (ListView) patients.findViewById(me.garsavio.askdoc.R.id.patient_manage_list);
            // Rows are matched by the text they show, and the seeded patient's row has its select
            // control clicked.
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (shows(rows.getChildAt(i), "Li Wei")) {
                    rows.getChildAt(i).findViewById(me.garsavio.askdoc.R.id.patient_list_item_select).performClick();
                }
            }
            // Finishing the selection starts the form for the chosen patient.
            patients.findViewById(me.garsavio.askdoc.R.id.patient_manage_select_finish).performClick();
            Intent[] edit = new Intent[1];
            // Each check takes one recorded intent, so the loop stops on the first activity the
            // list started.
            until(() -> (edit[0] = shadowOf(patients).getNextStartedActivity()) != null);
            // The intent is resolved through the package manager, so this check holds whether it
            // names the class or only an action.
            assertEquals(EhrCreateArchivesActivity.class.getName(), app.getPackageManager().resolveActivity(edit[0], 0).activityInfo.name);
            EhrCreateArchivesActivity form = Robolectric.buildActivity(EhrCreateArchivesActivity.class, edit[0]).setup().get();
            EditText realname = (EditText) form.findViewById(R.id.ehr_archives_realname_edit);
            // The form fills in the patient's record from the server after it opens, so the test
            // waits for the name to arrive.
            until(() -> realname.getText().length() > 0);
            // The seeded patient's health record fills the form.
            assertEquals("Li Wei", realname.getText().toString());
            assertEquals("2019-03-02", ((TextView) form.findViewById(R.id.ehr_archives_birthday_edit)).getText().toString());
            realname.setText("李伟");
            ((TextView) form.findViewById(R.id.ehr_archives_birthday_edit)).setText("2020-03-02");
            ((EditText) form.findViewById(R.id.ehr_archives_telephone_edit)).setText("13800000000");
            form.findViewById(R.id.ehr_archives_submit).performClick();
            until(form::isFinishing);
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), form.isFinishing());

            // A fresh patient list, opened again from a new payment screen, has to show the edited
            // name.
            PatientManageActivity again = Robolectric.buildActivity(PatientManageActivity.class, patientList(app)).setup().get();
            assertTrue("the list shows the old name", shows(again.getWindow().getDecorView(), "李伟"));
            // Record 2 is the seeded patient's record, and its header must show the new name.
            EHRMainActivity records = Robolectric.buildActivity(EHRMainActivity.class,
                    new Intent(app, EHRMainActivity.class).putExtra("more_ehr_id", 2)).setup().get();
            until(() -> shows(records.getWindow().getDecorView(), "李伟（子女）"));
            assertTrue("the records show the old name", shows(records.getWindow().getDecorView(), "李伟（子女）"));
        } finally {
            user.setIsLoggedIn(false);
            ProfileRecordManager.getInstance().clear();
            EHRDbHelper.destroyInstance();
            server.stop();
        }
    }

    /** The patient list that "complete the health record" opens once a private doctor is bought. */
    private static Intent patientList(Application app) throws Exception {
        // Builds the payment-success screen for doctor "d1", taps its complete-health-profile
        // button, and waits for the started intent that carries "ask_patient_list", passing over
        // the others such as the home screen's.
        SubDocPaySuccessActivity paid = Robolectric.buildActivity(SubDocPaySuccessActivity.class,
                new Intent(app, SubDocPaySuccessActivity.class).putExtra("f4", "d1").putExtra("f5", "王医生").putExtra("vertical_type", "quanke")).setup().get();
        Launcher.tap(paid.findViewById(R.id.complete_health_profile));
        Intent[] list = new Intent[1];
        // Closing the screen (the task's root) opens the home too.
        until(() -> (list[0] = shadowOf(paid).getNextStartedActivity()) != null && list[0].hasExtra("ask_patient_list"));
        return list[0];
    }

    /** Lets the main looper and the stand-in server's answers run until done, at most 15 s. */
    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each of up to 300 rounds sleeps 50 ms and runs main-looper work due within 100 ms. On
        // timeout it returns silently, so a caller that needs the condition must check it again,
        // as the finishing checks do with assertTrue.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
