/*
 * Walks a withdrawal to an Alipay account from the password step through to the progress screen
 * and the balance's account detail, all on one local server. Two accounts are registered so the
 * test can show that the password check accepts only the signed-in account's password. Each screen
 * is built from the intent the previous one recorded, and Launcher.waitFor bridges the
 * asynchronous server replies. After the client flow, the test reads the server back over HTTP to
 * check the balance, the stored record and the detail list.
 */
package me.garsavio.payment.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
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

@RunWith(RobolectricTestRunner.class)
public class WithdrawAlipayActivityTest {

    /**
     * Sends a GET when form is null, which is HttpURLConnection's default. Otherwise it sends a
     * POST whose body is the form as UTF-8, closed before the response is read. Returns the whole
     * response body as text.
     */
    private static String call(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void withdrawsToTheAlipayAccount() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // A registered account: only its password signs in, not another account's.
            Launcher.post(server.host() + "/api/accounts/register/", "username=13800138009&password1=other1&password2=other1");
            // The first account signs in here and the second below. The screens run as the later
            // sign-in, so "other1" is a valid password for another account but wrong for this one.
            Launcher.post(server.host() + "/api/accounts/login/", "username=13800138009&password=other1");
            Launcher.post(server.host() + "/api/accounts/register/", "username=13900139006&password1=secret1&password2=secret1");
            call(server.host() + "/api/accounts/login/", "username=13900139006&password=secret1");
            // The test's own call puts 12.5 on its balance (it starts at 0).
            Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 12.5);
            // The withdraw-amount screen opens the password step with the amount.
            Intent intent = new Intent().putExtra("hp18", "5");
            WithdrawPasswordActivity pswActivity = Robolectric.buildActivity(WithdrawPasswordActivity.class, intent).setup().get();
            ((EditText) pswActivity.findViewById(R.id.password)).setText("other1");
            // A wrong password only shows a toast; nothing is started, so the intent queue stays
            // empty for the next try.
            pswActivity.findViewById(R.id.withdraw_confirm).performClick();
            waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
            ((EditText) pswActivity.findViewById(R.id.password)).setText("secret1");
            pswActivity.findViewById(R.id.withdraw_confirm).performClick();
            // peekNextStartedActivity checks without taking the intent off the queue, so
            // getNextStartedActivity below still receives it.
            waitFor(() -> shadowOf(pswActivity).peekNextStartedActivity() != null);
            Intent next = shadowOf(pswActivity).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(WithdrawAlipayActivity.class.getName(), next.getComponent().getClassName());

            WithdrawAlipayActivity activity = Robolectric.buildActivity(WithdrawAlipayActivity.class, next).setup().get();
            // The test waits for next step to become enabled before it uses the screen.
            waitFor(() -> activity.findViewById(R.id.next_step).isEnabled());
            // The account withdraws to its own Alipay account, its phone.
            assertEquals("139****9006", ((TextView) activity.findViewById(R.id.account)).getText().toString());

            // The owner's name must be Chinese characters.
            ((EditText) activity.findViewById(R.id.account_name_input_view)).setText("Zhang");
            activity.findViewById(R.id.next_step).performClick();
            // A name in Latin letters gets the withdraw_name_input_limit toast, and the screen
            // stays open.
            assertEquals(activity.getString(R.string.withdraw_name_input_limit), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            ((EditText) activity.findViewById(R.id.account_name_input_view)).setText("张三");
            activity.findViewById(R.id.next_step).performClick();
            // The screen finishing is the sign that the withdrawal went through.
            waitFor(activity::isFinishing);
            assertTrue(activity.isFinishing());
            // It opens the user center, the balance and, last, the progress of the new record.
            Intent progress = null;
            // Drains every recorded start, skipping intents that have no component. Several
            // screens are started, so the loop keeps the last one aimed at
            // WithdrawProgressActivity.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(WithdrawProgressActivity.class.getName())) {
                    progress = i;
                }
            }
            assertNotNull(progress);
            // On a fresh server the new record is the first, id "1", passed as a string extra.
            assertEquals("1", progress.getStringExtra("withdraw_record"));
            // Its progress shows the day and time the request was received.
            WithdrawProgressActivity steps = Robolectric.buildActivity(WithdrawProgressActivity.class, progress).setup().get();
            // The progress list fills asynchronously; the test waits for its first row.
            waitFor(() -> steps.recordList.getAdapter() != null && steps.recordList.getAdapter().getCount() > 0);
            String received = ((TextView) steps.recordList.getAdapter().getView(0, null, steps.recordList).findViewById(R.id.datetime)).getText().toString();
            // The received time must read as a four-digit year, month and day, then hours, minutes
            // and seconds.
            assertTrue(received, received.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
            // The server took the amount off the balance and kept the account and name.
            assertTrue(call(server.host() + "/api/v7/get_balance/", null).contains("7.5"));
            String record = call(server.host() + "/api/v7/withdraw/get_record_detail/?record_id=1", null);
            assertTrue(record, record.contains("139****9006") && record.contains("张三"));

            // The balance's account detail lists it as a withdrawal in progress.
            AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
            android.widget.ListView list = (android.widget.ListView) detail.findViewById(R.id.account_detail_list);
            // Waits for at least one data row beyond the header and footer views.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            // The withdrawal shows as "-5", without decimals, and its status is the withdraw_ing
            // string.
            assertEquals("-5", ((TextView) row.findViewById(R.id.amount)).getText().toString());
            assertEquals(detail.getString(R.string.withdraw_ing), ((TextView) row.findViewById(R.id.status)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
