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
     * alone, and a message sent there reaches the server and is listed once, also after a push.
     */
    @Test
    public void aMessageSentInTheGroupChatIsListedOnce() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            Launcher.post(server.host() + "/api/accounts/register/", "username=13800138000&password1=secret1&password2=secret1");
            Launcher.post(server.host() + "/api/accounts/login/", "username=13800138000&password=secret1");
            user.setUsername("13800138000");
            user.setIsLoggedIn(true);
            Intent homeIntent = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(RuntimeEnvironment.getApplication().getPackageName());
            MainActivity home = Robolectric.buildActivity(MainActivity.class, homeIntent).setup().get();
            home.findViewById(me.garsavio.GarsavioDoctor.R.id.tabbar_relativelayout_news).performClick();
            ListView[] rows = new ListView[1];
            Launcher.waitFor(() -> (rows[0] = liveList(home.getWindow().getDecorView())) != null);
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
            Launcher.waitFor(() -> held.getAsJsonObject("live_room_1").toString().contains(said));
            assertTrue(held.getAsJsonObject("live_room_1").toString().contains("\"conversation_id\":\"g1\",\"from_type\":\"user\""));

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
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    /** The shown list of the home's news tab that holds a live row, or null. */
    private static ListView liveList(View view) {
        if (view instanceof ListView && view.isShown()) {
            for (int i = 0; i < ((ListView) view).getCount(); i++) {
                if (((ListView) view).getItemAtPosition(i) instanceof LiveItem) {
                    return (ListView) view;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = liveList(((ViewGroup) view).getChildAt(i));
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
