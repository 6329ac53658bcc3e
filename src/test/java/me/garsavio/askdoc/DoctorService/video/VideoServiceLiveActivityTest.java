/*
 * Builds the live call screen with the extras the accept screen would pass, including a
 * VideoLiveInfo for consultation v1, and no server. It advances only the main looper's clock. At
 * 30 simulated seconds the screen must still be open. After 61 seconds it must have finished,
 * shown the no-response toast and started the detail screen for v1.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.askdoc.AppResourceIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoServiceLiveActivityTest {

    /**
     * The call screen as the accept screen opens it. The video SDK here never connects, so after
     * the minute without an answer the call ends: a no-response tip, and the consultation's
     * detail opens in its place.
     */
    @Test
    public void aCallThatNeverConnectsEndsWithTheDetail() throws Exception {
        // The info object travels as the extra mtc_user_data, and its videoId is what the detail
        // intent must pass on.
        VideoLiveInfo info = new VideoLiveInfo();
        info.videoId = "v1";
        info.docName = "Wang Li";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoServiceLiveActivity.class)
                .putExtra("extra_video", true)
                .putExtra("extra_call_id", 7)
                .putExtra("extra_number", "doctor_d1")
                .putExtra("extra_is_call_referin", true)
                .putExtra("mtc_user_data", info);
        VideoServiceLiveActivity activity = Robolectric.buildActivity(VideoServiceLiveActivity.class, intent)
                .setup().get();
        // idleFor runs posted tasks whose delay falls within the span, so no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(activity.isFinishing());

        // 30 plus 31 seconds moves the clock past one minute, so the timeout must fire between the
        // two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(AppResourceIds.StringRes2.video_no_respond), ShadowToast.getTextOfLatestToast());
        Intent detail = null;
        // Reads every recorded start and keeps the last intent aimed at the detail screen, since
        // other activities may be started too.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent() != null && VideoServiceDetailActivity.class.getName().equals(i.getComponent().getClassName())) {
                detail = i;
            }
        }
        assertNotNull(detail);
        // The video id is expected under z0, the extra the detail screen is opened with in
        // VideoServiceDetailActivityTest.
        assertEquals("v1", detail.getStringExtra("z0"));
    }
}
