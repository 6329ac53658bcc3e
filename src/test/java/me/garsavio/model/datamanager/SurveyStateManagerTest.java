/*
 * Checks that a survey recorded under version 8.9.0 is not counted as taken once the app runs as
 * 8.10.0.
 */
package me.garsavio.model.datamanager;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import me.garsavio.model.app.AppInfo;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SurveyStateManagerTest {

    @Test
    public void surveyTakenIn8_9IsOfferedAgainAfterUpgradeTo8_10() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before the manager is built.
        app.getSharedPreferences("survey_pref", Context.MODE_PRIVATE).edit()
                .putString("prob", "8.9.0").commit();
        // The singleton is cleared by reflection so that getInstance builds a new manager that
        // reads the preference just written; finally clears it again so later tests get a fresh
        // one.
        Field manager = SurveyStateManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
        AppInfo.initVersionInfo("8.10.0", 81000);
        try {
            assertFalse(SurveyStateManager.getInstance(app).isProblemDetailSurveyTaken());
        } finally {
            manager.set(null, null);
        }
    }
}
