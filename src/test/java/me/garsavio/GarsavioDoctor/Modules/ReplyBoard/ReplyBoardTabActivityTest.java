/*
 * Exercises the reply board, opened through NV.buildIntent as the new-comments push would open it.
 * The first test waits for the received replies to appear. The second follows a received comment's
 * reply button into SendReplyActivity, checks that an empty reply is refused, sends a real reply
 * and reads the sent board back from the server. Two tree walkers support them: collect gathers
 * the text of shown TextViews, and replyButton finds the reply button whose row shows a given
 * comment.
 */
package me.garsavio.GarsavioDoctor.Modules.ReplyBoard;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers give every test in this class a 480dp by 1600dp screen; collect counts only views
 * that are shown.
 */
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
            // Each pass clears the list and collects again, so texts holds only the latest
            // snapshot and picks up rows added since the previous pass.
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

    /**
     * Replying to a received comment from the board: an empty reply is refused; a real one reaches
     * the server as a reply to that comment on its news item and shows first in the sent board.
     */
    @Test
    public void aReceivedCommentIsAnsweredFromTheBoard() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The user is signed in so the reply can be sent; the finally block signs them out
            // again.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), ReplyBoardTabActivity.class);
            ReplyBoardTabActivity activity = Robolectric.buildActivity(ReplyBoardTabActivity.class, intent).setup().get();
            String received = "Thanks for reading, see your doctor if it persists.";
            View button = null;
            for (int i = 0; i < 100 && button == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // replyButton stays null until the row holding this comment has been built.
                button = replyButton(activity.getWindow().getDecorView(), received);
            }
            button.performClick();
            // The click starts SendReplyActivity; building it from that same intent passes on
            // whatever extras the click put in it.
            Intent reply = shadowOf(activity).getNextStartedActivity();
            assertEquals(SendReplyActivity.class.getName(), reply.getComponent().getClassName());
            SendReplyActivity send = Robolectric.buildActivity(SendReplyActivity.class, reply).setup().get();
            // Sending with nothing typed must show the content hint toast and keep the screen
            // open.
            send.getCYSupportActionBar().getNaviButton().performClick();
            assertEquals(send.getString(R.string.ask_doc_remark_content_sugg), ShadowToast.getTextOfLatestToast());
            assertFalse(send.isFinishing());

            // mContentEdit is the reply's input field, reached directly.
            send.mContentEdit.setText("I work nights, it helped me as well.");
            send.getCYSupportActionBar().getNaviButton().performClick();
            for (int i = 0; i < 100 && !send.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
            String sent;
            // Reads the first page of the sent board straight from the server; try-with-resources
            // closes the stream.
            try (InputStream in = new URL(server.host() + "/api/v5/comment_board/send?page=1").openStream()) {
                sent = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // An array that starts with the new entry means the reply is listed first.
            assertTrue(sent, sent.startsWith("[{\"id\":1,\"type\":\"news\""));
            // The content followed by news id 42 ties the reply to that news item, and quote id
            // 301 ties it to the comment it answers.
            assertTrue(sent, sent.contains("\"content\":\"I work nights, it helped me as well.\",\"news\":{\"id\":42,"));
            assertTrue(sent, sent.contains("\"quote\":{\"id\":301,"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** The reply button of the row that shows the given comment, null while none does. */
    private static View replyButton(View view, String content) {
        // The content TextView is looked up in the button's direct parent. A button whose row
        // shows another comment yields null, and the search goes on through its siblings.
        if (view.getId() == R.id.replies_button_reply) {
            TextView text = (TextView) ((View) view.getParent()).findViewById(R.id.replies_textview_content);
            return text != null && content.contentEquals(text.getText()) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = replyButton(((ViewGroup) view).getChildAt(i), content);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Adds the text of every shown TextView in depth-first order; hidden TextViews are skipped.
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
