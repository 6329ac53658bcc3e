package me.garsavio.GarsavioDoctor.hospital.views;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.fragment.FragmentWraperActivity2;
import me.garsavio.family.offlineclinic.OfflineClinicListMainActivity;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HospitalCloudFragmentTest {

    @Test
    public void theCloudHospitalShowsTheServersEntriesAndLessonsAndItsClinicEntryOpensTheClinics() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The doctor-service tab of the home screen shows this fragment; here a plain fragment host does.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), FragmentWraperActivity2.class,
                    "hp13", HospitalCloudFragment.class);
            FragmentWraperActivity2 activity = Robolectric.buildActivity(FragmentWraperActivity2.class, intent).setup().get();
            HospitalCloudFragment fragment = (HospitalCloudFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(FragmentWraperActivity2.class.getName());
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

            page.findViewById(R.id.hospital_ll_module_3).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(OfflineClinicListMainActivity.class.getName(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        } finally {
            server.stop();
        }
    }
}
