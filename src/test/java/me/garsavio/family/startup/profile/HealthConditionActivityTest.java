/*
 * Robolectric tests of the health condition screen against a stub API server. Picking a disease in
 * the choice dialog fills the disease row, and submitting saves the condition and finishes with
 * RESULT_OK. Confirming the dialog with nothing picked puts the row back to unfilled. The screen
 * loads its diseases in the background, so settle gives that work real time and then runs the main
 * looper, and openDiseaseChoice keeps tapping the row until the dialog fragment is attached.
 */
package me.garsavio.family.startup.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.family.R;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthConditionActivityTest {

    /**
     * The sleep gives the server thread real time to answer; the looper then runs 100 ms ahead so
     * the callbacks it posted run. settle(0) only runs the looper.
     */
    private static void settle(long ms) throws Exception {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the disease row until its choice opens (the page loads the diseases first). */
    private static DialogFragment openDiseaseChoice(HealthConditionActivity activity) throws Exception {
        // Returns null if the dialog is still absent after 100 rounds; the caller then fails on
        // the dialog's view.
        DialogFragment dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            settle(50);
            activity.findViewById(R.id.disease_condition_layout).performClick();
            settle(0);
            dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("selectDiseaseFragmentTag");
        }
        return dialog;
    }

    @Test
    public void aChosenDiseaseIsShownAndTheConditionIsSaved() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The family doctor's page opens it once the user chose the doctor.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), HealthConditionActivity.class,
                    "activity_from", true, "ehr_id", 1);
            // The extras are the ones the family doctor's page passes: activity_from true and
            // ehr_id 1.
            HealthConditionActivity activity = Robolectric.buildActivity(HealthConditionActivity.class, intent).setup().get();
            DialogFragment dialog = openDiseaseChoice(activity);
            ListView diseases = (ListView) dialog.getView().findViewById(R.id.check_item_select_list);
            // The stub data offers two diseases; position 0 is the one whose name is checked
            // below.
            assertEquals(2, diseases.getAdapter().getCount());
            // The view argument is null; the position alone picks the first disease.
            diseases.performItemClick(null, 0, 0);
            dialog.getView().findViewById(R.id.check_item_select_ok).performClick();
            settle(0);
            assertEquals("高血压", ((TextView) activity.findViewById(R.id.disease_level)).getText().toString());

            // Submitting: an incomplete condition asks first, and going on saves it.
            activity.getCYSupportActionBar().getNaviButton().performClick();
            // The warning shows or not depending on what the form still lacks. When it shows, the
            // screen must still be open, and its positive button goes on.
            settle(0);
            CYAlertDialogFragment warning = (CYAlertDialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("completionWarningDialog");
            if (warning != null) {
                assertTrue(!activity.isFinishing());
                warning.getView().findViewById(R.id.positive_button).performClick();
            }
            // Saving is a server round trip; up to 100 settle rounds wait for the screen to
            // finish.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                settle(50);
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        } finally {
            server.stop();
        }
    }

    @Test
    public void clearingTheChosenDiseasesShowsTheRowUnfilledAgain() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), HealthConditionActivity.class,
                    "activity_from", true, "ehr_id", 1);
            HealthConditionActivity activity = Robolectric.buildActivity(HealthConditionActivity.class, intent).setup().get();
            DialogFragment dialog = openDiseaseChoice(activity);
            ((ListView) dialog.getView().findViewById(R.id.check_item_select_list)).performItemClick(null, 0, 0);
            dialog.getView().findViewById(R.id.check_item_select_ok).performClick();
            settle(0);
            TextView row = (TextView) activity.findViewById(R.id.disease_level);
            assertEquals("高血压", row.getText().toString());

            // Opening the choice again and confirming with nothing chosen clears the row.
            activity.findViewById(R.id.disease_condition_layout).performClick();
            settle(0);
            // The earlier reference is not reused; the dialog is looked up again by its tag after
            // the new tap.
            dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("selectDiseaseFragmentTag");
            dialog.getView().findViewById(R.id.check_item_select_ok).performClick();
            settle(0);
            // The unfilled text is compared through the string resource, so the check holds in any
            // locale.
            assertEquals(activity.getString(R.string.unfilled), row.getText().toString());
        } finally {
            server.stop();
        }
    }
}
