/*
 * Books a clinic visit end to end. The booking form opens with the doctor, clinic and price in its
 * extras and sends the user to the date screen. The chosen day and time come back as a result, and
 * submitting opens the pay screen. Paying with the preselected method must leave an unpaid order
 * on the stub server. read finds that order by scanning the server's order detail pages, and the
 * order must be priced at the clinic price from the extras.
 */
package me.garsavio.family.offlineclinic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.family.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineClinicInfoCreateActivityTest {

    @Test
    public void aBookedVisitBecomesAnUnpaidClinicOrderOnTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        // Booking asks for a signed-in user.
        User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
        try {
            // A clinic expert's "appoint now" opens it this way.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), OfflineClinicInfoCreateActivity.class,
                    "clinic_doctor_id", "cd1", "f4", "d300", "clinic_appoint_info_id", "1", "f5", "吴医生",
                    "f3", "示例诊所", "clinic_address", "示例路1号", "clinic_price", "50");
            OfflineClinicInfoCreateActivity create =
                    Robolectric.buildActivity(OfflineClinicInfoCreateActivity.class, intent).setup().get();
            // The choose-time view starts the date screen for a result; that pending request is
            // taken so its result can be delivered back later.
            create.findViewById(R.id.appoint_clinic_choose_time).performClick();
            ShadowActivity.IntentForResult dates = shadowOf(create).getNextStartedActivityForResult();
            assertEquals(OfflineClinicDateActivity.class.getName(), dates.intent.getComponent().getClassName());
            // The date screen shows the weekdays over the month's days.
            OfflineClinicDateActivity date = Robolectric.buildActivity(OfflineClinicDateActivity.class, dates.intent).setup().get();
            GridView week = (GridView) date.findViewById(R.id.appoint_time_week_gridview);
            // One cell for each weekday.
            assertEquals(7, week.getAdapter().getCount());
            assertTrue(Launcher.shows(week, "日") && Launcher.shows(week, "六"));
            // The date screen hands back the day and time picked.
            shadowOf(create).receiveResult(dates.intent, Activity.RESULT_OK,
                    new Intent().putExtra("h12", "2027-01-05").putExtra("h13", "09:30"));
            ((EditText) create.findViewById(R.id.offline_clinic_appoint_name)).setText("张三");
            ((EditText) create.findViewById(R.id.offline_clinic_appoint_id)).setText("11010519491231002X");
            ((EditText) create.findViewById(R.id.offline_clinic_appoint_phone)).setText("13800000000");
            // With the time, name, identity card and phone filled in, submitting starts the pay
            // screen directly.
            create.findViewById(R.id.ehr_profile_btn_submit).performClick();
            Intent payIntent = shadowOf(create).getNextStartedActivity();
            assertNotNull(payIntent);
            assertEquals(ClinicServicePayActivity.class.getName(), payIntent.getComponent().getClassName());

            ClinicServicePayActivity pay = Robolectric.buildActivity(ClinicServicePayActivity.class, payIntent).setup().get();
            assertEquals("吴医生", ((TextView) pay.findViewById(R.id.clinic_doctor_name)).getText().toString());
            // The time shows as the returned day and time joined by one space.
            assertTrue(((TextView) pay.findViewById(R.id.appointment_time)).getText().toString().contains("2027-01-05 09:30"));
            TextView payButton = (TextView) pay.findViewById(R.id.payment_confirm);
            // The pay button becomes clickable once the quote has loaded. It is polled for up to
            // 100 rounds of 50 ms sleep and 100 ms of looper time.
            for (int i = 0; i < 100 && !payButton.isClickable(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // The quote names its ways to pay: with no balance to cover it, Alipay comes chosen.
            Launcher.waitFor(() -> ((RadioButton) pay.findViewById(R.id.payment_radiobutton_alipay)).isChecked());
            assertTrue(((RadioButton) pay.findViewById(R.id.payment_radiobutton_alipay)).isChecked());
            payButton.performClick();
            // Stays null until a detail page of a clinic appointment order is found.
            String order = null;
            for (int i = 0; i < 100 && order == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Each round tries order IDs 1 to 19; an ID with no order makes read return null
                // and is skipped.
                for (int id = 1; id < 20 && order == null; id++) {
                    String detail = read(server.host() + "/api/v5/order/" + id + "/detail");
                    if (detail != null && detail.contains("clinic_appointment")) {
                        order = detail;
                    }
                }
            }
            assertNotNull("no clinic order reached the server", order);
            assertTrue(order, order.contains("11010519491231002X") && order.contains("2027-01-05 09:30"));
            // Status "n" is the unpaid state the order is expected to keep.
            assertTrue(order, order.contains("\"status\":\"n\""));
            // Priced at the clinic doctor's own price.
            assertTrue(order, order.contains("\"need_pay\":50.0"));
            // The order says to pay: the first Pay went on to Alipay, whose stand-in never pays.
            Launcher.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /**
     * Fetches a URL's body as UTF-8 text, or returns null on any exception, such as the error that
     * an HTTP error status raises when the stream is opened.
     */
    private static String read(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reading stops at end of stream, where read returns -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
