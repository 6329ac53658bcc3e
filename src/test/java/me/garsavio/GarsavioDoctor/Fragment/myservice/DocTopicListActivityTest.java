/*
 * Opens DocTopicListActivity against the server from Launcher.startServer and waits for its
 * "DocTopic" fragment to show a known topic title. It then clicks the last TopicDetail row. The
 * test checks that a TopicRepliesActivity intent was started carrying that topic, with id "7".
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.model.data.TopicDetail;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class DocTopicListActivityTest {

    /** My doctors' "doctor news" entrance: the doctors' topics from the server are listed, and a tap opens the topic's replies. */
    @Test
    public void theDoctorsTopicsAreListedAndOpenTheirReplies() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            DocTopicListActivity activity = Robolectric.buildActivity(DocTopicListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), DocTopicListActivity.class)).setup().get();
            DocTopicListFragment topics = (DocTopicListFragment) activity.getSupportFragmentManager().findFragmentByTag("DocTopic");
            // getView can still be null right after setup, so the loop keeps waiting in that case.
            // Each pass sleeps 50 ms of real time and advances the looper 10 ms, for at most 600
            // passes.
            for (int i = 0; i < 600 && (topics.getView() == null || !texts(topics.getView()).contains("冬天如何预防感冒")); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            assertTrue(texts(topics.getView()).toString(), texts(topics.getView()).contains("冬天如何预防感冒"));

            ListView list = topics.getListView();
            // row ends as the last TopicDetail position, or -1 when there is none.
            // performItemClick passes a null view and uses the position as the id.
            int row = -1;
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof TopicDetail) {
                    row = i;
                }
            }
            list.performItemClick(null, row, row);
            // Robolectric records the started intent instead of launching it, so the target class
            // and the serialized topic extra are read from that record.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(TopicRepliesActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("7", ((TopicDetail) opened.getSerializableExtra("topic_detail")).mTopicId);
        } finally {
            server.stop();
        }
    }
}
