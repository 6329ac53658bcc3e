/*
 * One test opens TopicRepliesActivity through the implicit ACTION_TOPIC_REPLIES action for topic
 * "7" and waits for the reply bar to appear. It types a reply and sends it, then polls
 * TopicRepliesFragment's adapter until the reply is listed. Finally it checks that the server's
 * stored comments hold the reply and that the list holds nothing else.
 */
package me.garsavio.askdoc.DoctorService.Topic;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.Topic.Data.TopicReply;
import me.garsavio.askdoc.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class TopicRepliesActivityTest {

    @Test
    public void aReplySentFromTheTopicReachesTheServerAndIsListed() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // A push message opens a topic by this action.
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_TOPIC_REPLIES")
                    .setPackage(app.getPackageName()).putExtra("topic_id", "7");
            TopicRepliesActivity activity = Robolectric.buildActivity(TopicRepliesActivity.class, intent).setup().get();
            // Up to 600 rounds of 50 ms sleep, about thirty seconds, until the reply layout
            // becomes visible.
            for (int i = 0; i < 600 && activity.findViewById(R.id.topic_layout_reply).getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            assertEquals(View.VISIBLE, activity.findViewById(R.id.topic_layout_reply).getVisibility());

            ((EditText) activity.findViewById(R.id.topic_edittext_reply)).setText("多喝热水有用吗");
            // The send is clicked right after the text is set, so it sends the text just typed.
            activity.findViewById(R.id.topic_button_reply).performClick();
            TopicRepliesFragment replies = null;
            // The fragment is found by type, and the last match wins.
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof TopicRepliesFragment) {
                    replies = (TopicRepliesFragment) f;
                }
            }
            List<String> listed = new ArrayList<>();
            for (int i = 0; i < 600 && !listed.contains("多喝热水有用吗"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                // listed is cleared each round, so it always reflects only the adapter's latest
                // contents, which lets the final check require exactly one reply.
                listed.clear();
                android.widget.ListAdapter adapter = replies.getListView().getAdapter();
                for (int j = 0; adapter != null && j < adapter.getCount(); j++) {
                    if (adapter.getItem(j) instanceof TopicReply) {
                        listed.add(((TopicReply) adapter.getItem(j)).getContent());
                    }
                }
            }

            // The stored comments are read straight over HTTP, apart from the app's own list.
            try (InputStream in = new URL(server.host() + "/api/v5/doctor_topic/7/comments").openStream()) {
                String stored = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(stored, stored.contains("\"content\":\"多喝热水有用吗\""));
            }
            // The list is loaded again from the server and holds the new reply.
            assertEquals("[多喝热水有用吗]", listed.toString());
        } finally {
            server.stop();
        }
    }
}
