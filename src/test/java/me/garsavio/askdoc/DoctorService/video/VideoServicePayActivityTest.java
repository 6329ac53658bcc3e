package me.garsavio.askdoc.DoctorService.video;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServiceTimesFragment;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Booking a video call: the time picker offers the doctor's video times that no call holds. */
@RunWith(RobolectricTestRunner.class)
public class VideoServicePayActivityTest {

    private static GridView times(String doctorId) throws Exception {
        ClinicDoctorDetail doctor = new ClinicDoctorDetail();
        doctor.mDoctorId = doctorId;
        // As the doctor's home opens it for its video service.
        Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), VideoServicePayActivity.class, "z13", doctor);
        intent.putExtra("z4", "appoint");
        VideoServicePayActivity activity = Robolectric.buildActivity(VideoServicePayActivity.class, intent).setup().get();
        Fragment[] dialog = new Fragment[1];
        Launcher.waitFor(() -> {
            Launcher.tap(activity.findViewById(R.id.video_service_pay_textview_choose_time));
            dialog[0] = activity.getSupportFragmentManager().findFragmentByTag(PhoneServiceTimesFragment.class.getName());
            return dialog[0] != null;
        });
        Launcher.waitFor(() -> dialog[0].getView() != null);
        GridView grid = (GridView) dialog[0].getView().findViewById(R.id.phone_service_times_grid);
        grid.setTag(activity);
        return grid;
    }

    @Test
    public void theTimePickerOffersTheDoctorsFreeVideoTimes() throws Exception {
        ApiServer server = Launcher.startServer();
        // The pay screens are for a signed-in user.
        User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
        try {
            GridView grid = times("d1");
            assertTrue(grid.getAdapter().isEnabled(0));
            // A video call of the doctor's holds 20:00 that day.
            assertFalse(grid.getAdapter().isEnabled(1));
            grid.performItemClick(null, 0, 0);
            VideoServicePayActivity activity = (VideoServicePayActivity) grid.getTag();
            assertEquals("2026-12-18 19:00", ((TextView) activity.findViewById(R.id.video_service_pay_textview_time)).getTag());

            GridView other = times("d3");
            assertEquals("09:00", ((TextView) other.getAdapter().getView(0, null, other)).getText().toString());
            assertTrue(other.getAdapter().isEnabled(1));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
