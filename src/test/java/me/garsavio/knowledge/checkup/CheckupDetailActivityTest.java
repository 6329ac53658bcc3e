/*
 * Builds the checkup-detail action intent with id "12" under "z0" and a title under "z1", limited
 * to the app's package. It checks that the manifest resolves the intent to CheckupDetailActivity,
 * then runs that screen with the resolved intent while the stub server answers. It waits until the
 * content layout has children, then joins the texts under it and checks the price, description and
 * interpretation strings. It also checks that the empty view is gone. The server stops in finally.
 */
package me.garsavio.knowledge.checkup;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.knowledge.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckupDetailActivityTest {

    @Test
    public void aCheckupLinkShowsTheCheckupTheServerHoldsForItsId() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As a search result's checkup card opens it.
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_CHECK_UP_DETAIL")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                    .putExtra("z0", "12").putExtra("z1", "血常规");
            // The manifest gives the action to this screen.
            Intent resolved = new Intent(intent).setComponent(intent.resolveActivity(
                    RuntimeEnvironment.getApplication().getPackageManager()));
            assertEquals(CheckupDetailActivity.class.getName(), resolved.getComponent().getClassName());
            CheckupDetailActivity activity = Robolectric.buildActivity(CheckupDetailActivity.class, resolved).setup().get();
            ViewGroup content = (ViewGroup) activity.findViewById(R.id.scroll_view_linearlayout_content);
            // Waits for the first child of the content layout: up to 100 rounds of 50 ms real
            // sleep and 100 ms of simulated looper time.
            for (int i = 0; i < 100 && content.getChildCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            String shown = texts(content);
            assertTrue(shown, shown.contains("20元"));
            assertTrue(shown, shown.contains("检查血液中细胞的数量和形态"));
            assertTrue(shown, shown.contains("白细胞升高多见于感染"));
            assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        } finally {
            server.stop();
        }
    }

    /**
     * Unlike the helper in SelfCheckResultActivityTest, this one also includes hidden TextViews,
     * so text in collapsed sections still counts.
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
