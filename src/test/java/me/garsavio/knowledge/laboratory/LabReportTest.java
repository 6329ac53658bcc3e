/*
 * Two tests drive the blood-routine lab flow. The selection screen's blood entry starts
 * LaboratoryActivity, the form fields are filled and submitted, and the started intent builds
 * LabReportActivity, whose lists are then read. The first test goes through the selection screen
 * directly and checks the white and red cell verdicts and the disease names. The second gets the
 * form intent from bloodTestForm and checks a ratio, a count and a lymphocyte value with a chosen
 * unit. healthOf finds a LabItem by its English name and returns its verdict.
 */
package me.garsavio.knowledge.laboratory;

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
import org.robolectric.annotation.Config;

import me.garsavio.knowledge.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class LabReportTest {

    @Test
    public void aBloodTestIsReadIntoItsVerdictsAndPossibleDiseases() {
        LabSelectionActivity selection = Robolectric.buildActivity(LabSelectionActivity.class).setup().get();
        selection.findViewById(R.id.lab_selection_tv_blood_rt).performClick();
        Intent toForm = shadowOf(selection).getNextStartedActivity();
        assertEquals(LaboratoryActivity.class.getName(), toForm.getComponent().getClassName());

        LaboratoryActivity form = Robolectric.buildActivity(LaboratoryActivity.class, toForm).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.laboratory_et_age)).setText("30");
        ((RadioButton) form.findViewById(R.id.laboratory_rb_male)).setChecked(true);
        ((EditText) form.findViewById(R.id.laboratory_et_wbc)).setText("12");
        ((EditText) form.findViewById(R.id.laboratory_et_rbc)).setText("3.8");
        form.findViewById(R.id.laboratory_tv_submit).performClick();
        Intent toReport = shadowOf(form).getNextStartedActivity();
        // A null intent means the form rejected its input and started no report.
        assertNotNull("the form was not accepted", toReport);

        LabReportActivity report = Robolectric.buildActivity(LabReportActivity.class, toReport).setup().get();
        ListView items = (ListView) report.findViewById(R.id.labreport_lv_result);
        ListView diseases = (ListView) report.findViewById(R.id.labreport_lv_diseases);
        // White cells above 10 are high; red cells of 3.8 are low for a man of 30 (4 to 5.5).
        assertEquals("偏高", healthOf(items, "WBC"));
        assertEquals("偏低", healthOf(items, "RBC"));
        StringBuilder names = new StringBuilder();
        // Joins the disease names with spaces, so contains can match each name anywhere in the
        // list.
        for (int i = 0; i < diseases.getAdapter().getCount(); i++) {
            names.append(((me.garsavio.knowledge.data.lab.Disease) diseases.getAdapter().getItem(i)).name).append(' ');
        }
        assertEquals(true, names.toString().contains("感染性疾病"));
        assertEquals(true, names.toString().contains("贫血"));
    }

    @Test
    public void thePlateletRatioIsJudgedByItsBoundsAndTheLymphocytesByTheirUnit() {
        LaboratoryActivity form = Robolectric.buildActivity(LaboratoryActivity.class,
                bloodTestForm()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.laboratory_et_age)).setText("30");
        ((RadioButton) form.findViewById(R.id.laboratory_rb_male)).setChecked(true);
        ((EditText) form.findViewById(R.id.laboratory_et_plt)).setText("210");
        ((EditText) form.findViewById(R.id.laboratory_et_pct)).setText("0.5");
        ((EditText) form.findViewById(R.id.laboratory_et_ly)).setText("30");
        ((android.widget.Spinner) form.findViewById(R.id.laboratory_s_ly)).setSelection(1);
        form.findViewById(R.id.laboratory_tv_submit).performClick();
        LabReportActivity report = Robolectric.buildActivity(LabReportActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        ListView items = (ListView) report.findViewById(R.id.labreport_lv_result);
        // A ratio above 0.35 is high; the count has no rule; 30 % of lymphocytes is within 17 to 50.
        assertEquals("偏高", healthOf(items, "PCT"));
        // A null result covers both an absent item and an item with no verdict; healthOf cannot
        // tell these apart.
        assertEquals(null, healthOf(items, "PLT"));
        assertEquals(null, healthOf(items, "LY"));
    }

    /**
     * Repeats the first test's opening steps and returns the intent that the blood entry starts.
     */
    private static Intent bloodTestForm() {
        LabSelectionActivity selection = Robolectric.buildActivity(LabSelectionActivity.class).setup().get();
        selection.findViewById(R.id.lab_selection_tv_blood_rt).performClick();
        return shadowOf(selection).getNextStartedActivity();
    }

    /**
     * Scans the report rows in order and returns the healthy value of the first row whose
     * englishName matches, or null if no row matches.
     */
    private static String healthOf(ListView items, String englishName) {
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            me.garsavio.knowledge.data.lab.LabItem item =
                    (me.garsavio.knowledge.data.lab.LabItem) items.getAdapter().getItem(i);
            if (englishName.equals(item.englishName)) {
                return item.healthy;
            }
        }
        return null;
    }
}
