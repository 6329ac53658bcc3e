package me.garsavio.askdoc.DoctorService.HealthTest;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import me.garsavio.GarsavioDoctor.Launcher;
import stubserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static me.garsavio.GarsavioDoctor.Launcher.texts;

@RunWith(RobolectricTestRunner.class)

public class HealthTestListActivityTest {

    static void waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 600 && !texts(root).contains(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void listsTheServersHealthTests() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            HealthTestListActivity activity = Robolectric.buildActivity(HealthTestListActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            waitFor(root, "睡眠质量测评");
            List<String> shown = texts(root);
            assertTrue(shown.toString(), shown.contains("焦虑自评"));
            assertTrue(shown.toString(), shown.contains("3分钟了解焦虑程度"));
            assertTrue(shown.toString(), shown.contains("睡眠质量测评"));
        } finally {
            server.stop();
        }
    }
}
