/*
 * Tests the post detail screen for post 12, opened by its link action. The first test polls the
 * visible texts until the post body and title appear, then also expects a floor's text. The second
 * test recreates the activity right after setup and retries tapping reply until an activity start
 * is recorded. The third test shows the author's menu, confirms a delete, and expects the progress
 * dialog to appear and then go away with the network error toast. The very tall screen qualifier
 * leaves room for the post and its floors.
 */
package me.garsavio.media.community.activity;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class CommunityPostDetailActivityTest {

    /** A post link (as the news list and pushes open it) shows the post and its floors from the server. */
    @Test
    public void postLinkShowsThePostAndItsFloors() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_POST_DETAIL").putExtra("post_id", 12);
            CommunityPostDetailActivity activity = Robolectric.buildActivity(CommunityPostDetailActivity.class, intent)
                    .setup().get();
            List<String> texts = new ArrayList<>();
            // Both texts are required, because the title can show before the body, or the other
            // way around.
            for (int i = 0; i < 100 && !(texts.contains("Keep a log of your readings.")
                    && texts.contains("How I got my blood pressure down")); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                texts.clear();
                collect(activity.getWindow().getDecorView(), texts);
            }
            assertTrue(texts.toString(), texts.contains("How I got my blood pressure down"));
            assertTrue(texts.toString(), texts.contains("Walking after dinner helped me too."));
            assertTrue(texts.toString(), texts.contains("Keep a log of your readings."));
        } finally {
            server.stop();
        }
    }

    /** After a rotation, the reply button of a loaded post still opens the reply editor. */
    @Test
    public void replyButtonOpensTheEditorAfterRotation() throws Exception {
        ApiServer server = Launcher.startServer();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        try {
            me.garsavio.model.user.User.getUser(app).setIsLoggedIn(true);
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_POST_DETAIL").putExtra("post_id", 12);
            // recreate replaces the activity as a rotation would, so get returns the new instance
            // and not the one from setup.
            CommunityPostDetailActivity activity = Robolectric.buildActivity(CommunityPostDetailActivity.class, intent)
                    .setup().recreate().get();
            Intent opened = null;
            for (int i = 0; i < 100 && opened == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The tap is repeated each round, because it may not open the editor until the
                // post has loaded. getNextStartedActivity consumes the recorded intent, so it
                // stays null until a start occurs.
                Launcher.tap(activity.findViewById(me.garsavio.GarsavioDoctor.R.id.activity_post_detail_textview_reply));
                opened = shadowOf(activity).getNextStartedActivity();
            }
            assertTrue(opened != null && CommunityReplyEditActivity.class.getName().equals(opened.getComponent().getClassName()));
        } finally {
            me.garsavio.model.user.User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** The author's delete that the server refuses (it has no delete) lets go of the screen and says so. */
    @Test
    public void aRefusedDeleteDismissesItsProgressDialog() throws Exception {
        ApiServer server = Launcher.startServer();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        try {
            me.garsavio.model.user.User.getUser(app).setIsLoggedIn(true);
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_POST_DETAIL").putExtra("post_id", 12);
            CommunityPostDetailActivity activity = Robolectric.buildActivity(CommunityPostDetailActivity.class, intent)
                    .setup().get();
            View overflow = activity.findViewById(me.garsavio.GarsavioDoctor.R.id.action_bar_button_over_flow);
            // The overflow button has to be shown before it is set up and tapped.
            Launcher.waitFor(overflow::isShown);
            // The stand-in's post is another user's: the menu is built as its author sees it.
            activity.initBtn(new me.garsavio.media.model.data.PostDetailResponse.ShareInfo2(),
                    me.garsavio.model.user.User.getUser(app).getUserId());
            Launcher.tap(overflow);
            ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
            android.support.v4.app.FragmentManager fm = activity.getSupportFragmentManager();
            // Running pending transactions attaches the dialog tagged delete, so findFragmentByTag
            // can find it at once.
            fm.executePendingTransactions();
            fm.findFragmentByTag("delete").getView().findViewById(me.garsavio.GarsavioDoctor.R.id.positive_button).performClick();
            fm.executePendingTransactions();
            // The progress dialog must be present right after confirming, so the later check for
            // its removal is meaningful.
            assertTrue(fm.findFragmentByTag("progress_dialog") != null);
            // Pending transactions run on each poll, so a queued dismissal takes effect before the
            // tag is checked.
            Launcher.waitFor(() -> {
                fm.executePendingTransactions();
                return fm.findFragmentByTag("progress_dialog") == null;
            });
            assertTrue(fm.findFragmentByTag("progress_dialog") == null);
            assertEquals(app.getString(me.garsavio.media.MediaResources.StringRes2.default_network_error),
                    org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            me.garsavio.model.user.User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * Depth-first walk that adds the text of each TextView whose view and ancestors are all
     * visible.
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
