/*
 * Walks the phone consultation booking. PhoneServicePayActivity is built, with the user logged in,
 * from a ClinicDoctorDetail passed as z13 and the extra z4. Its time row opens
 * PhoneServiceTimesNewFragment, and the chosen time is kept as the tag of the time text view. The
 * first test then enters a phone number, confirms the dialog tagged "refund" and follows the
 * started intent into DoctorServicePayActivity. It pays from the balance, checks the server's
 * newest phone order and its validate endpoint, and checks that a new picker disables the booked
 * slot. The second test picks a grid cell for doctor d2.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.ServicePay.DoctorServicePayActivity;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneServicePayActivityTest {

    /**
     * Ten rounds of a 50 ms sleep and a main looper idle, about half a second, so replies handled
     * on background threads can post their results; longer waits call this in a loop.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Booking a phone consultation from the doctor's intro (its "appoint" button): the time
     * picker offers the doctor's first time that no order holds, and once the stand-in server
     * accepts it the booking goes on to payment with that time and the phone number. Paid from
     * the balance, the call holds its hour: the picker offers it no more and the stand-in refuses it.
     */
    @Test
    public void picksTheFirstFreeTimeAndGoesOnToPay() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // The test's own call gives the user a balance that pays the call.
            Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 100);
            ClinicDoctorDetail doctor = new ClinicDoctorDetail();
            doctor.mDoctorId = "d1";
            doctor.mDoctorName = "Wang Li";
            doctor.mTelephoneService = new ClinicDoctorDetail.PhoneService();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneServicePayActivity.class)
                    .putExtra("z13", doctor).putExtra("z4", "inquiry");
            PhoneServicePayActivity activity = Robolectric.buildActivity(PhoneServicePayActivity.class, intent)
                    .setup().get();
            idle();

            assertFalse(activity.isFinishing());
            // The appointment time row shows its word below the duration grid, with a size a finger can tap.
            View timeRow = activity.findViewById(AppResourceIds.IdRes2.phone_service_layout_appoint_time);
            // isShown plus a nonzero width and height check that the row is laid out with a
            // tappable size, not merely present in the tree.
            assertTrue(timeRow.isShown() && timeRow.getWidth() > 0 && timeRow.getHeight() > 0);
            timeRow.performClick();
            idle();
            Fragment picker = activity.getSupportFragmentManager()
                    .findFragmentByTag(PhoneServiceTimesNewFragment.class.getName());
            assertNotNull(picker);
            // Clicking the grid's head view takes the first free time, which is read back from the
            // time view's tag below.
            picker.getView().findViewById(AppResourceIds.IdRes2.phone_service_times_grid_head).performClick();
            idle();
            TextView time = (TextView) activity.findViewById(AppResourceIds.IdRes2.phone_service_tv_appoint_time);
            // The chosen time lives in the view's tag, not its text; the same value must later
            // reach the pay intent and the server's order.
            assertEquals("2026-12-20 11:00", time.getTag());

            ((EditText) activity.findViewById(AppResourceIds.IdRes2.phone_service_edit_phone_num)).setText("13800000000");
            activity.findViewById(AppResourceIds.IdRes2.phone_service_btn_start).performClick();
            idle();
            // The start button shows a confirmation fragment tagged "refund"; its positive button
            // is found through getIdentifier by the name positive_button.
            CYAlertDialogFragment confirm = (CYAlertDialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("refund");
            confirm.getDialog().findViewById(activity.getResources()
                    .getIdentifier("positive_button", "id", activity.getPackageName())).performClick();
            Intent next = null;
            // Polls for the intent started once the server accepts the time, up to 100 rounds of
            // idle(), about 50 s.
            for (int i = 0; i < 100 && next == null; i++) {
                idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(next);
            assertEquals(DoctorServicePayActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("2026-12-20 11:00", next.getStringExtra("clinic_appoint_time"));
            assertEquals("13800000000", next.getStringExtra("g12"));
            // g12 must carry the typed number and f4 the doctor id d1 set on the detail above.
            assertEquals("d1", next.getStringExtra("f4"));

            DoctorServicePayActivity pay = Robolectric.buildActivity(DoctorServicePayActivity.class, next).setup().get();
            View balance = pay.findViewById(pay.getResources().getIdentifier("payment_radiobutton_balance", "id", pay.getPackageName()));
            Launcher.waitFor(balance::isShown);
            Launcher.tap(balance);
            Launcher.tap(pay.findViewById(pay.getResources().getIdentifier("payment_button_pay", "id", pay.getPackageName())));
            // A one-element array lets the lambda keep the success intent across polls, since
            // locals captured by a lambda must be effectively final.
            Intent[] paid = new Intent[1];
            String success = PhonePaySuccessActivity.class.getName();
            Launcher.waitFor(() -> {
                Intent started = shadowOf(pay).getNextStartedActivity();
                // Each poll removes one started intent; it is kept only when it resolves to
                // PhonePaySuccessActivity, otherwise the earlier value stays, so intents to other
                // screens are skipped.
                paid[0] = started != null && success.equals(started.resolveActivity(pay.getPackageManager()).getClassName()) ? started : paid[0];
                return paid[0] != null;
            });
            assertEquals(success, paid[0].resolveActivity(pay.getPackageManager()).getClassName());
            com.google.gson.JsonArray phones = Launcher.collections(server).getAsJsonArray("phone_orders");
            // The last entry of phone_orders is taken as the order just booked; its order_id must
            // equal the h14 extra of the success intent.
            com.google.gson.JsonObject booked = phones.get(phones.size() - 1).getAsJsonObject();
            assertEquals(booked.get("order_id").getAsString(), paid[0].getStringExtra("h14"));
            assertEquals("2026-12-20 11:00", booked.get("inquiry_time").getAsString());
            // The validate endpoint must now report success false for d1 at that time, since the
            // paid order holds the slot; %20 encodes the space in the time.
            assertTrue(Launcher.read(server.host() + "/v1/telephone/time/subscribe/validate?doctor_id=d1&start_time=2026-12-20%2011:00")
                    .contains("\"success\":false"));
            // A second activity built from the same intent reopens the picker after the booking.
            PhoneServicePayActivity again = Robolectric.buildActivity(PhoneServicePayActivity.class, intent).setup().get();
            idle();
            again.findViewById(AppResourceIds.IdRes2.phone_service_layout_appoint_time).performClick();
            idle();
            Fragment times = again.getSupportFragmentManager().findFragmentByTag(PhoneServiceTimesNewFragment.class.getName());
            android.widget.GridView grid = (android.widget.GridView) times.getView().findViewById(AppResourceIds.IdRes2.phone_service_times_grid_view);
            // Grid position 1 must now be disabled, which is how the picker stops offering the
            // slot just paid for.
            assertFalse(grid.getAdapter().isEnabled(1));
        } finally {
            server.stop();
        }
    }

    /** Another doctor's phone hours are offered by day: a time tapped in the picker is the one booked. */
    @Test
    public void offersAnotherDoctorsHours() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            ClinicDoctorDetail doctor = new ClinicDoctorDetail();
            doctor.mDoctorId = "d2";
            doctor.mDoctorName = "Zhao Min";
            doctor.mTelephoneService = new ClinicDoctorDetail.PhoneService();
            PhoneServicePayActivity activity = Robolectric.buildActivity(PhoneServicePayActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PhoneServicePayActivity.class)
                            .putExtra("z13", doctor).putExtra("z4", "inquiry")).setup().get();
            idle();
            activity.findViewById(AppResourceIds.IdRes2.phone_service_layout_appoint_time).performClick();
            idle();
            Fragment picker = activity.getSupportFragmentManager()
                    .findFragmentByTag(PhoneServiceTimesNewFragment.class.getName());
            android.widget.GridView times = (android.widget.GridView) picker.getView()
                    .findViewById(AppResourceIds.IdRes2.phone_service_times_grid_view);
            // The grid must already show 15:00 before any cell is tapped.
            assertTrue(Launcher.shows(times, "15:00"));
            // Taps position 1 with id 1 and a null view; the tag checked below must be that cell's
            // time on its day.
            times.performItemClick(null, 1, 1);
            idle();
            assertEquals("2026-12-22 15:00",
                    activity.findViewById(AppResourceIds.IdRes2.phone_service_tv_appoint_time).getTag());
        } finally {
            server.stop();
        }
    }
}
