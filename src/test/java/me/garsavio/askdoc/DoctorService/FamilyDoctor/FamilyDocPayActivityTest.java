/*
 * Opens the family-doctor purchase screen with a doctor id and name, as a doctor's page would. It
 * waits for the server's price options and checks there are two, one of them three months long.
 * Clicking the first option's button updates the expiry at once. Choosing a payment method and
 * pressing pay then creates a family_doctor order on the stub server. The test reads that order
 * back at order 2 and expects it to stay unpaid while the screen stays open. Every wait is a
 * polling loop over the local idle helper.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.read;
import static me.garsavio.GarsavioDoctor.Launcher.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class FamilyDocPayActivityTest {

    /** Buying a family doctor from the doctor's page: the server's price options, a chosen one is ordered, and the order stays unpaid. */
    @Test
    public void theChosenOptionIsOrderedAndStaysUnpaid() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // as the doctor's page (DocHomePayFragmentV8, service type family_doctor) opens it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyDocPayActivity.class)
                    .putExtra("f4", "d7").putExtra("f5", "王医生");
            FamilyDocPayActivity activity = Robolectric.buildActivity(FamilyDocPayActivity.class, intent).setup().get();
            ViewGroup options = (ViewGroup) activity.findViewById(R.id.family_doc_pay_layout_container);
            for (int i = 0; i < 600 && options.getChildCount() == 0; i++) {
                idle();
            }
            assertEquals(2, options.getChildCount());
            assertTrue(texts(options).toString(), texts(options).contains("三个月"));
            TextView expire = (TextView) activity.findViewById(R.id.expire_time);
            // The expiry is shown before any option is picked. The click below changes it with no
            // idle in between, so the new value is applied synchronously.
            assertEquals("2027-01-15", expire.getText().toString());

            options.getChildAt(0).findViewById(R.id.family_price_button_right).performClick();
            assertEquals("2027-03-15", expire.getText().toString());
            // About a second of idling (20 rounds of at least 50 ms each) lets pending work settle
            // before the payment method is chosen.
            for (int i = 0; i < 20; i++) {
                idle();
            }
            ((CompoundButton) activity.findViewById(R.id.payment_radiobutton_alipay)).setChecked(true);
            activity.findViewById(R.id.payment_button_pay).performClick();
            String order = "";
            // The order only appears after the pay request reaches the server, so the detail is
            // re-read for up to 100 rounds until it names the family_doctor type.
            for (int i = 0; i < 100 && !order.contains("\"order_type\":\"family_doctor\""); i++) {
                idle();
                order = read(server.host() + "/api/v5/order/2/detail");
            }
            assertTrue(order, order.contains("\"order_type\":\"family_doctor\""));
            assertTrue(order, order.contains("quarter"));
            assertTrue(order, order.contains("d7"));
            for (int i = 0; i < 20; i++) {
                idle();
            }
            // After more idling, the order status must still be n and the screen must not be
            // finishing.
            assertTrue(read(server.host() + "/api/v5/order/2/status_info").contains("\"status\":\"n\""));
            assertFalse(activity.isFinishing());
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * One round: a 50 ms real sleep for the server, then main-looper work due in the next 10 ms of
     * Robolectric's clock.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
