/*
 * Runs the news detail screen against Launcher's ApiServer under Robolectric. Three tests open the
 * screen straight from its NewsDetail action with item 42 in the extra z0. One test reaches it
 * from the home screen's health-news list and posts a comment through the editor it starts.
 * Robolectric only records started activities, so each following screen is built from its recorded
 * intent, and results are read from views, from the WebView's last loaded url, or from the
 * server's own api. The doctor tests call shouldOverrideUrlLoading directly with the links a page
 * would follow, and the last test recreates the activity around the to_doctor dialog.
 */
package me.garsavio.media.news;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.media.R;
import me.garsavio.media.community.utils.CommunityUploadImageService;
import me.garsavio.mediacenter.news.MediaCenterNewsDoctorCommentActivity;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class NewsDetailActivityTest {

    /** A news link (as the home, a push or a banner opens it) shows the item's counts from the server. */
    @Test
    public void newsLinkShowsTheItemsCommentAndFavorCounts() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // An implicit action intent, as a link from outside the screen sends it, with the item
            // id in the extra z0.
            Intent intent = new Intent("me.garsavio.action.NewsDetail").putExtra("z0", 42);
            NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
            TextView comments = (TextView) activity.findViewById(R.id.media_share_textview_comments_badge);
            // Up to 100 rounds of 50 ms real sleep plus 100 ms of looper time, until the comment
            // badge shows the server's count of 2.
            for (int i = 0; i < 100 && !"2".contentEquals(comments.getText()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("2", comments.getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.media_share_layout_comments).getVisibility());
            // mTextRightBtn2 of the activity's component holds the favor count, which is 7 for
            // this item.
            assertEquals("7", activity.mComponent.mTextRightBtn2.getText().toString());
            // Launcher.read fetches the content behind the last loaded url, so the page's HTML can
            // be searched.
            String page = Launcher.read(shadowOf(activity.getWebViewFragment().getWebView()).getLastLoadedUrl());
            assertTrue(page, page.contains("<h3>Five habits for a good night's sleep</h3>"));
        } finally {
            server.stop();
        }
    }

    /**
     * The home's second health-news item opens with its detail from the server, and its comment bar
     * (signed in) opens the editor; the posted comment counts in the item's detail.
     */
    @Test
    public void homesNewsItemOpensWithItsDetailAndTakesAComment() throws Exception {
        ApiServer server = Launcher.startServer();
        // Declared before try so that finally can take the home screen through pause, stop and
        // destroy, even when an assertion fails.
        org.robolectric.android.controller.ActivityController<me.garsavio.GarsavioDoctor.Activities.MainActivity> home = null;
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // Setting the package restricts the home action's resolution to this app.
            home = Robolectric.buildActivity(me.garsavio.GarsavioDoctor.Activities.MainActivity.class,
                    new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(RuntimeEnvironment.getApplication().getPackageName())).setup();
            ViewGroup items = (ViewGroup) home.get().findViewById(me.garsavio.GarsavioDoctor.R.id.health_live_layout_items);
            // Waits until the list holds at least two rows; index 1 is the second health-news
            // item.
            Launcher.waitFor(() -> items.getChildCount() > 1);
            View row = items.getChildAt(1);
            assertTrue(Launcher.texts(row).contains("Why less salt matters"));
            row.performClick();
            // The tap only records the start, so the detail screen is built from the recorded
            // intent.
            Intent opened = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
            NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, opened).setup().get();
            // sNews is static and is filled once the item's detail arrives, so the test waits on
            // it rather than on a view.
            Launcher.waitFor(() -> NewsDetailActivity.sNews != null);
            assertEquals("Why less salt matters", NewsDetailActivity.sNews.getTitle());
            String page = Launcher.read(shadowOf(activity.getWebViewFragment().getWebView()).getLastLoadedUrl());
            assertTrue(page, page.contains("Less salt keeps blood pressure down"));

            CommunityUploadImageService service = Robolectric.buildService(CommunityUploadImageService.class).create().get();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), CommunityUploadImageService.class), service.onBind(new Intent()));
            activity.mCommentInputHint.performClick();
            Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
            // The editor gets the second item's id, 43, under z0, not the 42 used by the other
            // tests.
            assertEquals(43, edit.getIntExtra("z0", 0));
            NewsPostEditActivity editor = Robolectric.buildActivity(NewsPostEditActivity.class, edit).setup().get();
            ((EditText) editor.findViewById(R.id.post_edit_edittext_content)).setText("How much salt a day is fine?");
            editor.onCommit();
            Launcher.waitFor(() -> editor.isFinishing());
            // comment_num of 1 in the server's copy of item 43 shows that the posted comment was
            // stored against that item.
            assertTrue(Launcher.read(server.host() + "/api/news/43/").contains("\"comment_num\":1"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            if (home != null) {
                home.pause().stop().destroy();
            }
            server.stop();
        }
    }

    /**
     * The doctors' links of a news page: "doctors' comments" opens their comments page at the url
     * the link gives; "tell the doctor" offers the doctor's home page.
     */
    @Test
    public void doctorsLinksOpenTheirCommentsAndTheDoctorsHome() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent("me.garsavio.action.NewsDetail").putExtra("z0", 42);
            NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
            WebView page = activity.getWebViewFragment().getWebView();
            String comments = server.host() + "/webapp/news/42/doctor_comments/";
            // True means the activity handled the link itself instead of letting the WebView load
            // it, and here it starts the doctors' comments screen with the url from z5.
            assertTrue(activity.shouldOverrideUrlLoading(page, "garsavio://mediacenter/news/doctor_comments/?z5=" + comments));
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(MediaCenterNewsDoctorCommentActivity.class.getName(), opened.getComponent().getClassName());
            MediaCenterNewsDoctorCommentActivity commentsPage = Robolectric.buildActivity(
                    MediaCenterNewsDoctorCommentActivity.class, opened).setup().get();
            // Only the start of the url is checked, so the loaded url may carry more after the one
            // the link gave.
            assertTrue(shadowOf(commentsPage.getWebViewFragment().getWebView()).getLastLoadedUrl().startsWith(comments));

            // A plain http doctor_comment link is handled as well, and its doctor_id d7 is passed
            // on to the to_doctor dialog.
            assertTrue(activity.shouldOverrideUrlLoading(page, server.host() + "/webapp/news/doctor_comment?doctor_id=d7"));
            // The dialog is added through a fragment transaction on the main looper; advancing the
            // looper lets it attach before it is looked up by tag.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            NewsToDoctorDialog dialog = (NewsToDoctorDialog) activity.getSupportFragmentManager().findFragmentByTag("to_doctor");
            TextView pay = (TextView) dialog.getView().findViewById(R.id.news_to_doctor_textview_pay);
            assertEquals(activity.getString(R.string.news_to_doctor_pay), pay.getText().toString());
            pay.performClick();
            Intent home = shadowOf(activity).getNextStartedActivity();
            assertEquals("me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME", home.getAction());
            // The doctor home intent carries the d7 from the link in the extra f4.
            assertEquals("d7", home.getStringExtra("f4"));
        } finally {
            server.stop();
        }
    }

    /**
     * "Tell the doctor" is showing and the screen turns: the dialog shown again still offers that
     * doctor's home page.
     */
    @Test
    public void doctorsDialogKeepsItsDoctorWhenTheScreenTurns() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent("me.garsavio.action.NewsDetail").putExtra("z0", 42);
            ActivityController<NewsDetailActivity> controller = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
            NewsDetailActivity activity = controller.get();
            WebView page = activity.getWebViewFragment().getWebView();
            assertTrue(activity.shouldOverrideUrlLoading(page, server.host() + "/webapp/news/doctor_comment?doctor_id=d7"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            // recreate tears the activity down and builds a new one from its saved state, as a
            // rotation does; the restored dialog must still hold d7.
            activity = controller.recreate().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Looked up in the new activity's fragment manager, since the old activity is gone.
            NewsToDoctorDialog dialog = (NewsToDoctorDialog) activity.getSupportFragmentManager().findFragmentByTag("to_doctor");
            dialog.getView().findViewById(R.id.news_to_doctor_textview_pay).performClick();
            Intent home = shadowOf(activity).getNextStartedActivity();
            assertEquals("me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME", home.getAction());
            assertEquals("d7", home.getStringExtra("f4"));
        } finally {
            server.stop();
        }
    }
}
