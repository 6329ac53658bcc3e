/*
 * Robolectric tests for the add-profile form, reached from the records list's add action and from
 * the self-check pop-up. The save helper drives the form: it picks the first relation in the
 * dialog, types the name, checks male and confirms the birthday picker. It then presses the action
 * bar's navigation button and waits until the form finishes with RESULT_OK. The first test checks
 * manifest resolution and the server's stored detail. The second adds a patient through
 * AvatarActivity's pop-up and finds the name in a reopened pop-up. The third checks that a weight
 * typed from its decimal point leaves the form open.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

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
import me.garsavio.knowledge.symptoms.AvatarActivity;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.date.DateScrollerDialog;
import stubserver.ApiServer;

import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new health profile, opened as the records list's "add" opens it (the user has one of their
 * own): relation, name, sex and birthday are filled in and saved; the stand-in server keeps it
 * and the screen closes with its result. Added from the self-check's pop-up ("添加我关心的人"), the
 * patient is listed in that pop-up.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPatientProfileActivityTest {

    @Test
    public void aSavedProfileIsKeptByTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            User.getUser(app).setIsLoggedIn(true);
            // The intent is built by action with ARG_PROFILE_HAS_SELF set to true, the way the
            // records list builds it, and is then resolved through the manifest to see which
            // activity takes it.
            Intent add = NV.buildIntent(app, "me.garsavio.GarsavioIntent.ACTION_ADD_NEW_PROFILE", "ARG_PROFILE_HAS_SELF", true);
            ResolveInfo target = app.getPackageManager().resolveActivity(add, 0);
            assertNotNull("nothing takes the records list's add", target);
            assertEquals(AddPatientProfileActivity.class.getName(), target.activityInfo.name);
            // setClassName makes the intent explicit, so the form is built with the same extras it
            // resolved with.
            save(add.setClassName(app, target.activityInfo.name), "LiMing");
            try (InputStream in = new URL(server.host() + "/ehr/v2/ehr_basic_data/detail/").openStream()) {
                String kept = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                // The relation checked here is the first item of the relation dialog, and sex "m"
                // comes from the male button; both must sit next to each other in the stored JSON.
                assertTrue(kept, kept.contains("\"relation\":\"父母\",\"sex\":\"m\""));
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPatientAddedFromTheSelfChecksPopupIsListedThere() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            User.getUser(app).setIsLoggedIn(true);
            AvatarActivity selfCheck = Robolectric.buildActivity(AvatarActivity.class).setup().get();
            waitFor(selfCheck);
            selfCheck.findViewById(R.id.avatar_tv_current_profile).performClick();
            // The pop-up's entries sit in the first child of its content view, and the add entry
            // is the last of them.
            ViewGroup popup = (ViewGroup) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0);
            TextView addOne = (TextView) popup.getChildAt(popup.getChildCount() - 1);
            assertEquals("添加我关心的人", addOne.getText().toString());
            addOne.performClick();
            Intent add = shadowOf(selfCheck).getNextStartedActivity();
            // The app starts its permission request before the add-profile screen, so recorded
            // intents are skipped until the self-check add action appears.
            while (!"me.garsavio.GarsavioIntent.ACTION_SELF_CHECK_ADD_NEW_PROFILE".equals(add.getAction())) {
                add = shadowOf(selfCheck).getNextStartedActivity(); // the app's permission request comes first
            }
            save(add.setClassName(app, app.getPackageManager().resolveActivity(add, 0).activityInfo.name), "XiaoMing");

            // The self-check opened again lists the new patient in its pop-up.
            AvatarActivity again = Robolectric.buildActivity(AvatarActivity.class).setup().get();
            waitFor(again);
            again.findViewById(R.id.avatar_tv_current_profile).performClick();
            // The name is matched with the full-width comma and parenthesis the pop-up writes
            // around it.
            assertTrue("the pop-up doesn't list the new patient",
                    Launcher.shows(shadowOf(app).getLatestPopupWindow().getContentView(), "，XiaoMing）"));
        } finally {
            server.stop();
        }
    }

    /**
     * Fills in the form opened with the intent (the first relation, the name, male, the birthday
     * picker's date) and saves it; the form closes with its result.
     */
    private static AddPatientProfileActivity save(Intent add, String name) throws Exception {
        AddPatientProfileActivity form = Robolectric.buildActivity(AddPatientProfileActivity.class, add).setup().get();
        form.findViewById(R.id.patient_profile_tv_relation).performClick();
        // Picks item 0 in the most recent AlertDialog, the relation list the click above opened.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        ((EditText) form.findViewById(R.id.patient_profile_et_name)).setText(name);
        ((RadioButton) form.findViewById(R.id.patient_profile_rb_male)).setChecked(true);
        form.findViewById(R.id.patient_profile_layout_birthday).performClick();
        // Idling lets the dialog fragment's transaction commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DateScrollerDialog dates = (DateScrollerDialog) form.getSupportFragmentManager()
                .findFragmentByTag(DateScrollerDialog.TAG);
        // The date dialog's confirm button is found by its platform OK label.
        okButton(dates.getView()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The navigation button saves the form.
        form.getCYSupportActionBar().getNaviButton().performClick();
        // Up to five rounds of waitFor, each about one second of real time, for the save request
        // to return and the form to finish.
        for (int i = 0; i < 5 && !form.isFinishing(); i++) {
            waitFor(form);
        }
        assertTrue("the form didn't close", form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        return form;
    }

    /**
     * Depth-first search that returns the first Button whose text equals the localized
     * android.R.string.ok, or null if no view matches.
     */
    private static Button okButton(View view) {
        if (view instanceof Button && ((Button) view).getText().toString()
                .equals(view.getContext().getString(android.R.string.ok))) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = okButton(((ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** A weight typed from its decimal point on (".5") keeps the form open. */
    @Test
    public void aWeightTypedFromItsPointKeepsTheFormOpen() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            User.getUser(app).setIsLoggedIn(true);
            Intent add = NV.buildIntent(app, "me.garsavio.GarsavioIntent.ACTION_ADD_NEW_PROFILE", "ARG_PROFILE_HAS_SELF", true)
                    .setClassName(app, AddPatientProfileActivity.class.getName());
            AddPatientProfileActivity form = Robolectric.buildActivity(AddPatientProfileActivity.class, add).setup().get();
            EditText weight = (EditText) form.findViewById(R.id.patient_profile_tv_weight);
            // Setting "." and then appending "5" types the value one character at a time.
            weight.setText(".");
            weight.append("5");
            assertEquals(".5", weight.getText().toString());
            assertTrue("the form closed", !form.isFinishing());
        } finally {
            server.stop();
        }
    }
}
