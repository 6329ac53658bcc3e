package me.garsavio.payment.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void balanceScreenShowsTheServersBalances() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // Opened as a message link opens it, by its action.
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_RECHARGE");
            RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
            TextView balance = (TextView) activity.findViewById(R.id.recharge_tv_balance);
            for (int i = 0; i < 100 && balance.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("12.50", balance.getText().toString());
            assertEquals("3.00", ((TextView) activity.findViewById(R.id.tv_noun_balance)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_noun_exchange).getVisibility());
        } finally {
            server.stop();
        }
    }
}
