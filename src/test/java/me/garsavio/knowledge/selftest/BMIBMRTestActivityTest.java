/*
 * Fills in the BMI/BMR test screen as a user would: the sex is picked from a ChoiceDialogFragment
 * and the age, height and weight are typed in. The see-result tap must then start
 * BMIBMRResultActivity, and that screen must show the computed values and their description. No
 * server is started; the figures come from the typed values alone.
 */
package me.garsavio.knowledge.selftest;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.knowledge.R;
import me.garsavio.widget.dialog.ChoiceDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BMIBMRTestActivityTest {

    @Test
    public void theFilledInBodyGivesItsBmiAndBmrOnTheResultScreen() {
        // As the self-test list opens it for the BMI/BMR test.
        BMIBMRTestActivity test = Robolectric.buildActivity(BMIBMRTestActivity.class).setup().get();
        Launcher.tap(test.findViewById(R.id.bmibmr_rlayout_sex_field));
        // idle() lets the dialog fragment's transaction run, so findFragmentByTag can find it
        // under "dialog".
        shadowOf(Looper.getMainLooper()).idle();
        ChoiceDialogFragment sex = (ChoiceDialogFragment) test.getSupportFragmentManager().findFragmentByTag("dialog");
        // The first choice is male.
        sex.getDialog().getWindow().getDecorView().findViewWithTag(Integer.valueOf(0)).performClick();
        // Runs the dialog's choice through the main looper before the fields are typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) test.findViewById(R.id.bmibmr_et_age)).setText("30");
        ((EditText) test.findViewById(R.id.bmibmr_et_height)).setText("175");
        ((EditText) test.findViewById(R.id.bmibmr_et_weight)).setText("62.5");
        Launcher.tap(test.findViewById(R.id.bmibmr_tv_see_result));

        // No permission intents are skipped here; the first started intent is expected to be the
        // result screen.
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(BMIBMRResultActivity.class.getName(), result.getComponent().getClassName());
        BMIBMRResultActivity shown = Robolectric.buildActivity(BMIBMRResultActivity.class, result).setup().get();
        // 62.5 / 1.75² = 20.4; 10·62.5 + 6.25·175 − 5·30 + 5 = 1574 for a man.
        assertEquals("20.4", ((TextView) shown.findViewById(R.id.bmibmr_result_tv_bmi)).getText().toString());
        assertEquals("1574", ((TextView) shown.findViewById(R.id.bmibmr_result_tv_bmr)).getText().toString());
        // A BMI of 20.4 is expected to give the bmi_result_type_b description.
        assertEquals(shown.getString(R.string.bmi_result_type_b),
                ((TextView) shown.findViewById(R.id.bmibmr_result_tv_description)).getText().toString());
    }
}
