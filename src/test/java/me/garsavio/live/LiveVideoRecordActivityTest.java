/*
 * Checks that a lecturer's recording screen gives up when the live push cannot stay connected. The
 * test starts the local API server, opens the record activity for room 1 and lecture 11, and taps
 * the status button. It then polls until the latest toast shows the break tip. Each polling round
 * sleeps in real time so background work can finish, then advances the main looper so posted
 * callbacks run. The server is stopped in finally, so a failed assertion does not leave it
 * running.
 */
package me.garsavio.live;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoRecordActivityTest {

    /**
     * A lecturer starts recording: the push address comes from the server, and the live SDK
     * stand-in, which never connects, reports the connection lost; the screen says so and stops.
     */
    @Test
    public void startingAPushThatCannotConnectStopsWithTheBreakTip() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveVideoRecordActivity.class)
                    .putExtra("ARG_LIVE_ROOM_ID", "1").putExtra("ARG_LIVE_LECTURE_ID", "11");
            LiveVideoRecordActivity activity = Robolectric.buildActivity(LiveVideoRecordActivity.class, intent).setup().get();
            activity.findViewById(R.id.live_video_record_iv_status).performClick();
            String tip = activity.getString(R.string.live_status_break_tip);
            // The loop runs at most 100 rounds of 50 ms sleep plus 100 ms of looper time, which is
            // about 5 s real and 10 s simulated, and it ends early once the toast matches.
            for (int i = 0; i < 100 && !tip.equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // This assertion repeats the loop's condition, so a timeout fails with both the
            // expected and the actual toast text.
            assertEquals(tip, ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
