/*
 * Opens a clinic's main page by its clinic ID and checks the list built from the server: a header
 * with the clinic's name, one doctor row and a footer. Tapping the address starts a geo intent
 * with the clinic's coordinates. Choosing the doctor opens the doctor's appointment page, passing
 * the clinic doctor ID.
 */
package me.garsavio.family.offlineclinic;

import android.content.Intent;
import android.os.Looper;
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
import me.garsavio.family.AppResources;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClinicMainPageActivityTest {

    @Test
    public void aClinicsMainPageShowsTheClinicAndItsDoctorsFromTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The clinic list opens a clinic this way.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), ClinicMainPageActivity.class,
                    "clinic_appoint_info_id", "1");
            ClinicMainPageActivity activity = Robolectric.buildActivity(ClinicMainPageActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(AppResources.IdRes2.doctor_item);
            // The adapter is set only after the clinic loads. Each round sleeps 50 ms and advances
            // the looper by 100 ms, for at most 100 rounds.
            for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // The header, the clinic's one doctor and the footer.
            assertEquals(3, list.getAdapter().getCount());
            // Position 1 is just past the header, so it holds the doctor's data object.
            GoodDoctorDetail.doctorInfo doctor = (GoodDoctorDetail.doctorInfo) list.getAdapter().getItem(1);
            assertEquals("吴医生", doctor.docName);
            TextView name = (TextView) ((android.view.View) list.getAdapter().getView(0, null, list))
                    .findViewById(AppResources.IdRes2.clinic_name);
            assertEquals("示例诊所", name.getText().toString());

            // The address row shows the clinic on a map.
            Launcher.tap(activity.findViewById(AppResources.IdRes2.clinic_detail_address));
            // The coordinates appear in the geo URI with six decimal places.
            assertEquals("geo:39.900000,116.400000", shadowOf(activity).getNextStartedActivity().getDataString());

            // Choosing the doctor opens the doctor's appointment page.
            list.performItemClick(null, 1, 1);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(OfflineClinicAppointIntroActivity.class.getName(), next.getComponent().getClassName());
            // The doctor row hands its clinic doctor ID to the next screen under this extra.
            assertEquals("cd1", next.getStringExtra("clinic_doctor_id"));
        } finally {
            server.stop();
        }
    }
}
