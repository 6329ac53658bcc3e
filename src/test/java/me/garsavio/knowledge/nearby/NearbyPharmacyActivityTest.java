package me.garsavio.knowledge.nearby;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.knowledge.R;
import me.garsavio.model.utils.UrlIntents;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyPharmacyActivityTest {

    @Test
    public void theLinkOpensThePharmaciesWhichWaitForAFixThenAskTheServerNearIt() throws Exception {
        ApiServer server = Launcher.startServer();
        // The device's HTTP proxy setting (what Android makes of Settings.Global.HTTP_PROXY) sends
        // the map vendor's fixed host to the stand-in server; its own address goes direct.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.host().substring(server.host().lastIndexOf(':') + 1));
        try {
            // As a banner, a message or a web page opens the app's links.
            Intent intent = UrlIntents.getIntentFromURL(RuntimeEnvironment.getApplication(), "garsavio://nearby/pharmacy/");
            assertNotNull(intent);
            NearbyPharmacyActivity activity = Robolectric.buildActivity(NearbyPharmacyActivity.class, intent).setup().get();
            idle(20);
            NearbyPharmacyFragment fragment = (NearbyPharmacyFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(NearbyPharmacyActivity.class.getName());

            // The map stand-in gives no fix: the list keeps loading and asks nothing.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.refreshable_listview_layout_loading).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.refreshable_listview_progressbar_loading).getVisibility());
            assertEquals(activity.getString(R.string.default_loading_tip),
                    ((TextView) activity.findViewById(R.id.refreshable_listview_textview_tip)).getText().toString());
            assertTrue(fragment.mPharmacyList.isEmpty());

            // A fix in central Beijing, as the location SDK hands it to its listener.
            AMapLocation fix = new AMapLocation("lbs");
            fix.setLatitude(39.91);
            fix.setLongitude(116.415);
            fragment.onLocationChanged(fix);
            for (int i = 0; i < 100 && fragment.mPharmacyList.isEmpty(); i++) {
                Thread.sleep(50);
                idle(1);
            }
            // The server's pharmacies within reach of the fix, nearest first; the one in Shanghai
            // is left out.
            assertEquals(2, fragment.mPharmacyList.size());
            assertEquals("金象大药房（东单店）", fragment.mPharmacyList.get(0).getName());
            assertEquals("同仁堂药店（王府井店）", fragment.mPharmacyList.get(1).getName());
            assertEquals(39.905, fragment.mPharmacyList.get(0).getPoint().getLatitude(), 1e-6);

            // Their points go to the map's coordinate service for the distances; the list shows them.
            View loading = activity.findViewById(R.id.refreshable_listview_layout_loading);
            for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(50);
                idle(1);
            }
            assertEquals(View.GONE, loading.getVisibility());
            assertTrue(Launcher.shows(activity.getWindow().getDecorView(), "金象大药房（东单店）"));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop();
        }
    }

    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
