/*
 * Robolectric test, run with the app's own application class, that opens the vertical web-page
 * screen on a page from the local ApiServer. It then calls the screen's shouldOverrideUrlLoading
 * with a calendar link and expects the screen to claim the link and start CalendarActivity for a
 * result.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.Modules.menstruate.CalendarActivity;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Config makes GarsavioDoctorApp the application, so its setup runs before the screen is
 * built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class VerticalWebViewActivityTest {

    @Test
    public void theCalendarLinkOfTheVerticalPageOpensTheNativeCalendar() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As the home's vertical entry opens it: its page under "z5", the page sets the title.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), VerticalWebViewActivity.class)
                    .putExtra("z5", server.host() + "/webapp/about/")
                    .putExtra("ARG_AUTO_SET_TITLE", true);
            VerticalWebViewActivity activity = Robolectric.buildActivity(VerticalWebViewActivity.class, open).setup().get();
            // Drains intents started while the screen was set up, before the link is handled.
            while (shadowOf(activity).getNextStartedActivity() != null) {
            }

            // A plain WebView is passed because the method is called directly, outside any page
            // load.
            WebView web = new WebView(activity);
            // A true return means the screen handled the link itself rather than letting the web
            // view load it.
            assertTrue(activity.shouldOverrideUrlLoading(web,
                    server.host() + "/webapp/menstruate_calendar?from=vertical"));
            Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertNotNull(next);
            assertEquals(CalendarActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
