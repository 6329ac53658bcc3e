package me.garsavio.GarsavioDoctor.hospital.views;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.family.offlineclinic.OfflineClinicListMainActivity;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HospitalCloudFragmentTest {

    @Test
    public void theCloudHospitalShowsTheServersEntriesAndLessonsAndItsClinicEntryOpensTheClinics() throws Exception {
        ApiServer server = Launcher.startServer();
        ActivityController<MainActivity> home = null;
        try {
            // The home's "Hospital" tab shows this fragment.
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            home = Robolectric.buildActivity(MainActivity.class, intent).setup();
            MainActivity activity = home.get();
            activity.findViewById(R.id.tabbar_relativelayout_doc_service).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            HospitalCloudFragment fragment = (HospitalCloudFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("service");
            TextView lesson = fragment.mTvLessonTitle1;
            for (int i = 0; i < 100 && lesson.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("冬季如何预防感冒", lesson.getText().toString());
            // The entry pager's first page holds the server's four entries.
            android.support.v4.view.ViewPager pager = fragment.mEntryPager;
            android.view.View page = pager.getChildAt(0);
            assertEquals("示例诊所", ((TextView) page.findViewById(R.id.hospital_tv_title_3)).getText().toString());

            while (shadowOf(activity).getNextStartedActivity() != null) {
            }
            // The entry is tapped where its icon and title show.
            Launcher.tap(page.findViewById(R.id.hospital_ll_module_3));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(OfflineClinicListMainActivity.class.getName(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        } finally {
            if (home != null) {
                home.pause().stop().destroy();
            }
            server.stop();
        }
    }
}
