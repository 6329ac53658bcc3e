/*
 * Drives the report screen for post 12 against a stub server that is started per test and stopped
 * in finally. Tapping commit before a reason is chosen must only raise a toast and start nothing.
 * After a reason row is tapped, the test polls until the success page's start intent appears, then
 * builds that page from the same intent and taps its OK button.
 */
package me.garsavio.media.community.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.media.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class CommunityReportActivityTest {

    /** Reporting a post: nothing is sent until a reason is chosen; a chosen reason is sent and the success page opens. */
    @Test
    public void reportNeedsAReasonAndThenReachesTheServer() throws Exception {
        // Each run gets its own server, and the finally block stops it even when an assertion
        // fails.
        ApiServer server = Launcher.startServer();
        try {
            CommunityReportActivity activity = Robolectric.buildActivity(CommunityReportActivity.class,
                    new Intent().putExtra("z0", 12)).setup().get();
            View commit = activity.findViewById(R.id.post_report_commit_tv);
            commit.performClick();
            assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());

            ListView reasons = (ListView) activity.findViewById(R.id.report_content_item);
            // Running the queued main-looper work lets the list lay out its rows, so getChildAt(1)
            // below has a child to return.
            shadowOf(Looper.getMainLooper()).idle();
            reasons.getChildAt(1).findViewById(R.id.post_report_reason_tv).performClick();
            commit.performClick();
            // Leaving the report (its last screen in this task) also opens the home.
            Intent success = null;
            // Up to 100 rounds: each sleeps 50 ms of real time for the server's reply and advances
            // the main looper by 100 ms, so the wait gives up after about five seconds.
            for (int i = 0; i < 100 && success == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Every queued start is drained, because the report starts more than one screen,
                // and only the intent aimed at the success page is kept.
                for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    if (next.getComponent() != null
                            && PostReportSuccessActivity.class.getName().equals(next.getComponent().getClassName())) {
                        success = next;
                    }
                }
            }
            assertTrue(success != null);
            assertTrue(activity.isFinishing());
            // The success page's OK closes it.
            PostReportSuccessActivity done = Robolectric.buildActivity(PostReportSuccessActivity.class, success).setup().get();
            Launcher.tap(done.findViewById(R.id.post_report_success_ok_tv));
            assertTrue(done.isFinishing());
        } finally {
            server.stop();
        }
    }
}
