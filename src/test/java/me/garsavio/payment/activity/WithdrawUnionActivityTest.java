/*
 * Opens the bank-card withdrawal screen with an amount and a platform in its extras and waits a
 * fixed time for the server's card info. It then steps through the screen's local checks before
 * one full withdrawal. The test reads the server back over HTTP to confirm the stored record and
 * the new balance. Opening the screen a second time on the same server checks that the card number
 * is filled in.
 */
package me.garsavio.payment.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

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

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Withdrawing to a bank card (the password step opens it when the server's platform is UnionPay):
 * an incomplete card is refused by the code's own checks; a complete one makes the withdrawal
 * record with the card, takes the amount off the balance, and the card is offered next time.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawUnionActivityTest {

    /**
     * GETs a path on the local server and returns the body as UTF-8 text.
     */
    private static String get(ApiServer server, String path) throws Exception {
        try (InputStream in = new URL(server.host() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * hp18 carries the amount "5" and hp17 the platform "unionpay".
     */
    private static WithdrawUnionActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawUnionActivity.class)
                .putExtra("hp18", "5").putExtra("hp17", "unionpay");
        WithdrawUnionActivity activity = Robolectric.buildActivity(WithdrawUnionActivity.class, intent).setup().get();
        // The server's card info comes back.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void withdrawsToTheBankCard() throws Exception {
        ApiServer server = Launcher.startServer();
        // The test's own call puts 12.5 on the balance (it starts at 0).
        Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 12.5);
        try {
            WithdrawUnionActivity activity = open();
            // The button is enabled while every field is empty, so the refusal below comes from
            // the screen's checks, not from a disabled button.
            assertTrue(activity.findViewById(R.id.next_step).isEnabled());
            activity.findViewById(R.id.next_step).performClick();
            assertEquals(activity.getString(R.string.withdraw_card_number_not_complete), ShadowToast.getTextOfLatestToast());

            ((EditText) activity.findViewById(R.id.number)).setText("6222000011112222");
            ((EditText) activity.findViewById(R.id.owner_name)).setText("张三");
            ((EditText) activity.findViewById(R.id.bank_name)).setText("ICBC");
            activity.findViewById(R.id.next_step).performClick();
            // With number, owner name and bank filled but no province, the province check is the
            // one that refuses.
            assertEquals(activity.getString(R.string.withdraw_should_input_bank_province), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            ((EditText) activity.findViewById(R.id.bank_province)).setText("Beijing");
            ((RadioButton) activity.findViewById(R.id.type_deposit_card)).setChecked(true);
            // With a province and a card type chosen, all checks pass and the withdrawal is sent.
            activity.findViewById(R.id.next_step).performClick();
            waitFor(activity::isFinishing);
            assertTrue(activity.isFinishing());
            Intent progress = null;
            // Drains the recorded starts and keeps the last one aimed at WithdrawProgressActivity.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(WithdrawProgressActivity.class.getName())) {
                    progress = i;
                }
            }
            assertNotNull(progress);
            // Uses the record id the progress intent carries rather than assuming one.
            String record = get(server, "/api/v7/withdraw/get_record_detail/?record_id=" + progress.getStringExtra("withdraw_record"));
            assertTrue(record, record.contains("6222000011112222") && record.contains("ICBC") && record.contains("\"platform_type\":\"unionpay\""));
            // 12.5 minus the withdrawn 5 leaves 7.5.
            assertTrue(get(server, "/api/v7/get_balance/").contains("7.5"));

            // The next withdrawal offers the same card.
            WithdrawUnionActivity again = open();
            // On the same server, the second screen reads back the card saved with the first
            // withdrawal.
            assertEquals("6222000011112222", ((TextView) again.findViewById(R.id.number)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
