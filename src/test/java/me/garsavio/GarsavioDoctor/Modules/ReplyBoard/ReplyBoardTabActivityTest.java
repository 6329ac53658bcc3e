package me.garsavio.GarsavioDoctor.Modules.ReplyBoard;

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

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import stubserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class ReplyBoardTabActivityTest {

    /** The "new comments" push opens the reply board, which lists the replies the server holds for the user. */
    @Test
    public void pushOpensTheBoardWithTheReceivedReplies() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), ReplyBoardTabActivity.class);
            ReplyBoardTabActivity activity = Robolectric.buildActivity(ReplyBoardTabActivity.class, intent).setup().get();
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < 100 && !texts.contains("Thanks for reading, see your doctor if it persists."); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                texts.clear();
                collect(activity.getWindow().getDecorView(), texts);
            }
            assertTrue(texts.toString(), texts.contains("Thanks for reading, see your doctor if it persists."));
            assertTrue(texts.toString(), texts.contains("Does this work for shift workers?"));
        } finally {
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
