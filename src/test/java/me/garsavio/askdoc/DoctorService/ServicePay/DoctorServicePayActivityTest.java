/*
 * End-to-end tests of DoctorServicePayActivity against the API server. The first test hands a
 * phone booking over through intent extras and waits for the doctor info. It then checks the shown
 * price and name, pays with Alipay, and expects a failure toast while order 2 on the server stays
 * unpaid at the booking's price, with the booking's phone. The second test registers and logs in a
 * new account, sets its balance, and buys from ClinicDoctorHomeActivity. It pays from the balance
 * and follows the started intents to the questionnaire web page, whose posted description ends up
 * on the account's question. Both tests log out and stop the server in finally.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoctorServicePayActivityTest {

    private static void idle() throws InterruptedException {
        // One round only: 50 ms real sleep and 100 ms of looper time. Callers loop it up to 100
        // times under their own conditions.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The phone booking goes on to pay for the call length chosen: the screen shows its price,
     * the user chooses Alipay and pays; the order is made for that call and, as the Alipay
     * stand-in never pays, it stays unpaid and the screen says so.
     */
    @Test
    public void aBookedCallIsPricedAndStaysUnpaidWithAlipay() throws Exception {
        ApiServer server = Launcher.startServer();
        // The user is fetched before try, so finally can reset its logged-in flag.
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            // As PhoneServicePayActivity hands a booking over.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorServicePayActivity.class)
                    .putExtra("f4", "d1").putExtra("f5", "Wang Li").putExtra("arg_service_type", "inquiry")
                    .putExtra("arg_phone_type", "inquiry").putExtra("arg_inquiry_minutes", 15)
                    .putExtra("g9", 45.0).putExtra("clinic_appoint_time", "2026-12-20 11:00")
                    .putExtra("g12", "13800000000");
            // The 45.0 put under "g9" is the value the price view and the order's need_pay are
            // checked against below.
            DoctorServicePayActivity activity = Robolectric.buildActivity(DoctorServicePayActivity.class, intent)
                    .setup().get();
            // Polls up to 100 rounds, about five seconds of real time, until the doctor info view
            // becomes visible.
            for (int i = 0; i < 100 && activity.mDocInfoView.getVisibility() != View.VISIBLE; i++) {
                idle();
            }
            assertEquals(View.VISIBLE, activity.mDocInfoView.getVisibility());
            // startsWith accepts "45", "45.0" or a suffixed form. The assertion message is the
            // shown text.
            assertTrue(activity.mPriceView.getText().toString(), activity.mPriceView.getText().toString().startsWith("45"));
            assertEquals("Wang Li", activity.mNameView.getText().toString());

            // The payment ids are resolved by name at run time; an unknown name gives 0, and
            // findViewById then returns null.
            View pay = activity.mPaymentFragment.getView();
            ((RadioButton) pay.findViewById(activity.getResources()
                    .getIdentifier("payment_radiobutton_alipay", "id", activity.getPackageName()))).setChecked(true);
            pay.findViewById(activity.getResources()
                    .getIdentifier("payment_button_pay", "id", activity.getPackageName())).performClick();
            String failed = "订单支付失败";
            // Waits up to 100 rounds for the failure toast to be the latest one shown.
            for (int i = 0; i < 100 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
                idle();
            }
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
            // A failed payment leaves the screen open.
            assertFalse(activity.isFinishing());
            // Order 2's detail is read straight over HTTP. The \A delimiter makes the Scanner
            // return the whole body as one token.
            try (InputStream in = new URL(server.host() + "/api/v5/order/2/detail").openStream()) {
                String order = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(order, order.contains("\"need_pay\":45.0"));
                assertTrue(order, order.contains("\"status\":\"n\""));
                assertTrue(order, order.contains("13800000000"));
            }
        } finally {
            // Resets the flag set at the start, whether or not the test passed.
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * A text consultation bought from the doctor's home and paid from the balance is the new
     * account's question to that doctor: the screen opens its questionnaire page, which names the
     * doctor and takes the description, and the user's question list holds it.
     */
    @Test
    public void aTextConsultationPaidFromTheBalanceIsTheAccountsQuestion() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            // The account is created and logged in on the server through form posts before the
            // app's own user is flagged as logged in.
            Launcher.post(server.host() + "/api/accounts/register/", "username=13900139078&password1=secret9&password2=secret9");
            Launcher.post(server.host() + "/api/accounts/login/", "username=13900139078&password=secret9");
            user.setIsLoggedIn(true);
            // The test's own call puts 50 on the new account's balance.
            Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 50);
            Intent home = new Intent(RuntimeEnvironment.getApplication(), me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity.class)
                    .putExtra("f4", "d1").putExtra("f5", "Wang Li");
            android.app.Activity doctor = Robolectric.buildActivity(me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity.class, home).setup().get();
            View buy = doctor.findViewById(doctor.getResources().getIdentifier("doc_home_tv_pay_buy", "id", doctor.getPackageName()));
            // The buy button is tapped only once it is shown, which happens after the home screen
            // has loaded.
            Launcher.waitFor(() -> buy.isShown());
            Launcher.tap(buy);
            // The pay screen's intent is read right after the tap, so the tap has to start it
            // synchronously.
            Intent intent = shadowOf(doctor).getNextStartedActivity();
            // resolveActivity maps the intent to its activity whether it names a component or only
            // an action.
            assertEquals(DoctorServicePayActivity.class.getName(), doctor.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            DoctorServicePayActivity activity = Robolectric.buildActivity(DoctorServicePayActivity.class, intent).setup().get();
            RadioButton balance = (RadioButton) activity.mPaymentFragment.getView().findViewById(activity.getResources()
                    .getIdentifier("payment_radiobutton_balance", "id", activity.getPackageName()));
            // The balance option is tapped only once the payment fragment shows it.
            Launcher.waitFor(() -> balance.isShown());
            Launcher.tap(balance);
            Launcher.tap(activity.mPaymentFragment.getView().findViewById(activity.getResources()
                    .getIdentifier("payment_button_pay", "id", activity.getPackageName())));
            Launcher.waitFor(activity::isFinishing);
            // The caller is told of the payment as the screen closes.
            assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // Paid, the payment goes back to the home, then the screen opens the question's page.
            assertEquals("me.garsavio.GarsavioIntent.ACTION_HOME", shadowOf(activity).getNextStartedActivity().getAction());
            // Started intents are queued in order, so after the home intent comes the question's
            // page.
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(me.garsavio.base.activity.CommonWebViewActivity40.class.getName(),
                    activity.getPackageManager().resolveActivity(page, 0).activityInfo.name);
            String list = Launcher.read(server.host() + "/api/problem/");
            assertTrue(list, list.contains("\"doc_id\":\"d1\""));
            // A new account has only this question, so element 0 of the list is the one just
            // bought.
            String id = com.google.gson.JsonParser.parseString(list).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
            // The page's "z5" extra carries the questionnaire path with the new problem id
            // appended.
            assertEquals("/clinic/v4/questionnaire/detail_user/?problem_id=" + id, page.getStringExtra("z5"));
            me.garsavio.base.activity.CommonWebViewActivity40 web = Robolectric.buildActivity(me.garsavio.base.activity.CommonWebViewActivity40.class, page).setup().get();
            // Half a second of looper time lets the web view fragment load its URL.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            String url = shadowOf(web.getWebViewFragment().getWebView()).getLastLoadedUrl();
            // The loaded URL is fetched over HTTP to check that it names the doctor; the
            // description is then posted to the same URL.
            assertTrue(url, Launcher.read(url).contains("Wang Li"));
            Launcher.post(url, "text=Fever+for+two+days");
            // The question's detail is read back to confirm the posted text and the clinic were
            // stored on it.
            String asked = Launcher.read(server.host() + "/api/problem/detail/user_view/?problem_id=" + id);
            // In the doctor's clinic.
            assertTrue(asked, asked.contains("Fever for two days") && asked.contains("\"clinic_name\":\"Pediatrics\""));
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
