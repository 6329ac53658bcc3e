/*
 * Robolectric tests of the health tool form with no server involved. Records go to the local
 * database behind EHRDbHelper, which each test creates and destroys in finally. The "ehrtype"
 * extra picks the form: 1 brings up the weight fields and 5 the blood pressure fields. The action
 * bar's navi button saves. The first test checks the stored weight record. The second checks that
 * a status fragment shown after saving a reading does not return when the activity is recreated.
 */
package me.garsavio.ehr.tool;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.tool.weights.WeightRecord;
import me.garsavio.model.user.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class EHRToolEditActivityTest {

    @Test
    public void aWeightRecordedInTheFormIsKeptForTheUsersRecord() {
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        user.setUsername("13800000000");
        user.setPassword("secret");
        user.setIsLoggedIn(true);
        // The saved record is expected under this default record id, 101.
        user.setDefaultEHRID(101);
        EHRDbHelper.createInstance();
        try {
            // The weight card of the records' tools opens the form for a new record.
            Intent intent = new Intent(app, EHRToolEditActivity.class).putExtra("ehrtype", 1);
            EHRToolEditActivity activity = Robolectric.buildActivity(EHRToolEditActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(AppResources.Id.fragment_weight_edit_edt_weight)).setText("65.5");
            // The navi button saves the form, and running posted work lets the save and the finish
            // take effect before the checks.
            activity.getCYSupportActionBar().getNaviButton().performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Reads every weight record for record 101. Exactly one must exist, the one just
            // saved.
            ArrayList<WeightRecord> kept = EHRDbHelper.queryAll(WeightRecord.class, 101);
            assertEquals(1, kept.size());
            // The typed text must come back as the float 65.5, compared with a small tolerance.
            assertEquals(65.5f, kept.get(0).weight, 0.001f);
            assertEquals("65.5", kept.get(0).getValueText());
            // Saving also closes the form.
            assertTrue(activity.isFinishing());
        } finally {
            // The signed-in user and the records' database outlive the test (singletons).
            user.setIsLoggedIn(false);
            // Runs even on failure, so later tests start without this user or database.
            EHRDbHelper.destroyInstance();
        }
    }

    @Test
    public void theScreenTurnedWhileAReadingsStatusShowsClosesTheStatus() {
        // This test signs no user in; it only needs the database.
        EHRDbHelper.createInstance();
        try {
            // The blood pressure card opens the form; a saved reading shows its status.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EHRToolEditActivity.class).putExtra("ehrtype", 5);
            // The controller is kept, not just the activity, so the same activity can be recreated
            // below.
            ActivityController<EHRToolEditActivity> form = Robolectric.buildActivity(EHRToolEditActivity.class, intent).setup();
            ((EditText) form.get().findViewById(R.id.fragment_bloodpressure_edit_high)).setText("120");
            ((EditText) form.get().findViewById(R.id.fragment_bloodpressure_edit_low)).setText("80");
            ((EditText) form.get().findViewById(R.id.fragment_bloodpressure_edit_heart_rate)).setText("70");
            form.get().getCYSupportActionBar().getNaviButton().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After saving a reading, the form shows a status fragment tagged "pressure".
            assertNotNull(form.get().getSupportFragmentManager().findFragmentByTag("pressure"));

            // recreate mimics a screen rotation, and form.get() now returns the new instance, so
            // the lookup below uses the new fragment manager.
            form.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            // The status fragment must not come back after the activity is rebuilt.
            assertNull(form.get().getSupportFragmentManager().findFragmentByTag("pressure"));
        } finally {
            EHRDbHelper.destroyInstance();
        }
    }
}
