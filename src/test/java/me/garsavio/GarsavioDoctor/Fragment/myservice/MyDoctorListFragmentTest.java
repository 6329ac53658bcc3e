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

import static me.garsavio.GarsavioDoctor.Launcher.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class MyDoctorListFragmentTest {

    /** My services' "my doctors": the server's doctors of the user are listed, and a tap opens that doctor's page. */
    @Test
    public void myDoctorsAreListedAndOpenTheDoctorsPage() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            User.getUser(app).setIsLoggedIn(true);
            Intent home = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(app.getPackageName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            activity.findViewById(R.id.tabbar_relativelayout_myservice).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("myservice");
            tab.getView().findViewById(R.id.my_service_tv_doctor).performClick();
            MyDoctorListFragment doctors = null;
            for (int i = 0; i < 600 && (doctors == null || !texts(doctors.getView()).contains("主任医师")); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof MyDoctorListFragment) {
                        doctors = (MyDoctorListFragment) f;
                    }
                }
            }
            assertNotNull(doctors);
            assertTrue(texts(doctors.getView()).toString(), texts(doctors.getView()).contains("主任医师"));

            ListView list = doctors.getListView();
            int row = -1;
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof MyDoctorDetail) {
                    row = i;
                }
            }
            list.performItemClick(null, row, row);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(ClinicDoctorHomeActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("d7", opened.getStringExtra("f4"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
