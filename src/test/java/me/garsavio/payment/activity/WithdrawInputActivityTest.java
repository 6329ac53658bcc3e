/*
 * Checks the first withdrawal step. After the amount is entered, the next screen depends on the
 * signed-in user: a phone-number username goes on to the password step, and another username goes
 * to the bind-phone action. A helper registers and signs in a user, opens the amount screen as the
 * balance screen does, and returns the intent it starts. A second test reaches the step through
 * the balance screen's Withdraw button and its confirm dialog, and checks the field's hint and
 * size and the button's text and size.
 */
package me.garsavio.payment.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The withdrawal's first step asks the server whether the user signed in with a phone. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawInputActivityTest {

    /**
     * Registers and signs in the given user, so each call switches the server's session to that
     * user. It then types 5, presses next, and returns the first intent the screen starts.
     */
    private static Intent next(String username, ApiServer server) throws Exception {
        post(server.host() + "/api/accounts/register/", "username=" + username + "&password1=secret9&password2=secret9");
        post(server.host() + "/api/accounts/login/", "username=" + username + "&password=secret9");
        // As the balance screen opens it, with the balance it loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawInputActivity.class).putExtra("hp18", 10.0);
        WithdrawInputActivity activity = Robolectric.buildActivity(WithdrawInputActivity.class, intent).setup().get();
        ((EditText) activity.inputAmount).setText("5");
        // Finds next_step by its resource name rather than through R.id.
        activity.findViewById(activity.getResources().getIdentifier("next_step", "id", activity.getPackageName())).performClick();
        // A one-element array holds the intent, because the lambda can only capture effectively
        // final locals. Each poll stores what it took there.
        Intent[] started = new Intent[1];
        Launcher.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void aPhoneUserGoesOnToThePasswordAndAnotherBindsAPhoneFirst() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent password = next("13900139000", server);
            assertEquals(WithdrawPasswordActivity.class.getName(), password.getComponent().getClassName());
            // The amount comes back as the string "5", not as a number.
            assertEquals("5", password.getStringExtra("hp18"));
            // A username that isn't a phone number gets an intent chosen by action instead of by
            // class; it is the second sign-in, so the session is now this user's.
            assertEquals("me.garsavio.GarsavioIntent.ACTION_BIND_PHONE", next("wx_reader", server).getAction());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theBalanceScreensWithdrawAsksForTheAmountInAFullWidthFieldAndNextIsAButton() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            post(server.host() + "/api/accounts/register/", "username=13900139000&password1=secret9&password2=secret9");
            post(server.host() + "/api/accounts/login/", "username=13900139000&password=secret9");
            // The balance of 10.0 is seeded after sign-in and before the balance screen asks for
            // it.
            Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 10.0);
            // The Me tab's balance row opens the balance screen; its Withdraw asks to go on first.
            RechargeActivity balance = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            TextView shown = (TextView) balance.findViewById(R.id.recharge_tv_balance);
            // Waits for the balance to show, so the Withdraw tap acts on a loaded screen.
            Launcher.waitFor(() -> shown.getText().length() > 0);
            Launcher.tap(balance.findViewById(R.id.tv_withdraw));
            // The positive button of the dialog that Withdraw just showed lets the flow go on and
            // starts the amount screen.
            Launcher.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            Intent open = shadowOf(balance).getNextStartedActivity();
            WithdrawInputActivity activity = Robolectric.buildActivity(WithdrawInputActivity.class, open).setup().get();

            EditText amount = activity.inputAmount;
            assertEquals("Please enter an amount", amount.getHint().toString());
            // Sizes are compared in pixels, so dp values are multiplied by the density. At density
            // 1.0 the field must be wider than 200 px and at least 48 px high.
            float dp = activity.getResources().getDisplayMetrics().density;
            assertTrue(amount.getWidth() > 200 * dp && amount.getHeight() >= 48 * dp);
            TextView next = (TextView) activity.findViewById(R.id.next_step);
            assertEquals("Next", next.getText().toString());
            assertTrue(next.getWidth() > 200 * dp && next.getHeight() >= 48 * dp);
            // Typed as a user types, whole yuan: the amount goes on to the password screen.
            amount.requestFocus();
            // Key down then key up makes the field take a real keystroke, so any input filter runs
            // as it does for a user.
            amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
            amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_5));
            Launcher.tap(next);
            Intent[] started = new Intent[1];
            Launcher.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(WithdrawPasswordActivity.class.getName(), started[0].getComponent().getClassName());
            assertEquals("5", started[0].getStringExtra("hp18"));
        } finally {
            server.stop();
        }
    }
}
