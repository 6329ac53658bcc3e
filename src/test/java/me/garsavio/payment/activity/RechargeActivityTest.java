/*
 * Drives the balance screen against a local API server and checks what it shows from the server's
 * data and where its rows lead. Each test starts its own server and edits the server's stored JSON
 * before the screen opens. It then builds the activity with Robolectric and polls the main looper
 * until the asynchronous replies land. Taps don't really launch anything: the test takes the
 * recorded intent and builds the next screen from it, so that screen reads the same server. Each
 * test stops its server in a finally block, so a failed assertion doesn't leave it running.
 */
package me.garsavio.payment.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.payment.interrogation.InterrogationCardActivity;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    /**
     * Seeds a main balance of 12.5 and card credit of 3.0, then expects both shown to two decimals
     * and the card-credit exchange block visible.
     */
    @Test
    public void balanceScreenShowsTheServersBalances() throws Exception {
        ApiServer server = Launcher.startServer();
        // The test's own call puts 12.5 on the balance (it starts at 0).
        Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 12.5);
        // The card credit is seeded before the screen is built, so the first balance request
        // already sees it.
        giveCardCredit(server);
        try {
            // Opened as a message link opens it, by its action.
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_RECHARGE");
            // setup() takes the activity through create, start and resume and makes it visible;
            // the balance request starts here but answers later.
            RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
            TextView balance = (TextView) activity.findViewById(R.id.recharge_tv_balance);
            // Polls until the balance text is non-empty, for at most 100 rounds. The 50 ms real
            // sleep lets the network thread answer, and idling the paused main looper by 100 ms
            // runs the callbacks it posted. If the text never comes, the loop gives up after about
            // 5 s of real time and the assertion below fails.
            for (int i = 0; i < 100 && balance.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("12.50", balance.getText().toString());
            // The 3.0 of exchange_balance seeded by giveCardCredit shows as "3.00".
            assertEquals("3.00", ((TextView) activity.findViewById(R.id.tv_noun_balance)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_noun_exchange).getVisibility());
        } finally {
            server.stop();
        }
    }

    /**
     * Taps the card-credit lookup row, checks that it opens the card list, then builds that list
     * from the recorded intent and checks the two seeded cards.
     */
    @Test
    public void askCardRowListsTheUsersCards() throws Exception {
        ApiServer server = Launcher.startServer();
        giveCardCredit(server);
        try {
            RechargeActivity balance = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            // The card credit block shows once the balances come (the test gave the user card credit).
            View row = balance.findViewById(R.id.tv_noun_look);
            // The row only shows once the balances arrive, so the test waits on isShown rather
            // than on the view existing.
            Launcher.waitFor(() -> row.isShown());
            Launcher.tap(row);
            // Robolectric records the start instead of launching it, and getNextStartedActivity
            // takes the intent off that queue.
            Intent open = shadowOf(balance).getNextStartedActivity();
            assertEquals(InterrogationCardActivity.class.getName(), open.getComponent().getClassName());

            InterrogationCardActivity cards = Robolectric.buildActivity(InterrogationCardActivity.class, open).setup().get();
            ListView list = cards.interrogationCardListView;
            int headers = list.getHeaderViewsCount();
            // Data rows are the adapter count minus header and footer views; the loop waits until
            // both seeded cards are there.
            for (int i = 0; i < 100 && list.getAdapter().getCount() - headers - list.getFooterViewsCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // The card still in use, with what is left on it, and the expired one, marked.
            View active = list.getAdapter().getView(headers, null, list);
            // The seeded remain of 300 shows as "3.00", so the row divides it by 100. Status 1
            // leaves the mark gone.
            assertEquals("3.00", ((TextView) active.findViewById(R.id.remain)).getText().toString());
            assertEquals(View.GONE, active.findViewById(R.id.mark).getVisibility());
            View expired = list.getAdapter().getView(headers + 1, null, list);
            // A remain of 500 becomes "5.00", and status 2 shows the mark.
            assertEquals("5.00", ((TextView) expired.findViewById(R.id.remain)).getText().toString());
            assertEquals(View.VISIBLE, expired.findViewById(R.id.mark).getVisibility());
            // The empty view stays hidden because the list has rows.
            assertEquals(View.GONE, cards.emptyView.getVisibility());
        } finally {
            server.stop();
        }
    }

    /**
     * Same path as the card list, but through the detail row to the card's list of trades.
     */
    @Test
    public void askCardDetailRowListsItsTrades() throws Exception {
        ApiServer server = Launcher.startServer();
        giveCardCredit(server);
        try {
            RechargeActivity balance = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            // The card credit block shows once the balances come (the test gave the user card credit).
            View row = balance.findViewById(R.id.tv_noun_detail);
            Launcher.waitFor(() -> row.isShown());
            Launcher.tap(row);
            Intent open = shadowOf(balance).getNextStartedActivity();
            assertEquals(NounTradeDetailActivity.class.getName(), open.getComponent().getClassName());

            NounTradeDetailActivity detail = Robolectric.buildActivity(NounTradeDetailActivity.class, open).setup().get();
            ListView list = detail.accountList;
            int headers = list.getHeaderViewsCount();
            for (int i = 0; i < 100 && list.getAdapter().getCount() - headers - list.getFooterViewsCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Newest first: what the card paid, then the exchange that filled it.
            View paid = list.getAdapter().getView(headers, null, list);
            // The amount string "-5.00" is shown as the server gave it, and amount_info fills the
            // status text.
            assertEquals("-5.00", ((TextView) paid.findViewById(R.id.amount)).getText().toString());
            assertEquals("Paid with the consultation card", ((TextView) paid.findViewById(R.id.status)).getText().toString());
            View exchanged = list.getAdapter().getView(headers + 1, null, list);
            assertEquals("+8.00", ((TextView) exchanged.findViewById(R.id.amount)).getText().toString());
            // The exchange record carries no amount_info, and its status view is gone.
            assertEquals(View.GONE, exchanged.findViewById(R.id.status).getVisibility());
        } finally {
            server.stop();
        }
    }

    /** A user with no balance changes pulls the balance detail to reload it: the reload ends. */
    @Test
    public void balanceDetailWithNoChangesEndsItsReload() throws Exception {
        // No card credit is seeded: the fresh server's account has no balance changes, so the
        // detail list comes back empty.
        ApiServer server = Launcher.startServer();
        try {
            RechargeActivity balance = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            View row = balance.findViewById(R.id.tv_trade_detail);
            Launcher.waitFor(() -> row.isShown());
            Launcher.tap(row);
            Intent open = shadowOf(balance).getNextStartedActivity();
            assertEquals(AccountDetailActivity.class.getName(), open.getComponent().getClassName());

            AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class, open).setup().get();
            Launcher.waitFor(() -> detail.emptyView.isShown());
            assertTrue(detail.emptyView.isShown());
            // Starts a pull-to-refresh from code; the test passes only if the refreshing flag
            // clears after the empty reply.
            detail.accountList.startRefresh();
            Launcher.waitFor(() -> !detail.accountList.isRefreshing());
            assertFalse(detail.accountList.isRefreshing());
        } finally {
            server.stop();
        }
    }

    /**
     * The test's own call gives the user card credit (a new account has none): 3 yuan left of two
     * consultation cards, one expired, and the card's trades.
     */
    private static void giveCardCredit(ApiServer server) throws Exception {
        // The server's stored collections. The tests rely on edits to this object showing up in
        // later responses, so seeding happens before any screen asks for data.
        com.google.gson.JsonObject kept = Launcher.collections(server);
        kept.getAsJsonObject("balance").addProperty("exchange_balance", 3.0);
        // The first card has status 1 and remain 300, the second status 2 and remain 500. The card
        // list test expects them in this order: the one in use first, the expired one second.
        kept.add("ask_cards", com.google.gson.JsonParser.parseString("["
                + "{\"title\": \"Consultation card\", \"expire_info\": \"2027-06-30\", \"remain\": 300, \"status\": 1},"
                + "{\"title\": \"Consultation card\", \"expire_info\": \"2026-06-30\", \"remain\": 500, \"status\": 2}]"));
        // The pay record comes first and the exchange second, the newest-first order the trade
        // list test reads them in.
        kept.add("exchange_changes", com.google.gson.JsonParser.parseString("["
                + "{\"record_id\": \"2\", \"type\": \"pay\", \"type_str\": \"Text consultation\", \"amount\": \"-5.00\","
                + " \"amount_info\": \"Paid with the consultation card\", \"created_time\": \"2026-11-20 10:12\"},"
                + "{\"record_id\": \"1\", \"type\": \"exchange\", \"type_str\": \"Consultation card exchanged\", \"amount\": \"+8.00\","
                + " \"created_time\": \"2026-11-02 09:30\"}]"));
    }
}
