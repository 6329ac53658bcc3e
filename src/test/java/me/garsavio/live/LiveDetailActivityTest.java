package me.garsavio.live;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.live.model.LiveItem;
import me.garsavio.live.model.LiveMessage;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /**
     * From the home's news tab, the live row opens the room; its 讨论 tab lists the group chat
     * alone, and a message sent there by a user registered through the app reaches the server and
     * is listed once, also after a push; its row is drawn as the user's own, and again when the room
     * is opened anew.
     */
    @Test
    public void aMessageSentInTheGroupChatIsListedOnce() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            Launcher.register("13800138000");
            Intent homeIntent = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(RuntimeEnvironment.getApplication().getPackageName());
            MainActivity home = Robolectric.buildActivity(MainActivity.class, homeIntent).setup().get();
            home.findViewById(me.garsavio.GarsavioDoctor.R.id.tabbar_relativelayout_news).performClick();
            ListView[] rows = new ListView[1];
            Launcher.waitFor(() -> (rows[0] = list(home.getWindow().getDecorView(), LiveItem.class)) != null);
            while (shadowOf(home).getNextStartedActivity() != null) {
                // what the home started before
            }
            for (int i = 0; i < rows[0].getCount(); i++) {
                if (rows[0].getItemAtPosition(i) instanceof LiveItem) {
                    shadowOf(rows[0]).performItemClick(i);
                }
            }
            Intent live = shadowOf(home).getNextStartedActivity();
            live.setComponent(live.resolveActivity(home.getPackageManager()));
            LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, live).setup().get();
            waitFor(activity, "80人");

            activity.findViewById(R.id.act_live_tv_group_chat).performClick();
            Launcher.waitFor(() -> activity.findViewById(R.id.frag_live_inputbar_et) != null);
            String lecture = "A cold comes on slowly; the flu hits all at once.";
            assertFalse(waitFor(activity, lecture).contains(lecture));
            String said = "Does a fever come with both?";
            ((EditText) activity.findViewById(R.id.frag_live_inputbar_et)).setText(said);
            activity.findViewById(R.id.frag_live_inputbar_tv_send).performClick();
            com.google.gson.JsonObject held = Launcher.collections(server);
            // read as the server's requests are handled, one at a time, not while the send is stored
            Launcher.waitFor(() -> {
                synchronized (server) {
                    return held.getAsJsonObject("live_room_1").toString().contains(said);
                }
            });
            synchronized (server) {
                assertTrue(held.getAsJsonObject("live_room_1").toString().contains("\"conversation_id\":\"g1\",\"from_type\":\"user\""));
            }

            // A push of the room's group chat loads what is new: the message stays listed once.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH")
                    .putExtra("ARG_LIVE_CONVERSATION_ID", "g1"));
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            List<String> texts = waitFor(activity, said);
            assertEquals(texts.toString(), 1, texts.stream().filter(said::equals).count());
            assertFalse(texts.toString(), texts.contains(lecture));
            assertEquals(said, ownRow(activity, said));

            // Opened again, the room lists the user's own message from the server and draws it.
            LiveDetailActivity again = Robolectric.buildActivity(LiveDetailActivity.class, live).setup().get();
            waitFor(again, "80人");
            again.findViewById(R.id.act_live_tv_group_chat).performClick();
            waitFor(again, said);
            assertEquals(said, ownRow(again, said));
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * The text of the row that the room's chat list draws for the user's own message of that text
     * (the list holds it once), or null.
     */
    private static String ownRow(LiveDetailActivity activity, String text) {
        ListView list = list(activity.getWindow().getDecorView(), LiveMessage.TextMessage.class);
        String drawn = null;
        for (int i = 0; list != null && i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof LiveMessage.TextMessage && text.equals(((LiveMessage.TextMessage) item).text)) {
                assertTrue(((LiveMessage) item).isMine && drawn == null);
                drawn = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.live_text_tv_text)).getText().toString();
            }
        }
        return drawn;
    }

    /** The shown list that holds a row of the item class, or null. */
    private static ListView list(View view, Class<?> itemClass) {
        if (view instanceof ListView && view.isShown()) {
            for (int i = 0; i < ((ListView) view).getCount(); i++) {
                if (itemClass.isInstance(((ListView) view).getItemAtPosition(i))) {
                    return (ListView) view;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i), itemClass);
            if (found != null) {
                return found;
            }
        }
        return null;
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
