package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.ehr.EHRMainActivity;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.next;
import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/**
 * Adding a patient profile on the health record's add screen (the chooser's "add" opens the ask
 * flow's own, PatientProfileEditActivity40): the profile is saved on the stand-in server, its health record screen shows its record, and the
 * chooser (ACTION_PATIENT_PROFILE) lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientProfileAddActivityTest {

    @Test
    public void anAddedProfileIsSavedAndListed() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setUsername("13800000000");
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent add = NV.buildIntent(RuntimeEnvironment.getApplication(), PatientProfileAddActivity.class);
            PatientProfileAddActivity form = Robolectric.buildActivity(PatientProfileAddActivity.class, add).setup().get();
            ((EditText) form.findViewById(R.id.patient_profile_et_name)).setText("WangMing");
            // What the relation and birthday pickers fill in.
            ((TextView) form.findViewById(R.id.patient_profile_tv_relation)).setText("父母");
            ((TextView) form.findViewById(R.id.patient_profile_tv_birthday)).setText("1960-03-12");
            ((RadioButton) form.findViewById(R.id.patient_profile_rb_male)).setChecked(true);
            form.findViewById(R.id.patient_profile_setting_finish).performClick();
            next(form); // the home, which the closed form (the task's root) goes back to
            assertTrue(form.isFinishing());
            Intent records = shadowOf(form).getNextStartedActivity();
            assertEquals(EHRMainActivity.class.getName(), records.getComponent().getClassName());
            EHRMainActivity record = Robolectric.buildActivity(EHRMainActivity.class, records).setup().get();
            waitFor(record);
            assertFalse("its records screen fell back to 'no profile'", record.isFinishing());
            assertTrue("its record isn't shown", shows(record.getWindow().getDecorView(), "WangMing（父母）"));

            Intent manage = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_PATIENT_PROFILE");
            PatientManageActivity patients = Robolectric.buildActivity(PatientManageActivity.class, manage).setup().get();
            waitFor(patients);
            assertTrue("the new profile isn't listed", shows(patients.getWindow().getDecorView(), "WangMing"));
        } finally {
            server.stop();
        }
    }
}
