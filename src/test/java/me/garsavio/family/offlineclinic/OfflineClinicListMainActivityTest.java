package me.garsavio.family.offlineclinic;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineClinicListMainActivityTest {

    @Test
    public void theClinicsEntryOfTheHospitalTabShowsTheExpertsAndItsTabsSwitchTheLists() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try {
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(app.getPackageName());
            MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            home.findViewById(R.id.tabbar_relativelayout_doc_service).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View entry = home.getSupportFragmentManager().findFragmentByTag("service").getView()
                    .findViewById(R.id.hospital_ll_module_3);
            Launcher.waitFor(() -> entry.isShown() && Launcher.shows(entry, "示例诊所"));
            entry.performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(OfflineClinicListMainActivity.class.getName(),
                    app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
            OfflineClinicListMainActivity clinics =
                    Robolectric.buildActivity(OfflineClinicListMainActivity.class, next).setup().get();
            Launcher.waitFor(() -> false);
            View tabs = clinics.findViewById(R.id.offline_clinic_rg);
            assertTrue(Launcher.shows(tabs, "Experts") && Launcher.shows(tabs, "Clinics"));
            assertShown(clinics, "Expert", true);
            assertShown(clinics, "Clinic", false);

            clinics.findViewById(R.id.offline_clinic_find_clinic_rb).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(clinics, "Clinic", true);
            assertShown(clinics, "Expert", false);
        } finally {
            server.stop();
        }
    }

    /** Whether the list and header fragments of a tab show. */
    private static void assertShown(OfflineClinicListMainActivity clinics, String tab, boolean shown) {
        Fragment list = clinics.getSupportFragmentManager().findFragmentByTag(tab);
        Fragment header = clinics.getSupportFragmentManager().findFragmentByTag(tab + "Header");
        assertEquals(R.id.activity_offline_clinic_list_layout, ((View) list.getView().getParent()).getId());
        assertEquals(R.id.activity_offline_clinic_header_layout, ((View) header.getView().getParent()).getId());
        assertEquals(tab, shown, list.isVisible());
        assertEquals(tab, shown, header.isVisible());
    }
}
