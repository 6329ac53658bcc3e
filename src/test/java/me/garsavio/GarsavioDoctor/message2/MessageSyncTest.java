/*
 * Tests MessageSync and MessageDataStore against the server's messages collection. A first sync
 * stores the messages, keeps only the latest one of each problem and records the newest time. A
 * second sync finds nothing newer and reports its end once. Other tests check that a third message
 * of one problem still leaves a single item, and that empty type lists change nothing. The last
 * test checks that read state marked while one account is signed in does not mark messages that
 * were stored while signed out. The message helper builds a local feedback message for the tests
 * that bypass the server.
 */
package me.garsavio.GarsavioDoctor.message2;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.model.data.message.MessageDataStore;
import me.garsavio.model.data.usercenter.MessageInfo;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageSyncTest {

    @Test
    public void syncStoresTheServersMessagesKeepingTheLatestOfOneProblem() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            MessageSync sync = new MessageSync(app);
            // Clears the local store so that the counts below start at zero.
            sync.deleteAll();
            // A listener that ignores the result is set before the sync starts.
            sync.setSyncListener(new MessageSync.SyncListener() {
                @Override
                public void onSyncEnd(boolean success) {
                }
            });
            sync.startSync();
            // Polls until the new count turns non-zero, for at most 100 rounds of 50 ms real time
            // plus 100 ms of looper time.
            for (int i = 0; i < 100 && sync.getNewCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }

            // The server holds two messages of problem 101, a coupon and a feedback message.
            assertEquals(3, sync.getNewCount());
            // Asking for the graph type returns one item: the two problem-101 messages kept as a
            // single item, with the later message's content.
            List<MessageInfo> doctor = sync.getItems(0, 10, Arrays.asList("graph"));
            assertEquals(1, doctor.size());
            assertEquals("Dr. Lin replied to your question", doctor.get(0).content);
            assertEquals("2026-12-14 11:00:00", sync.getLastTime());

            // The next sync asks only for messages newer than the last one: none, nothing doubles.
            // The end is reported once, with the server's answer.
            final List<Boolean> ends = new ArrayList<>();
            sync.setSyncListener(new MessageSync.SyncListener() {
                @Override
                public void onSyncEnd(boolean success) {
                    ends.add(success);
                }
            });
            sync.startSync();
            for (int i = 0; i < 100 && ends.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Exactly one entry, and it is false: the end was reported once, and the second sync
            // passed false.
            assertEquals(Arrays.asList(false), ends);
            // Still 3, so the second sync added no copies of messages already stored.
            assertEquals(3, sync.getNewCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void syncKeepsOneMessageOfAProblemWithThreeMessages() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // A third message of problem 101, after the coupon and the feedback message.
            com.google.gson.JsonArray messages = Launcher.collections(server).getAsJsonArray("messages");
            // Copies the message at index 1, so the copy belongs to the same problem. A new
            // md5_hash makes it a separate message, and a later time makes it the newest.
            com.google.gson.JsonObject third = messages.get(1).getAsJsonObject().deepCopy();
            third.addProperty("message", "Dr. Lin replied again");
            third.addProperty("md5_hash", "m4");
            third.addProperty("time", "2026-12-14 11:30:00");
            messages.add(third);
            Application app = RuntimeEnvironment.getApplication();
            MessageSync sync = new MessageSync(app);
            sync.deleteAll();
            sync.setSyncListener(new MessageSync.SyncListener() {
                @Override
                public void onSyncEnd(boolean success) {
                }
            });
            sync.startSync();
            for (int i = 0; i < 100 && sync.getNewCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }

            List<MessageInfo> doctor = sync.getItems(0, 10, Arrays.asList("graph"));
            assertEquals(1, doctor.size());
            // The single item now shows the newest message's content, which means the latest
            // message replaced the earlier ones.
            assertEquals("Dr. Lin replied again", doctor.get(0).content);
        } finally {
            server.stop();
        }
    }

    @Test
    public void markingNoTypesReadOrDeletingNoTypesLeavesTheMessagesAlone() {
        Application app = RuntimeEnvironment.getApplication();
        MessageSync sync = new MessageSync(app);
        sync.deleteAll();
        // Puts one feedback message straight into the store, without the server.
        MessageDataStore.getInstance(app).insertGroup(Arrays.asList(message("feedback")));

        // A message category that holds no types.
        sync.updateAllRead(new ArrayList<String>());
        sync.deleteAll(new ArrayList<String>());

        // The count is still 1, so an empty type list neither marked the message read nor deleted
        // it.
        assertEquals(1, sync.getNewCount());
    }

    @Test
    public void anotherAccountReadingItsFeedbackLeavesThisPhonesOtherMessagesUnread() {
        Application app = RuntimeEnvironment.getApplication();
        MessageDataStore store = MessageDataStore.getInstance(app);
        User user = User.getUser(app);
        try {
            // A feedback message kept while no one is signed in.
            user.setIsLoggedIn(false);
            // Clears the store while signed out, then stores the message in that state.
            store.deleteAll();
            store.insertGroup(Arrays.asList(message("feedback")));

            // Someone signs in on the phone and reads the feedback, as the Me tab marks it.
            user.setUsername("13800000000");
            user.setIsLoggedIn(true);
            // Marks feedback as read while the other account is signed in.
            store.updateViewStateByType("feedback");
            user.setIsLoggedIn(false);

            // After signing out again the message still counts as new, so the read mark made under
            // the other account did not reach it.
            assertEquals(1, store.getNewCount());
        } finally {
            user.setIsLoggedIn(false);
        }
    }

    /**
     * The hash_key comes from the type alone, so two messages built with the same type share a
     * key.
     */
    private static MessageInfo message(String type) {
        MessageInfo msg = new MessageInfo();
        msg.hash_key = "h-" + type;
        msg.content = "Thank you for your feedback";
        msg.type = type;
        msg.time = "2026-12-14 10:00:00";
        return msg;
    }
}
