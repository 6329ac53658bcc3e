/*
 * Checks that NetWorkStateReceiver, on a connectivity broadcast, retries the daily request that
 * had failed. The test sets DailyRequestManager.requestByNetReceiver as a failed request does,
 * registers the receiver for CONNECTIVITY_ACTION and sends that broadcast. It then polls the
 * manager's cache until the server's daily data appears. A local ACTION_NET_ONLINE_STATE_CONSUMED
 * broadcast is expected as well, caught by a receiver registered before anything else.
 */
package me.garsavio.GarsavioDoctor;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetWorkStateReceiverTest {

    @Test
    public void comingOnlineFetchesTheDailyDataThatFailedBefore() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // A one-slot array lets the anonymous receiver report back, since it can only change
            // the contents of an effectively final variable.
            final boolean[] consumed = {false};
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    consumed[0] = true;
                }
            }, new IntentFilter(NetWorkStateReceiver.ACTION_NET_ONLINE_STATE_CONSUMED));
            // A daily request that failed leaves this flag for the receiver.
            DailyRequestManager.requestByNetReceiver = true;

            // As the home screen registers it.
            app.registerReceiver(new NetWorkStateReceiver(app), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            DailyRequestData data = null;
            // The fetch goes over HTTP to the local server, so each turn sleeps 50 ms and runs 100
            // ms of looper time, for up to 100 turns, until the cached data holds a store URL.
            for (int i = 0; i < 100 && (data == null || data.mRainDropStoreURL == null); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                data = DailyRequestManager.getInstance().getCacheLocalData();
            }

            assertTrue(consumed[0]);
            // The URL is built on this run's server host, so a match shows the data came from this
            // server.
            assertEquals(server.host() + "/webapp/about/", data.mRainDropStoreURL);
        } finally {
            server.stop();
        }
    }
}
