/*
 * Drives the glucose entry form under Robolectric. It sets up a signed-in user with a default
 * records ID, opens the form for a new record, types a reading and saves it through the action
 * bar's navigation button. It then checks the stored record and the status dialog that follows.
 * The records database helper is created before the activity is built and destroyed in the finally
 * block, so its lifetime brackets every read and write of records.
 */
package me.garsavio.ehr.tool.glucoses;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.tool.EHRToolEditActivity;
import me.garsavio.model.user.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class GlucoseEditFragmentTest {

    @Test
    public void aGlucoseAboveTheNormalRangeIsKeptAndShownAsAbnormal() {
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        user.setUsername("13800000000");
        user.setPassword("secret");
        user.setIsLoggedIn(true);
        // The records ID set here is the same key that queryAll reads back below, so the saved
        // reading is found under the user's default records.
        user.setDefaultEHRID(101);
        // Created before the activity is built, since saving the form writes through this helper.
        EHRDbHelper.createInstance();
        try {
            // The glucose card of the records' tools opens the form for a new record.
            Intent intent = new Intent(app, EHRToolEditActivity.class).putExtra("ehrtype", 6);
            EHRToolEditActivity activity = Robolectric.buildActivity(EHRToolEditActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(AppResources.Id.fragment_glucose_edit_edt_glucose)).setText("11.2");
            // The navigation button saves the form; the idle then runs the posted work that stores
            // the record and shows the status dialog.
            activity.getCYSupportActionBar().getNaviButton().performClick();
            shadowOf(Looper.getMainLooper()).idle();

            ArrayList<GlucoseRecord> kept = EHRDbHelper.queryAll(GlucoseRecord.class, 101);
            assertEquals(1, kept.size());
            // Compared with a 0.001 tolerance because the field is a float, and 11.2 has no exact
            // binary form.
            assertEquals(11.2f, kept.get(0).glucose, 0.001f);

            GlucoseStatusDialog status = null;
            // Scans every attached fragment and keeps the last status dialog found; null after the
            // loop means none was shown.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof GlucoseStatusDialog) {
                    status = (GlucoseStatusDialog) f;
                }
            }
            assertNotNull(status);
            TextView statusText = (TextView) status.getView().findViewById(AppResources.Id.ehr_tv_status);
            assertEquals(app.getString(AppResources.StringRes2.ehr_status_abnormal), statusText.getText().toString());
            // The form closes once the status is dismissed.
            assertFalse(activity.isFinishing());
            status.getView().findViewById(AppResources.Id.ehr_iv_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        } finally {
            // The signed-in user and the records' database outlive the test (singletons).
            user.setIsLoggedIn(false);
            // Runs even when an assertion fails, so a later test does not start with this helper
            // still open.
            EHRDbHelper.destroyInstance();
        }
    }
}
