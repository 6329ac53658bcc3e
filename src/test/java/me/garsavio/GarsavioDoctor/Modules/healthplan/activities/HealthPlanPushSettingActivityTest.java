/*
 * Robolectric test of the plan push setting screen: it turns the health push off and checks the
 * switch, the device-side setting and the setting stored by the stub server. The switch starts
 * checked and is clicked once, and the test then polls the main looper until it reads unchecked.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.datamanager.PushSettingManager;
import stubserver.ApiServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class HealthPlanPushSettingActivityTest {

    @Test
    public void turningThePlansPushOffIsSentAndKept() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The plan list's settings button opens this screen.
            Application app = RuntimeEnvironment.getApplication();
            HealthPlanPushSettingActivity activity = Robolectric.buildActivity(HealthPlanPushSettingActivity.class,
                    new Intent(app, HealthPlanPushSettingActivity.class)).setup().get();
            CheckedTextView push = (CheckedTextView) activity.findViewById(R.id.setting_push_tv);
            // Precondition: the health push starts on, so one click must turn it off.
            assertTrue(push.isChecked());

            push.performClick();
            // At most 600 polls, about 30 s of sleep; a timeout shows up in the assertFalse below.
            for (int i = 0; i < 600 && push.isChecked(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            assertFalse(push.isChecked());
            // The device-side setting must change as well as the switch.
            assertFalse(PushSettingManager.getDeviceSetting(app).getIsRevHealthPush());
            try (InputStream in = new URL(server.host() + "/api/user_push_info/").openStream()) {
                String stored = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                // Only health_push is turned off; news_push must still be true, so the request may
                // not overwrite the other push settings.
                assertTrue(stored, stored.contains("\"health_push\":false") && stored.contains("\"news_push\":true"));
            }
        } finally {
            server.stop();
        }
    }
}
