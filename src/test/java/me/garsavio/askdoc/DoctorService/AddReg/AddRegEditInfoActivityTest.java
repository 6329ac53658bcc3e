/*
 * Robolectric tests for the registration edit screen, each run against an ApiServer that Launcher
 * starts and that a finally block stops. The helpers do four jobs: they run the main looper in
 * real time so server replies can land, bind the upload service the photo picker needs, read a
 * server URL as one string, and find a ListView in a view tree. One test follows the status
 * screen's "view detail" link into the edit screen and checks the time that registration holds.
 * The other fills the form, picks a half-day and submits it, then checks the stored record over
 * HTTP. It then pays from the balance and follows the new list row to its status screen.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.AskDoctor.UploadImageForStartAskService;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddRegEditInfoActivityTest {

    /**
     * Sleeps 50 ms and then drains the main looper, ten times over, so about half a second of real
     * time passes; the sleep lets work finished on other threads, such as server replies, post
     * back before each drain.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void bindUploads() {
        // The screens under test need a signed-in user, so the user is marked logged in before
        // anything is built.
        User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
        // The photo picker binds the upload service, as Android would start it.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The intent must match the one the app binds: action "upload_image_service" limited to
        // the app's package. The shadow maps that intent to the service's binder, so bindService
        // connects without a real service start.
        Intent bind = new Intent("upload_image_service").setPackage(app.getPackageName());
        UploadImageForStartAskService service = Robolectric.setupService(UploadImageForStartAskService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, UploadImageForStartAskService.class), service.onBind(bind));
    }

    private static String read(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter makes the Scanner return the whole stream as a single token. On
            // IOException the method returns an empty string, so a caller polling with contains
            // sees false and keeps waiting.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            return "";
        }
    }

    private static ListView listIn(android.view.View view) {
        // The search is depth-first, and children come before the view itself. For a view that is
        // not a ViewGroup the loop runs zero times. The result is the first ListView in child
        // order, or null if there is none.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    /** A waiting registration's "view detail" opens its edit screen with the time it holds. */
    @Test
    public void aHeldRegistrationShowsItsTimeToChange() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            bindUploads();
            // Registration "2" is opened through the navigator's intent builder, the way the app
            // opens it.
            AddRegStatusActivity status = Robolectric.buildActivity(AddRegStatusActivity.class,
                    me.garsavio.G7Annotation.Navigator.NV.buildIntent(RuntimeEnvironment.getApplication(),
                            AddRegStatusActivity.class, "add_reg_id", "2")).setup().get();
            // The "view detail" link is only shown after the server's reply, so the test waits for
            // it before clicking.
            Launcher.waitFor(() -> status.findViewById(R.id.add_reg_tv_view_detail).isShown());
            status.findViewById(R.id.add_reg_tv_view_detail).performClick();
            // Robolectric records started activities instead of launching them, so the edit screen
            // is built by hand from the captured intent.
            Intent edit = shadowOf(status).getNextStartedActivity();
            AddRegEditInfoActivity activity = Robolectric.buildActivity(AddRegEditInfoActivity.class, edit).setup().get();
            idle();
            // The time text is filled from the server's copy of registration 2, which is why the
            // looper is idled first.
            assertEquals("2026-12-22 下午", ((TextView) activity.findViewById(R.id.add_reg_tv_time)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * A registration with a doctor, opened as the doctor's pay panel opens it: the time picker
     * offers the doctor's free half-days (the morning another registration holds is not offered),
     * the request is stored by the server as unpaid, and payment opens for it. Paid from the
     * balance, it waits for the doctor: its row in the registration list opens its status, not payment.
     */
    @Test
    public void storesTheRegistrationWithTheChosenTimeAndGoesOnToPay() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            bindUploads();
            // The test's own call gives the user a balance that pays the registration.
            Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 100);
            // These extras carry the values the pay panel passes: "d1", "Wang Li" and 30.0 under
            // the keys f4, f5 and g9.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRegEditInfoActivity.class)
                    .putExtra("f4", "d1").putExtra("f5", "Wang Li").putExtra("g9", 30.0);
            AddRegEditInfoActivity activity = Robolectric.buildActivity(AddRegEditInfoActivity.class, intent)
                    .setup().get();
            idle();
            ((EditText) activity.findViewById(R.id.add_reg_et_disease_detail)).setText("rash on the arm");
            ((EditText) activity.findViewById(R.id.add_reg_et_cellphone)).setText("13800000000");

            activity.findViewById(R.id.add_reg_tv_time).performClick();
            idle();
            DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("addreg_timeselect_dialog");
            assertNotNull(picker);
            ListView days = (ListView) picker.getDialog().findViewById(R.id.dialog_timeselect_lv);
            // In Robolectric a ListView has no child rows until it is measured and laid out.
            // Laying it out at 480×800 creates the rows, so getChildAt(0) is the first offered
            // day.
            days.measure(0, 0);
            days.layout(0, 0, 480, 800);
            // Another registration holds the first day's morning, so that choice must be disabled.
            assertFalse(days.getChildAt(0).findViewById(R.id.cell_timeselect_rb_am).isEnabled());
            ((RadioButton) days.getChildAt(0).findViewById(R.id.cell_timeselect_rb_pm)).setChecked(true);
            // The select button commits the checked half-day; idling lets the time text update
            // before the assertion.
            picker.getDialog().findViewById(R.id.addreg_timeselec_select).performClick();
            idle();
            assertEquals("2026-12-20 下午", ((TextView) activity.findViewById(R.id.add_reg_tv_time)).getText().toString());

            activity.findViewById(R.id.add_reg_tv_submit).performClick();
            Intent next = null;
            // Polls up to 100 times, each round an idle of about half a second, so the wait for
            // the submit to reach the pay screen can run close to a minute.
            for (int i = 0; i < 100 && next == null; i++) {
                idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(next);
            assertEquals(AddRegPayActivity.class.getName(), next.getComponent().getClassName());
            // The pay intent carries the new registration's id, which is then used to read the
            // stored record from the server's detail endpoint.
            String id = next.getStringExtra("add_reg_id");
            String stored;
            try (InputStream in = new URL(server.host() + "/api/v5/register_apply/" + id + "/detail").openStream()) {
                stored = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
            // The checks match literal JSON text, including key/value spacing, on the raw detail
            // response.
            assertTrue(stored, stored.contains("\"status\":\"i\""));
            assertTrue(stored, stored.contains("\"available_time\":\"2026-12-20\""));
            assertTrue(stored, stored.contains("\"time_type\":\"p\""));
            assertTrue(stored, stored.contains("rash on the arm"));

            AddRegPayActivity pay = Robolectric.buildActivity(AddRegPayActivity.class, next).setup().get();
            android.view.View balance = pay.findViewById(R.id.payment_radiobutton_balance);
            // The balance option appears only after the pay screen's server request returns.
            Launcher.waitFor(balance::isShown);
            Launcher.tap(balance);
            Launcher.tap(pay.findViewById(R.id.payment_button_pay));
            String detail = server.host() + "/api/v5/register_apply/" + id + "/detail";
            // Polls the detail endpoint until payment moves the status to "n"; a failed read gives
            // "" and the loop simply continues.
            Launcher.waitFor(() -> read(detail).contains("\"status\":\"n\""));
            assertTrue(read(detail), read(detail).contains("\"status\":\"n\""));
            AddRegListActivity list = Robolectric.buildActivity(AddRegListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AddRegListActivity.class)).setup().get();
            // The list is found by searching the decor view rather than by view id.
            ListView rows = listIn(list.getWindow().getDecorView());
            // A one-element array is used because the lambda can't assign a local variable; it
            // stays -1 until a matching row is found.
            int[] at = {-1};
            Launcher.waitFor(() -> {
                for (int i = 0; i < rows.getCount(); i++) {
                    Object item = rows.getItemAtPosition(i);
                    // Each poll scans every row and keeps the last index whose AddRegDetail id
                    // equals the new registration's id.
                    at[0] = item instanceof AddRegDetail && id.equals(((AddRegDetail) item).id) ? i : at[0];
                }
                return at[0] >= 0;
            });
            rows.performItemClick(null, at[0], at[0]);
            Intent row = shadowOf(list).getNextStartedActivity();
            // The row's intent is resolved through the package manager, so the assertion holds
            // whether it names its target by action or by class.
            assertEquals(AddRegStatusActivity.class.getName(), row.resolveActivity(list.getPackageManager()).getClassName());
        } finally {
            server.stop();
        }
    }
}
