/*
 * Checks the my-doctors page under the my-services tab. The user is signed in and follows one
 * doctor on the server, then the my_service_tv_doctor view is clicked. The test waits for a
 * MyDoctorListFragment among the tab's child fragments that shows a title text and a doctor's
 * name. It then clicks the row whose doctorId is "d2" and checks that ClinicDoctorHomeActivity was
 * started with "d2" in the "f4" extra.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class MyDoctorListFragmentTest {

    /**
     * My services' "my doctors": the doctors of the user's questions and a doctor the user follows
     * are listed, and a tap opens that doctor's page.
     */
    @Test
    public void myDoctorsAreListedAndOpenTheDoctorsPage() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            User.getUser(app).setIsLoggedIn(true);
            // The user follows a doctor, as a doctor's follow button posts it.
            Launcher.post(server.host() + "/api/v5/doctor/d2/follow", "follow=1");
            // The follow is posted before MainActivity is built, so the server already holds it
            // when the page loads.
            Intent home = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(app.getPackageName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            activity.findViewById(R.id.tabbar_relativelayout_myservice).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("myservice");
            tab.getView().findViewById(R.id.my_service_tv_doctor).performClick();
            // doctors stays null until the tab's child fragment manager holds a
            // MyDoctorListFragment, which is added only after the click is processed. Each pass
            // rescans the child fragments, and the loop stops once that fragment shows the title
            // text, or after 600 passes.
            MyDoctorListFragment doctors = null;
            for (int i = 0; i < 600 && (doctors == null || !Launcher.shows(doctors.getView(), "主任医师")); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof MyDoctorListFragment) {
                        doctors = (MyDoctorListFragment) f;
                    }
                }
            }
            assertNotNull(doctors);
            // Launcher.shows skips hidden views and also builds each adapter row, so these asserts
            // see list rows even when the list has not laid them out.
            assertTrue(Launcher.shows(doctors.getView(), "主任医师"));
            assertTrue(Launcher.shows(doctors.getView(), "Zhao Min"));

            ListView list = doctors.getListView();
            // row is the last position whose item is a MyDoctorDetail with doctorId "d2", or -1
            // when none is. The click passes a null view and the position as the id.
            int row = -1;
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof MyDoctorDetail && "d2".equals(((MyDoctorDetail) list.getItemAtPosition(i)).doctorId)) {
                    row = i;
                }
            }
            list.performItemClick(null, row, row);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(ClinicDoctorHomeActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("d2", opened.getStringExtra("f4"));
        } finally {
            // Only the logged-in flag is cleared; the followed doctor lives on the server, which
            // stops next.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
