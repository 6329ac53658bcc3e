/*
 * Builds DiseaseListActivity with no server and checks the default grouping: five groups, with
 * "高血压" as the first disease of the chosen group. Tapping the clinic tab switches to a grouping of
 * three groups, where "感冒" comes first. Clicking the second disease must start the search-result
 * action with that disease's name under "z7".
 */
package me.garsavio.knowledge.diseases;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.garsavio.knowledge.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiseaseListActivityTest {

    @Test
    public void theDiseasesOfAGroupAreListedAndATapSearchesTheDisease() {
        DiseaseListActivity activity = Robolectric.buildActivity(DiseaseListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView groups = (ListView) activity.findViewById(R.id.symptoms_layout_bodyparts);
        ListView diseases = (ListView) activity.findViewById(R.id.symptoms_listview_symptoms);
        // By people: the five groups of the app's disease list, the first one chosen.
        assertEquals(5, groups.getAdapter().getCount());
        assertEquals("高血压", diseases.getAdapter().getItem(0));

        activity.findViewById(R.id.disease_tv_clinic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The lists are looked up again after the switch, so the assertions read whatever views
        // the screen shows now.
        groups = (ListView) activity.findViewById(R.id.symptoms_layout_bodyparts);
        diseases = (ListView) activity.findViewById(R.id.symptoms_listview_symptoms);
        assertEquals(3, groups.getAdapter().getCount());
        assertEquals("感冒", diseases.getAdapter().getItem(0));
        // Position 1 is the second row of the current group, so "支气管炎" is expected.
        shadowOf(diseases).performItemClick(1);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_WEB_VIEW", search.getAction());
        assertEquals("支气管炎", search.getStringExtra("z7"));
    }
}
