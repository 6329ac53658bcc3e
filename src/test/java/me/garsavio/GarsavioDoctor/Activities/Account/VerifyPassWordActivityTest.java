/*
 * Runs the change-phone chain VerifyPassWordActivity, then ModifyPhoneActivity, then
 * VerifyNewPhoneActivity against an ApiServer started by Launcher. Each screen is built from the
 * intent the previous one started. waitForStart and toastAfter poll between real sleeps and
 * main-looper advances, so replies from the server can arrive. fingerSized checks a button's label
 * and touch size before it is tapped. The test seeds two accounts, a balance and the day's sign-in
 * prize. It then expects another account's password and a wrong code to be refused, and the issued
 * code to move the shared User to the new number with its balance and coins kept.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the phone: the password, then the new number, then the code sent to it; each step's
 * button shows its word and takes a finger.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyPassWordActivityTest {

    /**
     * Returns the next intent the activity starts, or null after 100 rounds of a 50 ms sleep and a
     * 100 ms looper advance, about 5 s of real time. Each round takes at most one intent off the
     * queue, so an earlier unrelated start would be returned instead of the one expected.
     */
    private static Intent waitForStart(android.app.Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Waits until the latest toast text differs from before, then returns it, or returns the
     * unchanged text after 100 rounds. String.valueOf turns a missing toast into the string
     * "null", so passing "null" waits for the first toast of the test.
     */
    private static String toastAfter(String before) throws InterruptedException {
        for (int i = 0; i < 100 && before.equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The button, once it is checked to show its word and be wide and tall enough for a finger. */
    private static android.view.View fingerSized(android.view.View button, String word) {
        // density converts dp to pixels: at density 2.0 the button must be wider than 400 px and
        // at least 96 px tall. isShown also requires every ancestor to be visible and the view to
        // be attached.
        float dp = button.getResources().getDisplayMetrics().density;
        assertEquals(word, ((TextView) button).getText().toString());
        assertTrue(button.isShown() && button.getWidth() > 200 * dp && button.getHeight() >= 48 * dp);
        return button;
    }

    @Test
    public void thePasswordLeadsToTheNewNumberAndItsCode() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            // A registered account: only its password signs in, not another account's.
            Launcher.post(server.host() + "/api/accounts/register/", "username=13800138009&password1=other1&password2=other1");
            Launcher.post(server.host() + "/api/accounts/login/", "username=13800138009&password=other1");
            Launcher.post(server.host() + "/api/accounts/register/", "username=13800138000&password1=secret1&password2=secret1");
            // A raw connection so the 200 can be asserted; this is the last login, so what follows
            // concerns the 13800138000 account.
            HttpURLConnection c = (HttpURLConnection) new URL(server.host() + "/api/accounts/login/").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write("username=13800138000&password=secret1".getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
            // The account's balance, by the test's own call, and its day's sign-in prize, as the home asks it.
            Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 12.0);
            // The coin total of 5 checked at the end is expected to come from this prize.
            Launcher.read(server.host() + "/api/gold/get_everyday_login_prize_info/");
            // Mirrors the server login on the app's User, with the old number as the username.
            user.setUsername("13800138000");
            user.setPassword("secret1");
            user.setIsLoggedIn(true);

            // The settings screen's change-phone row opens the password check.
            VerifyPassWordActivity verify = Robolectric.buildActivity(VerifyPassWordActivity.class).setup().get();
            ((TextView) verify.findViewById(R.id.verify_pwd_edittext)).setText("other1");
            verify.findViewById(R.id.verify_pwd_btn_confirm).performClick();
            // Passing "null" waits for the first toast of the test, which must be the
            // wrong-password answer.
            assertEquals("wrong password", toastAfter("null"));

            ((TextView) verify.findViewById(R.id.verify_pwd_edittext)).setText("secret1");
            verify.findViewById(R.id.verify_pwd_btn_confirm).performClick();
            // Only the right password starts the next screen, and its intent must carry a non-null
            // ARG_TOKEN.
            Intent modify = waitForStart(verify);
            assertNotNull(modify);
            assertEquals(ModifyPhoneActivity.class.getName(), modify.getComponent().getClassName());
            assertNotNull(modify.getStringExtra("ARG_TOKEN"));

            ModifyPhoneActivity phone = Robolectric.buildActivity(ModifyPhoneActivity.class, modify).setup().get();
            // The field is reached directly on the activity, not looked up by view id.
            phone.newPhoneNumET.setText("13900139000");
            // fingerSized asserts before the tap, so a mislabelled or undersized button fails here
            // rather than after the click.
            Launcher.tap(fingerSized(phone.findViewById(R.id.btn_new_phone_confirm), "Confirm"));
            Intent code = waitForStart(phone);
            assertNotNull(code);
            assertEquals(VerifyNewPhoneActivity.class.getName(), code.getComponent().getClassName());
            // The new number goes on under the g12 extra.
            assertEquals("13900139000", code.getStringExtra("g12"));

            // Only the code the server sent to the new number changes it.
            VerifyNewPhoneActivity newPhone = Robolectric.buildActivity(VerifyNewPhoneActivity.class, code).setup().get();
            ((TextView) newPhone.findViewById(R.id.verify_code_et)).setText("1");
            Launcher.tap(fingerSized(newPhone.findViewById(R.id.verify_confirm_btn), "Confirm"));
            // The last toast before this tap is expected to be activate_text1, so the wait ends on
            // the next toast, the answer to the wrong code.
            assertEquals("wrong verification code", toastAfter(phone.getString(R.string.activate_text1)));
            // A refused code leaves the User on the old number.
            assertEquals("13800138000", user.getUsername());

            // With the code sent, the account signs in again at its new number and keeps its balance and coins.
            com.google.gson.JsonArray changes = Launcher.collections(server).getAsJsonArray("phone_changes");
            ((TextView) newPhone.findViewById(R.id.verify_code_et)).setText(changes.get(changes.size() - 1).getAsJsonObject().get("code").getAsString());
            // The issued code, read from the newest phone_changes entry, was just typed in; this
            // button's size was already checked above.
            newPhone.findViewById(R.id.verify_confirm_btn).performClick();
            Intent center = waitForStart(newPhone);
            assertNotNull(center);
            // The user center opens through an implicit action, so it is resolved within the app's
            // own package to show that some activity there answers it.
            assertEquals("me.garsavio.GarsavioIntent.ACTION_USERCENTER", center.getAction());
            assertNotNull(center.setPackage(newPhone.getPackageName()).resolveActivity(newPhone.getPackageManager()));
            assertEquals("13900139000", user.getUsername());
            // The balance seeded before the change is still reported for the account at its new
            // number.
            assertTrue(Launcher.read(server.host() + "/api/v7/get_balance/").contains("\"balance\":12.0"));
            assertTrue(Launcher.read(server.host() + "/api/gold/info").contains("\"total_coin\":5,"));
        } finally {
            // Signs out and stops the server even when an assertion fails, so neither carries into
            // another test.
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
