/*
 * Follows the rescheduling flow from the appointment page, through the doctor list and the
 * doctor's page, to the time picker. It checks which times each schedule day offers, that a time
 * already held cannot be confirmed, and that confirming a free time posts a modification to the
 * stub server. fromTheAppointmentPage produces the picker's intent, open builds the picker and
 * waits for its grid, and times flattens the grid's labels into one string for comparison. A
 * second test checks that the confirm dialog is not rebuilt after the activity is recreated.
 */
package me.garsavio.family.appoint;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.family.R;
import me.garsavio.family.startup.profile.HealthPersonalDetailManager;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointTimeActivityTest {

    @Test
    public void aDoctorsTimesFollowItsScheduleAndAChosenTimeIsTakenAfterwards() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The intent is kept so the picker can be opened a second time below with the same
            // extras.
            Intent intent = fromTheAppointmentPage(server);
            AppointTimeActivity activity = open(intent);
            GridView grid = (GridView) activity.findViewById(R.id.appoint_time_gridview);
            assertEquals("张三", ((TextView) activity.findViewById(R.id.appoint_time_textview_patient_name)).getText().toString());
            // d400 sees patients 9:00-12:00 on 2026-12-22, where appointment 87 holds 10:00.
            assertEquals("09:00 10:00 11:00", times(grid));
            // Position 1 is the 10:00 slot already held by appointment 87, so choosing it leaves
            // confirm disabled.
            grid.performItemClick(null, 1, 1);
            assertFalse(activity.findViewById(R.id.appoint_time_button_confirm).isEnabled());

            // The next day of its schedule, 2026-12-24, has 14:00-16:00.
            activity.findViewById(R.id.appoint_time_imageview_right_arrow).performClick();
            assertEquals("14:00 15:00", times(grid));
            grid.performItemClick(null, 1, 1);
            // Position 1 on this day is 15:00; the label joins the date and the time with two
            // spaces.
            assertEquals("2026-12-24  15:00",
                    ((TextView) activity.findViewById(R.id.appoint_time_textview_time)).getText().toString());
            activity.findViewById(R.id.appoint_time_button_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog's confirm is on screen with its word and a size, and a tap books the time.
            View confirm = ((AppointConfirmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("confirm"))
                    .getView().findViewById(R.id.appoint_confirm_button_positive);
            // isShown alone does not prove the view was laid out, so a positive width and height
            // are required too.
            assertTrue(confirm.isShown() && confirm.getWidth() > 0 && confirm.getHeight() > 0);
            confirm.performClick();
            // The lambda rereads this array's size. The wait ends once the server's collection
            // holds two entries; the posted move is the second, at index 1.
            JsonArray appointments = Launcher.collections(server).getAsJsonArray("appoint_modifications");
            Launcher.waitFor(() -> appointments.size() == 2);
            JsonObject moved = appointments.get(1).getAsJsonObject();
            assertEquals("88", moved.get("appointment_id").getAsString());
            assertEquals("2026-12-24", moved.get("date").getAsString());
            assertEquals("15:00", moved.get("time").getAsString());

            // Appointment 88 now holds 15:00, so it can't be chosen again.
            activity = open(intent);
            activity.findViewById(R.id.appoint_time_imageview_right_arrow).performClick();
            grid = (GridView) activity.findViewById(R.id.appoint_time_gridview);
            // Item 1 of the second day is 15:00, now taken; item 0, 14:00, stays free.
            assertFalse(((AppointTimeItem) grid.getAdapter().getItem(1)).available);
            assertTrue(((AppointTimeItem) grid.getAdapter().getItem(0)).available);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aConfirmRebuiltAfterARotationClosesWithoutItsAppointment() {
        // A plain FragmentActivity hosts the dialog, so none of the appointment screens is
        // involved.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        AppointConfirmDialogFragment dialog = AppointConfirmDialogFragment.newInstance(
                "d400", "郑医生", "2026-12-24", "15:00", "Room 3", "register");
        // The listener is set only on this instance. After recreation the check expects no
        // fragment under the tag at all, rather than one without a listener.
        dialog.setConfirmListener(() -> { });
        dialog.show(controller.get().getSupportFragmentManager(), "confirm");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity; the idle lets the fragment manager finish
        // restoring before the lookup.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("confirm"));
    }

    /** From the appointment page's "choose doctor" link, through the doctor list and d400's page. */
    private static Intent fromTheAppointmentPage(ApiServer server) throws Exception {
        // The user filled in name and identity card before; the doctor list fetches them.
        Launcher.post(server.host() + "/ehr/personal_record/create/", "name=%E5%BC%A0%E4%B8%89&identity_card=110101199001011234");
        // The empty URL extra leaves the page with nothing loaded; navigation comes from calling
        // its URL hook directly below.
        AppointDetailActivity page = Robolectric.buildActivity(AppointDetailActivity.class, NV.buildIntent(
                RuntimeEnvironment.getApplication(), AppointDetailActivity.class, "h0", "未就诊", "z0", "88", "z5", "")).setup().get();
        // The choose-doctor link goes through the URL hook, which starts the doctor list screen
        // instead of loading the page.
        page.shouldOverrideUrlLoading(null, server.host() + "/webapp/choose_doctor?transfer_clinic_no=5");
        AppointDoctorListActivity list = Robolectric.buildActivity(AppointDoctorListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        View root = list.findViewById(R.id.appoint_doc_list_rl_root);
        // Waits both for the doctor's row and for the locally cached personal record with an
        // identity card, since the list fetches that record as well.
        Launcher.waitFor(() -> Launcher.texts(root).contains("郑医生")
                && HealthPersonalDetailManager.getInstance(list).getLocalData() != null
                && HealthPersonalDetailManager.getInstance(list).getLocalData().hasIdentityCard());
        ListView rows = ((AppointDoctorListFragment) list.getSupportFragmentManager()
                .findFragmentByTag(AppointDoctorListActivity.class.getName())).getListView();
        // Only rows currently laid out as children are searched, and every row naming the doctor
        // is tapped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Launcher.texts(rows.getChildAt(i)).contains("郑医生")) {
                Launcher.tap(rows.getChildAt(i));
            }
        }
        // The doctor page is started some time after the tap, so its intent is polled for before
        // it is taken.
        Launcher.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent detail = shadowOf(list).getNextStartedActivity();
        AppointDoctorDetailActivity doctor = Robolectric.buildActivity(AppointDoctorDetailActivity.class, detail).setup().get();
        Launcher.tap(doctor.findViewById(R.id.doctor_detail_btn_go_now));
        Intent time = shadowOf(doctor).getNextStartedActivity();
        // The started intent must name the time picker; it carries the extras the picker opens
        // with.
        assertEquals(AppointTimeActivity.class.getName(), time.getComponent().getClassName());
        return time;
    }

    /**
     * Builds the picker and blocks until its grid has an adapter, which happens once the schedule
     * arrives from the server.
     */
    private static AppointTimeActivity open(Intent intent) throws Exception {
        AppointTimeActivity activity = Robolectric.buildActivity(AppointTimeActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.appoint_time_gridview);
        Launcher.waitFor(() -> grid.getAdapter() != null);
        return activity;
    }

    /**
     * Joins the grid's time labels with single spaces and stops at the first null item, so empty
     * trailing cells are dropped. For example, three slots give "09:00 10:00 11:00".
     */
    private static String times(GridView grid) {
        StringBuilder times = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount() && grid.getAdapter().getItem(i) != null; i++) {
            times.append(i == 0 ? "" : " ").append(((AppointTimeItem) grid.getAdapter().getItem(i)).time);
        }
        return times.toString();
    }
}
