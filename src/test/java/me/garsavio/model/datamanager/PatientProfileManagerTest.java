/*
 * Loads a signed-in user's patient profiles from the ApiServer into PatientProfileManager's cache.
 * It then renames the first profile through modifyPatientInfo and checks, once the callback
 * reports a profile, that the cached list shows the new name.
 */
package me.garsavio.model.datamanager;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PatientProfileManagerTest {

    @Test
    public void renamedPatientShowsTheNewNameInTheCachedProfiles() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try {
            User.getUser(app).setIsLoggedIn(true);
            final PatientProfileManager manager = PatientProfileManager.getInstance();
            manager.getRemoteData(app, null);
            // getRemoteData was given no callback, so the test polls the cache until it holds at
            // least one profile.
            Launcher.waitFor(() -> manager.getLocalData() != null && manager.getLocalData().size() > 0);
            PatientProfileInfo patient = manager.getLocalData().get(0);
            // A one-slot array lets the lambda hand back a result: the profile on success,
            // otherwise the error.
            final Object[] done = new Object[1];
            // Passed in the order the edit screens use: relation, name, age, birthday, sex, type.
            manager.modifyPatientInfo(app, patient.getPatientId(), patient.getRelation(), "Li Ming",
                    null, patient.getBirthday(), patient.getGender(), patient.getInfoType(),
                    (profile, error) -> done[0] = profile != null ? profile : error);
            Launcher.waitFor(() -> done[0] != null);
            // On failure, the assertion message shows the error that landed in the slot.
            assertTrue(String.valueOf(done[0]), done[0] instanceof PatientProfileInfo);
            // The cache is read again without a new fetch, so the rename must have reached the
            // cached entry itself.
            assertEquals("Li Ming", manager.getLocalData().get(0).getName());
        } finally {
            User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }
}
