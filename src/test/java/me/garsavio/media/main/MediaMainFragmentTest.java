package me.garsavio.media.main;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class MediaMainFragmentTest {

    /** The home's news tab shows the hot channel's rows from the server. */
    @Test
    public void newsTabShowsTheChannelsRows() throws Exception {
        ApiServer server = Launcher.startServer();
        ActivityController<MainActivity> controller = null;
        try {
            Intent home = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(RuntimeEnvironment.getApplication().getPackageName());
            controller = Robolectric.buildActivity(MainActivity.class, home).setup();
            MainActivity activity = controller.get();
            activity.findViewById(R.id.tabbar_relativelayout_news).performClick();
            String title = "Five habits for a good night's sleep";
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < 100 && !texts.contains(title); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                texts.clear();
                collect(activity.getWindow().getDecorView(), texts);
            }
            assertTrue(texts.toString(), texts.contains(title));
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            server.stop();
        }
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
