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
 * and the screen closes with its result.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPatientProfileActivityTest {

    @Test
    public void aSavedProfileIsKeptByTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            User.getUser(app).setIsLoggedIn(true);
            Intent add = NV.buildIntent(app, "me.garsavio.GarsavioIntent.ACTION_ADD_NEW_PROFILE", "ARG_PROFILE_HAS_SELF", true);
            ResolveInfo target = app.getPackageManager().resolveActivity(add, 0);
            assertNotNull("nothing takes the records list's add", target);
            assertEquals(AddPatientProfileActivity.class.getName(), target.activityInfo.name);
            AddPatientProfileActivity form = Robolectric.buildActivity(AddPatientProfileActivity.class,
                    add.setClassName(app, target.activityInfo.name)).setup().get();

            form.findViewById(R.id.patient_profile_tv_relation).performClick();
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
            ((EditText) form.findViewById(R.id.patient_profile_et_name)).setText("LiMing");
            ((RadioButton) form.findViewById(R.id.patient_profile_rb_male)).setChecked(true);
            form.findViewById(R.id.patient_profile_layout_birthday).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DateScrollerDialog dates = (DateScrollerDialog) form.getSupportFragmentManager()
                    .findFragmentByTag(DateScrollerDialog.TAG);
            okButton(dates.getView()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            form.getCYSupportActionBar().getNaviButton().performClick();
            for (int i = 0; i < 5 && !form.isFinishing(); i++) {
                waitFor(form);
            }

            assertTrue("the form didn't close", form.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
            try (InputStream in = new URL(server.host() + "/ehr/v2/ehr_basic_data/detail/").openStream()) {
                String kept = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(kept, kept.contains("\"relation\":\"父母\",\"sex\":\"m\""));
            }
        } finally {
            server.stop();
        }
    }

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
}
