/*
 * Checks that tapping the misfit device row on the binding screen, with the stub server running,
 * leads to the web screen loaded with the server's page. The test polls for the next started
 * activity, then compares its class and the URL carried in its z5 extra.
 */
package me.garsavio.assistant.activity;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.assistant.R;
import me.garsavio.base.activity.CommonWebViewActivity40;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyDeviceBindingActivityTest {

    @Test
    public void bindingAnUnboundDeviceOpensTheServersAuthorizePage() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As the archive settings' device row (and a wear page with no data) opens it.
            ThirdPartyDeviceBindingActivity activity = Robolectric.buildActivity(ThirdPartyDeviceBindingActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ThirdPartyDeviceBindingActivity.class)).setup().get();
            // The tap's outcome depends on the stub server's reply, so no activity is expected to
            // start at once.
            activity.findViewById(R.id.archives_bind_misfit_layout).performClick();
            Intent next = null;
            // Each round sleeps 50 ms and advances the looper 100 ms before checking for a started
            // activity; after 100 rounds next stays null and assertNotNull fails.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(activity).getNextStartedActivity();
            }
            // The account is not bound yet: the server's authorize page opens in the web screen.
            assertNotNull(next);
            assertEquals(CommonWebViewActivity40.class.getName(), next.getComponent().getClassName());
            // The expected URL is built from server.host(), so it follows whatever address the
            // stub server is bound to.
            assertEquals(server.host() + "/webapp/about/", next.getStringExtra("z5"));
        } finally {
            server.stop();
        }
    }
}
