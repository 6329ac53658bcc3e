/*
 * Tests the emergency-call pay screen. The test creates a call by POSTing to the stub server and
 * pulls its id out of the JSON reply. It opens the pay activity with that id and taps pay with
 * Alipay selected. It then polls the server's order detail until an emergency-call order appears,
 * and checks that the order stays unpaid while the screen stays open. The idle and get helpers
 * come from EmergencyCallPublishActivityTest.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.content.Intent;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class EmergencyCallPayActivityTest {

    /** Paying a published emergency call: the pay screen orders that call, and the payment stand-in leaves it unpaid (no waiting screen). */
    @Test
    public void theCallIsOrderedAndStaysUnpaid() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            HttpURLConnection post = (HttpURLConnection) new URL(server.host() + "/api/v5/emergency_call/create").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            try (OutputStream out = post.getOutputStream()) {
                // Form-encoded body; try-with-resources closes the stream before the reply is
                // read.
                out.write("cellphone=13800000000&clinic_no=1".getBytes(StandardCharsets.UTF_8));
            }
            // With "\\A" as the delimiter, Scanner returns the whole body as one token. The greedy
            // leading .* captures the last "id" value on the line; for example,
            // {"error":0,"id":"7"} yields 7.
            String id = new Scanner(post.getInputStream(), StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()
                    .replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");

            // as the publish screen opens it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmergencyCallPayActivity.class)
                    .putExtra("z0", id).putExtra("g12", "13800000000");
            EmergencyCallPayActivity activity = Robolectric.buildActivity(EmergencyCallPayActivity.class, intent).setup().get();
            EmergencyCallPublishActivityTest.idle(20);
            ((CompoundButton) activity.findViewById(R.id.payment_radiobutton_alipay)).setChecked(true);
            activity.findViewById(R.id.payment_button_pay).performClick();
            // Polls up to 100 times, treating the helper's FileNotFoundException as "no order yet"
            // until the detail holds an emergency-call order.
            String order = "";
            for (int i = 0; i < 100 && !order.contains("\"order_type\":\"emergency_call\""); i++) {
                EmergencyCallPublishActivityTest.idle(1);
                try {
                    order = EmergencyCallPublishActivityTest.get(server, "/api/v5/order/2/detail");
                } catch (java.io.FileNotFoundException e) {
                    order = "";
                }
            }
            assertTrue(order, order.contains("\"order_type\":\"emergency_call\""));
            // The call id sits inside a JSON string in the order body, so its quotes arrive
            // backslash-escaped.
            assertTrue(order, order.contains("\\\"emergency_call_id\\\":\\\"" + id + "\\\""));
            EmergencyCallPublishActivityTest.idle(20);
            // After more idling the order status must still be "n", and the activity must not be
            // finishing, which rules out a move to the waiting screen.
            assertTrue(EmergencyCallPublishActivityTest.get(server, "/api/v5/order/2/status_info").contains("\"status\":\"n\""));
            assertFalse(activity.isFinishing());
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
