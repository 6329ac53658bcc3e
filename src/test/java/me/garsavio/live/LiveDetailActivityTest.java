package me.garsavio.live;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Launcher;
import stubserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class LiveDetailActivityTest {

    /**
     * A live link (as a banner or the home's live section opens it) shows the room's state and the
     * lecture's intro (speaker, partners); its live tab shows the lecture's messages.
     */
    @Test
    public void liveLinkShowsTheRoomAndItsMessages() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_LIVE_DETAIL")
                    .putExtra("ARG_LIVE_ROOM_ID", "1").putExtra("ARG_LIVE_LECTURE_ID", "11");
            LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
            List<String> texts = waitFor(activity, "80人");
            assertTrue(texts.toString(), texts.contains("Live now"));
            assertTrue(texts.toString(), texts.contains("Dr. Lin"));
            assertTrue(texts.toString(), texts.contains("80人"));

            activity.findViewById(R.id.act_live_tv_live).performClick();
            String message = "A cold comes on slowly; the flu hits all at once.";
            texts = waitFor(activity, message);
            assertTrue(texts.toString(), texts.contains(message));
        } finally {
            server.stop();
        }
    }

    private static List<String> waitFor(LiveDetailActivity activity, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
