/*
 * Robolectric tests of the diet survey and the diet form, run against the local database only.
 * signIn runs before each test: it signs in a user whose default record is 101 and saves a profile
 * for that record with height 165. signOut runs after each test and undoes all of it. The tests
 * check that the diet card's edit button leads to the survey and then the form, and how the
 * weight-change answer is stored. They also check that a recreated form still saves, and that the
 * day's estimate is built from the profile's height plus the survey's value.
 */
package me.garsavio.ehr.tool.diets;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Before;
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
import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.ehr.tool.EHRToolDetailActivity;
import me.garsavio.model.user.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class DietSurveyActivityTest {

    /**
     * Set in signIn and read in signOut, because JUnit makes a fresh instance for each test.
     */
    private Application app;
    private User user;

    /** A signed-in user with a profile; the user and the records' database outlive a test (singletons). */
    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        user = User.getUser(app);
        user.setUsername("13800000000");
        user.setPassword("secret");
        user.setIsLoggedIn(true);
        user.setDefaultEHRID(101);
        EHRDbHelper.createInstance();
        // The height of 165 is what the last test's estimate is computed from.
        ProfileRecord profile = new ProfileRecord();
        profile.member = 101;
        profile.name = "自己";
        profile.height = 165;
        ProfileRecordManager.getInstance().saveProfileRecord(profile);
    }

    @After
    public void signOut() {
        // Runs after each test, even a failed one.
        user.setIsLoggedIn(false);
        ProfileRecordManager.getInstance().clear();
        EHRDbHelper.destroyInstance();
    }

    @Test
    public void theDietCardAsksTheSurveyFirstThenKeepsItAndOpensTheDietForm() {
        // The diet card of the records' tools: its edit button asks the survey first.
        Intent intent = new Intent(app, EHRToolDetailActivity.class).putExtra("ehrtype", 2);
        EHRToolDetailActivity detail = Robolectric.buildActivity(EHRToolDetailActivity.class, intent).setup().get();
        // The image button is the edit action that must lead to the survey first.
        detail.getCYSupportActionBar().getNaviImgBtn().performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DietSurveyActivity.class.getName(), next.getComponent().getClassName());

        DietSurveyActivity survey = Robolectric.buildActivity(DietSurveyActivity.class, next).setup().get();
        RadioGroup q1 = (RadioGroup) survey.findViewById(AppResources.Id.health_survey_rg_q1);
        ((RadioButton) q1.getChildAt(1)).setChecked(true);
        // Saves the survey with the second answer of question 1 checked. The stored answer1 is
        // expected to be 1, that child's index.
        survey.getCYSupportActionBar().getNaviButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<SurveyRecord> kept = EHRDbHelper.queryRecord(SurveyRecord.class, 101);
        assertEquals(1, kept.size());
        assertEquals(1, kept.get(0).answer1);
        // Skips started intents that name no component until the first explicit one, which must
        // open the diet form.
        Intent form = shadowOf(survey).getNextStartedActivity();
        while (form != null && form.getComponent() == null) {
            form = shadowOf(survey).getNextStartedActivity();
        }
        assertEquals(DietEditActivity.class.getName(), form.getComponent().getClassName());
    }

    @Test
    public void aWeightGainIsKeptAsTheGainedAmount() {
        // Built without an intent; the survey still saves for the signed-in user's record.
        DietSurveyActivity survey = Robolectric.buildActivity(DietSurveyActivity.class).setup().get();
        RadioGroup q6 = (RadioGroup) survey.findViewById(AppResources.Id.health_survey_rg_q6);
        // The second answer is a gain: 2 kg gained.
        ((RadioButton) q6.getChildAt(1)).setChecked(true);
        ((EditText) survey.findViewById(AppResources.Id.health_survey_et_weight)).setText("2");
        // Saves with the second answer of question 6 checked and 2 typed as the amount.
        survey.getCYSupportActionBar().getNaviButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<SurveyRecord> kept = EHRDbHelper.queryRecord(SurveyRecord.class, 101);
        assertEquals(1, kept.size());
        // The amount must be stored exactly as 2.0, with zero tolerance.
        assertEquals(2.0f, kept.get(0).answer6, 0.0f);
    }

    @Test
    public void aWeightChangeWithTheAmountClearedIsSavedAsNoChange() {
        DietSurveyActivity survey = Robolectric.buildActivity(DietSurveyActivity.class).setup().get();
        RadioGroup q6 = (RadioGroup) survey.findViewById(AppResources.Id.health_survey_rg_q6);
        ((RadioButton) q6.getChildAt(1)).setChecked(true);
        ((EditText) survey.findViewById(AppResources.Id.health_survey_et_weight)).setText("");
        survey.getCYSupportActionBar().getNaviButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<SurveyRecord> kept = EHRDbHelper.queryRecord(SurveyRecord.class, 101);
        assertEquals(1, kept.size());
        // With the amount empty, the stored change is exactly 0.0 even though a change answer was
        // checked.
        assertEquals(0.0f, kept.get(0).answer6, 0.0f);
    }

    @Test
    public void theDietFormTurnedWithTheScreenStillSavesTheDay() {
        // The screen is turned (the activity is made again), then the record is saved.
        DietEditActivity form = Robolectric.buildActivity(DietEditActivity.class).setup().recreate().get();
        // After recreate, the form is the new instance, so this save runs in the rebuilt activity.
        form.getCYSupportActionBar().getNaviButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Saving must add exactly one diet record for 101 and close the form.
        assertEquals(1, EHRDbHelper.queryRecord(DietRecord.class, 101).size());
        assertTrue(form.isFinishing());
    }

    @Test
    public void theDaysEstimateStartsFromTheProfilesRestingBurn() {
        DietSurveyActivity survey = Robolectric.buildActivity(DietSurveyActivity.class).setup().get();
        // Saves the survey with no answer changed. This is expected to also store a diet record
        // for today.
        survey.getCYSupportActionBar().getNaviButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The profile, a woman of 165 cm, burns 6.25 * 165 - 161 kcal at rest; the day's estimate
        // is 1.2 times that plus the survey's adjustment.
        SurveyRecord answers = EHRDbHelper.queryRecord(SurveyRecord.class, 101).get(0);
        DietRecord today = EHRDbHelper.queryRecord(DietRecord.class, 101).get(0);
        // Worked number: 6.25 * 165 = 1031.25; minus 161 gives 870.25; times 1.2 gives 1044.3. The
        // survey's value is added to that, and the result is checked within 0.01.
        assertEquals((6.25f * 165 - 161) * 1.2f + answers.getValue(), today.getValue(), 0.01f);
    }
}
