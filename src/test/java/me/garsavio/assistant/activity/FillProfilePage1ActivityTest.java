/*
 * Checks that the first profile page, opened with SportSettingActivity.CREATE_ARCHIVES under "k1",
 * passes the chosen sex, the age gallery's value and the same marker on to SportSettingActivity.
 * It checks the second sex button, reads the age as the gallery shows it, clicks next, then
 * inspects the extras of the intent the page started.
 */
package me.garsavio.assistant.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.assistant.R;
import me.garsavio.ehr.widget.ValueGallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FillProfilePage1ActivityTest {

    @Test
    public void theProfilePageHandsTheChosenSexAndAgeToTheSportPage() {
        Application app = RuntimeEnvironment.getApplication();
        // As the assistant's home opens it to create the health archive.
        FillProfilePage1Activity activity = Robolectric.buildActivity(FillProfilePage1Activity.class,
                new Intent(app, FillProfilePage1Activity.class).putExtra("k1", SportSettingActivity.CREATE_ARCHIVES))
                .setup().get();
        RadioGroup sex = (RadioGroup) activity.findViewById(R.id.activity_ehr_fillprofile_p1_rg_sex);
        // The second button in the group is expected to become gender 0 in the next intent.
        sex.check(sex.getChildAt(1).getId());
        // The age is read rather than set, so the test holds for whatever value the gallery starts
        // at.
        int age = ((ValueGallery) activity.findViewById(R.id.activity_ehr_fillprofile_p1_valuegallery_age)).getCurrentValue();

        activity.findViewById(R.id.activity_ehr_fillprofile_p1_next).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SportSettingActivity.class.getName(), next.getComponent().getClassName());
        // -1 as the default makes a missing extra fail instead of matching by chance.
        assertEquals(0, next.getIntExtra("gender", -1));
        assertEquals(age, next.getIntExtra("age", -1));
        assertEquals(SportSettingActivity.CREATE_ARCHIVES, next.getStringExtra("k1"));
    }
}
