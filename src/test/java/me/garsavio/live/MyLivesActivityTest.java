/*
 * Checks that the user's own lives screen shows the lectures the server returns. The test opens
 * MyLivesActivity against the local API server. It then repeatedly gathers the text of every
 * visible TextView in the window until a known lecture title appears. The tall screen qualifier
 * gives the list more room in which to lay out rows.
 */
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
import org.robolectric.RuntimeEnvironment;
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
public class MyLivesActivityTest {

    /** "My lives" in the user center lists the lectures the server holds for the user. */
    @Test
    public void myLivesListsTheUsersLectures() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLivesActivity.class);
            MyLivesActivity activity = Robolectric.buildActivity(MyLivesActivity.class, intent).setup().get();
            List<String> texts = new ArrayList<>();
            // The list is cleared and rebuilt each round, so it reflects only what is on screen
            // now and never a row seen earlier and since removed.
            for (int i = 0; i < 100 && !texts.contains("Cold or flu?"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                texts.clear();
                collect(activity.getWindow().getDecorView(), texts);
            }
            // The message argument prints everything that was shown, so a failure reveals what the
            // screen held instead of the title.
            assertTrue(texts.toString(), texts.contains("Cold or flu?"));
        } finally {
            server.stop();
        }
    }

    /**
     * This is a depth-first, pre-order walk of the view tree. isShown is true only when the view
     * and all its ancestors are visible, so text inside hidden containers is skipped. A view that
     * is both a TextView and a ViewGroup would be added and then descended into.
     */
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
