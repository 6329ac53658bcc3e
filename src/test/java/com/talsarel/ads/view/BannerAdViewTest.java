/*
 * Robolectric tests that a banner ad view asks the ad SDK for its slot and reports the outcome to
 * its listener as recorded event words. Each test first clears the SDK's cached application
 * context and, by reflection, its config singleton. It then commits the SDK's settings into its
 * shared preferences and only then inits the manager. The open helper builds a view whose listener
 * appends "shown", "clicked" or "error" to a list. waitFor polls that list while draining the main
 * looper, so callbacks posted there get run before the assertions read it.
 */
package com.talsarel.ads.view;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import com.talsarel.ads.config.AdConfig;
import com.talsarel.ads.config.AdManager;
import com.talsarel.ads.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {

    /**
     * Polls up to 100 rounds of 50 ms, about five seconds, and stops as soon as any event arrives.
     * Idling the main looper each round runs listener callbacks posted to it. On timeout it
     * returns quietly, so the caller's get(0) is what fails when nothing came.
     */
    private static void waitFor(List<String> events) throws Exception {
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The listener is set right after construction. Each callback appends one fixed word, so a
     * test reads the outcomes, in order, from the list it passes in.
     */
    private static BannerAdView open(Activity activity, String slot, final List<String> events) {
        BannerAdView view = new BannerAdView(activity, slot, "tag", "label");
        view.setAdListener(new BannerAdListener() {
            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onError(String msg) {
                events.add("error");
            }
        });
        return view;
    }

    @Test
    public void showsTheServedAdOrNothing() throws Exception {
        // The settings below are built on server.host(), so every ad, config, monitor, exposure
        // and click request of this test goes to this server.
        ApiServer server = new ApiServer(ApiServer.dataFile(), 0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The ad SDK keeps the first application context and settings it is given (one app a
            // process on a device): an earlier test's app may have started it, so it starts anew.
            Utils.appContext = null;
            // The singleton field is private, so reflection is needed to clear it; setting the
            // static field to null drops any instance an earlier test built.
            Field config = AdConfig.class.getDeclaredField("instance");
            config.setAccessible(true);
            config.set(null, null);
            // The ad SDK's own settings, pointed at this machine.
            app.getSharedPreferences("ads.common.AdConfiguration", 0).edit()
                    .putString("serverUrl", server.host() + "/ads")
                    .putString("configUrl", server.host() + "/ads/config.xml")
                    .putString("monitorUrl", server.host() + "/ads/monitor")
                    .putString("expoUrl", server.host() + "/ads/expo?")
                    .putString("clickUrl", server.host() + "/ads/click")
                    .commit();
            // Init comes after the preferences are written with commit, which writes
            // synchronously, so the settings are stored before it runs.
            AdManager.getInstance().init(app, "test_app");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            List<String> events = new ArrayList<String>();
            BannerAdView banner = open(activity, "banner_1", events);
            waitFor(events);
            assertEquals("shown", events.get(0));
            // A served banner holds two children with an image first and a click listener set; the
            // second child's kind is not checked.
            assertEquals(2, banner.getChildCount());
            assertTrue(banner.getChildAt(0) instanceof ImageView);
            assertTrue(banner.hasOnClickListeners());

            // A separate list for the unknown slot keeps the first banner's events from being read
            // as this one's outcome.
            List<String> none = new ArrayList<String>();
            BannerAdView empty = open(activity, "banner_unknown", none);
            waitFor(none);
            assertEquals("error", none.get(0));
            // An error leaves the view with no children at all.
            assertEquals(0, empty.getChildCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void tellsTheListenerWhenAdsAreClosed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Same reset as the first test, since both run in the same process and share the SDK's
        // static state.
        Utils.appContext = null;
        Field config = AdConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        // Ads switched off in the ad SDK's settings: the listener, set right after the view is
        // made, hears that no ad comes.
        app.getSharedPreferences("ads.common.AdConfiguration", 0).edit()
                .putString("openAd", "false")
                .putString("configUrl", "http://127.0.0.1:9/ads/config.xml")
                .putString("monitorUrl", "http://127.0.0.1:9/ads/monitor")
                .commit();
        // No server is started here: the config and monitor URLs point at a loopback address, and
        // with openAd set to "false" the view should still report its outcome.
        AdManager.getInstance().init(app, "test_app");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        List<String> events = new ArrayList<String>();
        BannerAdView banner = open(activity, "banner_1", events);
        waitFor(events);
        // Exactly one event: a single error and no shown callback.
        assertEquals(1, events.size());
        assertEquals("error", events.get(0));
        assertEquals(0, banner.getChildCount());
    }
}
