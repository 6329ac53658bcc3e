/*
 * One flow through the pay flag of the thanks screen. The test waits for the amounts and chooses
 * the second one by tapping its label. It checks the default words, replaces them with WORDS, and
 * submits to reach ThankDoctorPayActivity. It then pays with Alipay and polls order 2 until it is
 * a reward_doctor order. The order must hold the doctor id, a price of 10, need_pay 10.0 and the
 * words. The order's status must stay "n", and the pay screen must stay open.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
public class ThankDoctorPayActivityTest {

    /**
     * These words replace the form's default text, and the order detail must contain them
     * verbatim.
     */
    private static final String WORDS = "谢谢王医生，孩子好多了";

    /** Thanking a doctor: the chosen amount and the written words go to the pay screen, which orders them; the order stays unpaid. */
    @Test
    public void theChosenAmountAndWordsAreOrderedAndStayUnpaid() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            User.getUser(app).setIsLoggedIn(true);
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_THANK_DOCTOR")
                    .setPackage(app.getPackageName()).putExtra("f4", "d7").putExtra("thank_doc_is_pay", true);
            ThankDoctorActivity activity = Robolectric.buildActivity(ThankDoctorActivity.class, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            for (int i = 0; i < 600 && !texts(root).contains("10元"); i++) {
                idle();
            }
            ThankDoctorMessageListFragment thanks = null;
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ThankDoctorMessageListFragment) {
                    thanks = (ThankDoctorMessageListFragment) f;
                }
            }
            // Child 1, the second amount cell, is the one the order is later checked to price at
            // 10.
            ViewGroup prices = thanks.mPriceRadioGroup;
            // A tap on the amount's label chooses its cell.
            Launcher.tap(prices.getChildAt(1).findViewById(R.id.cell_thank_doc_price_rb_text));
            EditText words = thanks.mMessageView;
            // The message field starts with this default text before the test overwrites it.
            assertEquals("医生辛苦了", words.getText().toString());
            words.setText(WORDS);
            Launcher.tap(thanks.mSubmitButton);
            // The pay screen's intent is read right after the tap, so submitting has to start it
            // synchronously.
            Intent pay = shadowOf(activity).getNextStartedActivity();
            assertEquals(ThankDoctorPayActivity.class.getName(), pay.getComponent().getClassName());

            ThankDoctorPayActivity payActivity = Robolectric.buildActivity(ThankDoctorPayActivity.class, pay).setup().get();
            // Twenty rounds, about one second of real time, let the pay screen load before its
            // payment controls are tapped.
            for (int i = 0; i < 20; i++) {
                idle();
            }
            Launcher.tap(payActivity.findViewById(R.id.payment_radiobutton_alipay));
            Launcher.tap(payActivity.findViewById(R.id.payment_button_pay));
            String order = "";
            // The order is read again each round, up to 100 rounds, until its type shows it came
            // from this payment.
            for (int i = 0; i < 100 && !order.contains("\"order_type\":\"reward_doctor\""); i++) {
                idle();
                order = read(server.host() + "/api/v5/order/2/detail");
            }
            assertTrue(order, order.contains("\"order_type\":\"reward_doctor\""));
            // The doctor id and price sit inside a JSON string within the order's JSON, so their
            // quotes appear escaped as \" in the response text.
            assertTrue(order, order.contains("\\\"doctor_id\\\":\\\"d7\\\""));
            assertTrue(order, order.contains("\\\"price\\\":10"));
            // Priced at the amount chosen.
            assertTrue(order, order.contains("\"need_pay\":10.0"));
            assertTrue(order, order.contains(WORDS));
            // Further rounds let the failed payment settle before the order's status is read.
            for (int i = 0; i < 20; i++) {
                idle();
            }
            assertTrue(read(server.host() + "/api/v5/order/2/status_info").contains("\"status\":\"n\""));
            assertFalse(payActivity.isFinishing());
        } finally {
            // Resets the logged-in flag set at the start.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    private static void idle() throws InterruptedException {
        // One round: 50 ms of real sleep and 10 ms of looper time.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
