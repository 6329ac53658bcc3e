package me.garsavio.family.appoint;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.family.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointTimeActivityTest {

    @Test
    public void aDoctorsFreeSlotsComeFromTheServerAndOnlyAFreeOneCanBeChosen() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            AppointDoctorInfoList.AppointDoctorInfo doctor = new AppointDoctorInfoList.AppointDoctorInfo();
            doctor.doctorId = "d400";
            doctor.name = "郑医生";
            doctor.tag = AppointDoctorInfoList.AppointDoctorInfo.TAG_CLINIC;
            // The doctor's detail page opens it this way once the profile has an identity card.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), AppointTimeActivity.class,
                    "z13", doctor, "z1", "张三", "z0", "", "z5", "");
            AppointTimeActivity activity = Robolectric.buildActivity(AppointTimeActivity.class, intent).setup().get();
            GridView grid = (GridView) activity.findViewById(R.id.appoint_time_gridview);
            for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("张三", ((TextView) activity.findViewById(R.id.appoint_time_textview_patient_name)).getText().toString());
            assertEquals("9:00", ((AppointTimeItem) grid.getAdapter().getItem(0)).time);

            // The taken 10:00 slot can't be chosen; the free 9:00 one can.
            grid.performItemClick(null, 1, 1);
            assertFalse(activity.findViewById(R.id.appoint_time_button_confirm).isEnabled());
            grid.performItemClick(null, 0, 0);
            assertTrue(activity.findViewById(R.id.appoint_time_button_confirm).isEnabled());
            assertEquals("2026-12-22  9:00",
                    ((TextView) activity.findViewById(R.id.appoint_time_textview_time)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
