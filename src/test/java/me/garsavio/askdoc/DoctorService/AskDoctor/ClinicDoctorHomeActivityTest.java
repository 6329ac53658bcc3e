/*
 * Robolectric tests of the doctor home screen, run against the local API server that
 * Launcher.startServer starts for each test and the finally block stops. The first test opens the
 * home from a hand-built intent for three doctor ids and checks the name, the hospital, the
 * services and the page the good-at block opens. The second test reaches the home through the
 * nearby doctors list by feeding the list a location fix and tapping a row. Each check first polls
 * until the expected text appears, because the screens fill their views only after the data has
 * loaded.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.knowledge.nearby.NearbyDoctorsActivity;
import me.garsavio.knowledge.nearby.NearbyDoctorsFragment;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClinicDoctorHomeActivityTest {

    /** A doctor's home page, opened as the doctor list opens it, shows the server's doctor. */
    @Test
    public void showsTheDoctorOfItsId() throws Exception {
        // Started before any activity is built, since the screens take their data from this
        // server; it is stopped in finally, so a failed assertion still shuts it down before the
        // next test starts another.
        ApiServer server = Launcher.startServer();
        try {
            // The test passes "d2" under f4 and a display name under f5, and the name view is
            // later expected to show exactly the f5 text.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClinicDoctorHomeActivity.class)
                    .putExtra("f4", "d2").putExtra("f5", "Zhao Min");
            ClinicDoctorHomeActivity activity = Robolectric.buildActivity(ClinicDoctorHomeActivity.class, intent)
                    .setup().get();
            TextView name = null;
            // Polls at most 100 times with a 50 ms sleep each, about five seconds, and stops once
            // the name view exists and has text; the sleep gives work off the main thread time to
            // finish, and idle() then runs what it posted to the main looper.
            for (int i = 0; i < 100 && (name == null || name.getText().length() == 0); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                name = (TextView) activity.findViewById(R.id.doc_home_tv_doc_name);
            }
            assertEquals("Zhao Min", name.getText().toString());
            // Compared after trim(), so leading or trailing whitespace in the hospital view does
            // not fail the check.
            assertEquals("Shanghai Huashan Hospital",
                    ((TextView) activity.findViewById(R.id.doc_home_tv_hospital)).getText().toString().trim());
            // The doctor's own services are offered to buy, each with its price.
            assertTrue(Launcher.texts(activity.getWindow().getDecorView()).toString(),
                    Launcher.shows(activity.getWindow().getDecorView(), "图文咨询")
                            && Launcher.shows(activity.getWindow().getDecorView(), "预约挂号"));

            // The doctor of "My doctors" has a home too.
            ClinicDoctorHomeActivity mine = Robolectric.buildActivity(ClinicDoctorHomeActivity.class,
                    new Intent(intent).putExtra("f4", "d7").putExtra("f5", "王医生")).setup().get();
            // new Intent(intent) copies the first intent, so only f4 and f5 change; this view is
            // fetched now but read only after the wait below, which uses d7's hospital text as its
            // sign that the data has arrived.
            TextView mineName = (TextView) mine.findViewById(R.id.doc_home_tv_doc_name);
            Launcher.waitFor(() -> "市第一医院".equals(((TextView) mine.findViewById(R.id.doc_home_tv_hospital)).getText().toString().trim()));
            assertEquals("王医生", mineName.getText().toString());
            assertTrue(Launcher.shows(mine.getWindow().getDecorView(), "电话咨询"));

            // A doctor with more services than a page holds offers them over two pages.
            ClinicDoctorHomeActivity more = Robolectric.buildActivity(ClinicDoctorHomeActivity.class,
                    new Intent(intent).putExtra("f4", "d1").putExtra("f5", "Wang Li")).setup().get();
            // The wait uses one service name and the assert checks another, so both must be in the
            // view tree once d1 has loaded.
            Launcher.waitFor(() -> Launcher.shows(more.getWindow().getDecorView(), "院后指导"));
            assertTrue(Launcher.shows(more.getWindow().getDecorView(), "视频咨询"));

            // Tapping the doctor's "Good at" block opens the page of who the doctor is.
            Launcher.tap(more.findViewById(R.id.good_at_content));
            // Robolectric hands back the earliest intent this activity started that has not yet
            // been taken.
            Intent page = shadowOf(more).getNextStartedActivity();
            // Resolved through the package manager, so the check holds whether the intent names
            // its component or only matches it.
            assertEquals(CommonWebViewActivity40.class.getName(),
                    more.getPackageManager().resolveActivity(page, 0).activityInfo.name);
            // z5 is passed to Launcher.read, which elsewhere is given server addresses; the text
            // it returns must name the hospital.
            assertTrue(Launcher.read(page.getStringExtra("z5")).contains("Beijing Children's Hospital"));
        } finally {
            server.stop();
        }
    }

    /** A doctor of the nearby doctors' list, tapped there, has a home with who the list says. */
    @Test
    public void aNearbyDoctorTappedInTheListShowsItsHome() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The doctors near the user for a searched word.
            NearbyDoctorsActivity list = Robolectric.buildActivity(NearbyDoctorsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NearbyDoctorsActivity.class).putExtra("z7", "高血压")).setup().get();
            // Runs pending main-thread work so that the fragment is attached before it is looked
            // up.
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment is looked up under a tag equal to the activity's class name; a
            // different tag would return null.
            NearbyDoctorsFragment fragment = (NearbyDoctorsFragment) list.getSupportFragmentManager()
                    .findFragmentByTag(NearbyDoctorsActivity.class.getName());
            // A fix at Wangfujing, as the location SDK hands it to its listener.
            AMapLocation fix = new AMapLocation("lbs");
            // Calling onLocationChanged directly delivers the fix at latitude 39.914 and longitude
            // 116.414 without any location provider.
            fix.setLatitude(39.914);
            fix.setLongitude(116.414);
            fragment.onLocationChanged(fix);
            ListView rows = fragment.getListView();
            // One-element arrays let the lambdas below store a result, because a lambda may only
            // use effectively final locals.
            View[] row = new View[1];
            Launcher.waitFor(() -> {
                // Scans only the rows currently laid out as children; if several rows match, the
                // last one is kept.
                for (int i = 0; i < rows.getChildCount(); i++) {
                    if (Launcher.shows(rows.getChildAt(i), "王建国 主任医师")) {
                        row[0] = rows.getChildAt(i);
                    }
                }
                return row[0] != null;
            });
            assertTrue(Launcher.shows(row[0], "北京协和医院 心内科"));
            Launcher.tap(row[0]);
            // A row's tap is taken when its pressed look ends.
            Intent[] home = new Intent[1];
            // The assignment inside the condition keeps the intent as soon as the queue yields
            // one.
            Launcher.waitFor(() -> (home[0] = shadowOf(list).getNextStartedActivity()) != null);
            assertEquals(ClinicDoctorHomeActivity.class.getName(),
                    list.getPackageManager().resolveActivity(home[0], 0).activityInfo.name);
            // Built from the intent the list started, so the home shows what the list passed
            // rather than hand-made extras.
            ClinicDoctorHomeActivity activity = Robolectric.buildActivity(ClinicDoctorHomeActivity.class, home[0]).setup().get();
            TextView hospital = (TextView) activity.findViewById(R.id.doc_home_tv_hospital);
            // Waits until the hospital text is non-empty, which marks that the doctor's data has
            // loaded.
            Launcher.waitFor(() -> hospital.getText().length() > 0);
            assertEquals("北京协和医院", hospital.getText().toString().trim());
            assertEquals("王建国", ((TextView) activity.findViewById(R.id.doc_home_tv_doc_name)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
