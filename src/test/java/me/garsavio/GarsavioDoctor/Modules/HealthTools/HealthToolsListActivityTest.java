/*
 * Opens the health tools list against the API server. It joins the text of every TextView in the
 * window, then checks that two of the server's tools appear in it and a third does not.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthTools;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import stubserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthToolsListActivityTest {

    @Test
    public void theServersHealthToolsAreListedWithoutTheRetiredOne() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            HealthToolsListActivity activity = Robolectric.buildActivity(HealthToolsListActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            // Only the "BMI计算" entry is awaited; once it appears, the list counts as filled, and
            // the other checks run on that same snapshot.
            for (int i = 0; i < 100 && !texts(root).contains("BMI计算"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            String shown = texts(root);
            // The collected text is passed as the failure message, so a failing check prints
            // everything the window held.
            assertTrue(shown, shown.contains("计步器"));
            assertTrue(shown, shown.contains("BMI计算"));
            // Tool 3 is dropped by the list.
            assertTrue(shown, !shown.contains("旧版工具"));
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first and appends each TextView's text followed by '|'. The
     * separator keeps the texts of neighbouring views from running together into a false match.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
