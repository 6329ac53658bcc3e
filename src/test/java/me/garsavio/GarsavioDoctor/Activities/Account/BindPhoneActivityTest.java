/*
 * Robolectric tests of binding a phone number to the signed-in account, driven through
 * BindPhoneActivity and then ActivateActivity against a local API server. Each test marks the
 * shared User as signed in, after first registering and logging in on the server when the account
 * must exist there. It opens the bind screen with the extras the user info screen passes, submits
 * a number and waits for the next step. The verification code is read back as the newest entry of
 * the server's recorded verify_codes. Each finally signs the user out and stops the server, so the
 * next test starts signed out.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Test
    public void aFreeNumberGoesOnToItsCode() throws Exception {
        ApiServer server = Launcher.startServer();
        // Fetched before the try so the finally can sign it out whichever step fails.
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setUsername("wx_user");
            user.setIsLoggedIn(true);
            // Opened as the user info screen's bind-phone row opens it.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                    .putExtra("hw28", false).putExtra("need_login_out", false);
            BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
            EditText phone = (EditText) activity.findViewById(R.id.bindphone_textedit_phone);
            // Six digits fail the screen's length check; the toast is asserted straight after the
            // tap with no waiting.
            phone.setText("137001");
            Launcher.tap(activity.findViewById(R.id.bindphone_button_submit));
            assertEquals(activity.getString(R.string.activate_check_not_11), ShadowToast.getTextOfLatestToast());

            phone.setText("13700137000");
            Launcher.tap(activity.findViewById(R.id.bindphone_button_submit));
            Intent activate = null;
            // Up to 100 rounds, each sleeping 50 ms and advancing the main looper 100 ms so posted
            // replies and delayed tasks run, until the activity has started another.
            for (int i = 0; i < 100 && activate == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                activate = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(activate);
            assertEquals(ActivateActivity.class.getName(), activate.getComponent().getClassName());
            // The number reaches the code screen in the z1 extra.
            assertEquals("13700137000", activate.getStringExtra("z1"));
            assertEquals(activity.getString(R.string.activate_text1), ShadowToast.getTextOfLatestToast());

            // Only the code the stand-in sent to that number binds it.
            ActivateActivity confirm = Robolectric.buildActivity(ActivateActivity.class, activate).setup().get();
            com.google.gson.JsonArray codes = Launcher.collections(server).getAsJsonArray("verify_codes");
            // Takes the newest entry of verify_codes, the code sent for this number.
            String code = codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString();
            EditText typed = (EditText) confirm.findViewById(R.id.register_et_captcha);
            // Types a code sure to differ from the real one: 654321 if the real code is 123456,
            // else 123456.
            typed.setText(code.equals("123456") ? "654321" : "123456");
            Launcher.tap(confirm.findViewById(R.id.register_btn_register));
            // The assertion right after the wait is what reports a failure if the toast never
            // came.
            Launcher.waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
            typed.setText(code);
            Launcher.tap(confirm.findViewById(R.id.register_btn_register));
            Launcher.waitFor(confirm::isFinishing);
            assertEquals(confirm.getString(R.string.bindphone_bind_succ), ShadowToast.getTextOfLatestToast());
            // A right code finishes the screen and stores the number on the shared user.
            assertEquals("13700137000", user.getBindPhone());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    /** The number the signed-in account registered with is its own, not bound to another account. */
    @Test
    public void theUsersOwnNumberGoesOnToItsCode() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            // The account's username is the number it will bind, and it is logged in on the server
            // before the screen is used.
            Launcher.post(server.host() + "/api/accounts/register/", "username=13700137001&password1=secret7&password2=secret7");
            Launcher.post(server.host() + "/api/accounts/login/", "username=13700137001&password=secret7");
            user.setUsername("13700137001");
            user.setIsLoggedIn(true);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                    .putExtra("hw28", false).putExtra("need_login_out", false);
            BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.bindphone_textedit_phone)).setText("13700137001");
            activity.findViewById(R.id.bindphone_button_submit).performClick();
            Intent[] activate = new Intent[1];
            // A lambda can only capture effectively final locals, so the one-element array carries
            // the started intent out of it.
            Launcher.waitFor(() -> (activate[0] = shadowOf(activity).getNextStartedActivity()) != null);
            // The latest toast is the assertion message, showing what the screen said if no intent
            // started.
            assertNotNull(ShadowToast.getTextOfLatestToast(), activate[0]);
            assertEquals(ActivateActivity.class.getName(), activate[0].getComponent().getClassName());
            // Its bind-phone coin task was shown done from the start: binding again pays no coins.
            assertTrue(Launcher.read(server.host() + "/api/gold/info").contains("\"attribute\":\"BIND_PHONE\",\"is_finished\":true"));
            ActivateActivity confirm = Robolectric.buildActivity(ActivateActivity.class, activate[0]).setup().get();
            com.google.gson.JsonArray codes = Launcher.collections(server).getAsJsonArray("verify_codes");
            ((EditText) confirm.findViewById(R.id.register_et_captcha)).setText(codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString());
            Launcher.tap(confirm.findViewById(R.id.register_btn_register));
            com.google.gson.JsonObject gold = Launcher.collections(server).getAsJsonObject("gold_info");
            // Waiting for coins that should never come gives any payout time to arrive before
            // total_coin is checked to still be 0.
            Launcher.waitFor(() -> gold.get("total_coin").getAsInt() != 0);
            assertTrue(confirm.isFinishing());
            assertEquals(0, gold.get("total_coin").getAsInt());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    /** A number another account holds asks whether to bind it to this account instead. */
    @Test
    public void anotherAccountsNumberAsksToBindItHere() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            // Two accounts: 13700137002 holds the number, while 13700137003 is signed in and tries
            // to bind it.
            Launcher.post(server.host() + "/api/accounts/register/", "username=13700137002&password1=secret7&password2=secret7");
            Launcher.post(server.host() + "/api/accounts/register/", "username=13700137003&password1=secret7&password2=secret7");
            Launcher.post(server.host() + "/api/accounts/login/", "username=13700137003&password=secret7");
            user.setUsername("13700137003");
            user.setIsLoggedIn(true);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                    .putExtra("hw28", false).putExtra("need_login_out", false);
            BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.bindphone_textedit_phone)).setText("13700137002");
            Launcher.tap(activity.findViewById(R.id.bindphone_button_submit));
            // The prompt is a dialog fragment added under the empty tag, which is how the test
            // finds it.
            Launcher.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null);
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("") instanceof CYAlertDialogFragment);
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
