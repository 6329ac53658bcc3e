/*
 * Drives the news comment screen against the ApiServer that Launcher starts, under Robolectric.
 * The first test opens the screen for news item 42, checks that the comments page loaded into its
 * WebView, walks through the editor it starts for a result, and feeds the editor's result back.
 * The second test feeds in a hand-built result while the default locale is Arabic. Both tests
 * register a binder for CommunityUploadImageService before building an activity, and both stop the
 * server in finally. The webView helper finds the WebView in the decor view, and the checks read
 * that WebView's last loaded url, where the activity writes its javascript: call.
 */
package me.garsavio.media.news;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.media.R;
import me.garsavio.media.community.utils.CommunityUploadImageService;
import me.garsavio.model.data.mediacenter.NewsCommentResult;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class NewsCommentActivityTest {

    /**
     * A news item's comments (opened from its detail with the item): the page of its comments loads,
     * the comment bar opens the editor, an empty comment is refused, and a written one is posted
     * and put into the page.
     */
    @Test
    public void commentsPageLoadsAndACommentIsPosted() throws Exception {
        // Each test starts its own server and stops it in finally, so a failed assertion does not
        // leave it running.
        ApiServer server = Launcher.startServer();
        try {
            // The user is marked as signed in before the comment bar is tapped; the second test
            // never opens the editor and skips this.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            CommunityUploadImageService service = Robolectric.buildService(CommunityUploadImageService.class).create().get();
            // Robolectric hands this binder to a bindService call for CommunityUploadImageService,
            // so a bind to that component connects to the service built above.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), CommunityUploadImageService.class),
                    service.onBind(new Intent()));
            NewsNormalItem news = new NewsNormalItem();
            news.setNewsId(42);
            news.setNeedComment(true);
            // The item goes in under the extra z13, and its id 42 shows up again at the end of the
            // comments page url checked below.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCommentActivity.class).putExtra("z13", news);
            NewsCommentActivity activity = Robolectric.buildActivity(NewsCommentActivity.class, intent).setup().get();
            // Runs the work the activity posted to the main looper during setup, such as loading
            // the page, before the url is read.
            shadowOf(Looper.getMainLooper()).idle();
            String page = shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
            assertTrue(page, page.endsWith("/webapp/news/42/comments/"));

            // Robolectric only records the editor's start, so the test builds the editor from the
            // recorded intent and later returns its result by hand with the recorded request code.
            activity.mCommentInputHint.performClick();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(NewsPostEditActivity.class.getName(), started.intent.getComponent().getClassName());
            NewsPostEditActivity editor = Robolectric.buildActivity(NewsPostEditActivity.class, started.intent).setup().get();
            // With the text box still empty, committing only shows the toast checked below and
            // leaves the editor open.
            editor.onCommit();
            assertEquals("请输入文字内容", ShadowToast.getTextOfLatestToast());
            assertFalse(editor.isFinishing());

            ((EditText) editor.findViewById(R.id.post_edit_edittext_content)).setText("Does this work for night shifts too?");
            editor.onCommit();
            // Polls at most 100 times; each round sleeps 50 ms of real time for the server's reply
            // and advances the main looper by 100 ms, so it gives up after about 5 seconds.
            for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(editor.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

            // The page gets the server's new comment (its id 1, the text, the masked address).
            activity.onActivityResult(started.requestCode, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
            String script = shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
            // The text reaches the script form-encoded: spaces become + and the question mark
            // becomes %3F, so "shifts too?" arrives as "shifts+too%3F".
            assertTrue(script, script.startsWith("javascript:insert_comment_body(1, 'Does+this+work+for+night+shifts+too%3F', '127.0.0.*'"));
        } finally {
            server.stop();
        }
    }

    /**
     * On a device whose language writes other digits (Arabic), a posted comment still goes into the
     * page: the script's numbers are ASCII digits.
     */
    @Test
    public void postedCommentGoesIntoThePageInAnArabicLocale() throws Exception {
        ApiServer server = Launcher.startServer();
        // The default locale is saved and restored in finally, because Locale.setDefault lasts for
        // the whole JVM and would otherwise reach later tests.
        Locale locale = Locale.getDefault();
        try {
            CommunityUploadImageService service = Robolectric.buildService(CommunityUploadImageService.class).create().get();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), CommunityUploadImageService.class),
                    service.onBind(new Intent()));
            NewsNormalItem news = new NewsNormalItem();
            news.setNewsId(42);
            news.setNeedComment(true);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCommentActivity.class).putExtra("z13", news);
            NewsCommentActivity activity = Robolectric.buildActivity(NewsCommentActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            // The locale is switched only after setup, so ar-EG governs just the result handling
            // below.
            Locale.setDefault(Locale.forLanguageTag("ar-EG"));
            NewsCommentResult comment = new NewsCommentResult();
            // Builds the result the editor returns after a post, without running the editor or the
            // server.
            comment.fromJSONString("{\"new_comment_id\": 15, \"mask_ip\": \"127.0.0.*\", \"news_id\": 42, \"comment_id\": 0}");
            Intent result = new Intent()
                    .putExtra(CommonCommentActivity.COMMENT_SUCCESS_RESULT, comment)
                    .putExtra(CommonCommentActivity.COMMENT_SUCCESS_CONTENT, "Thanks");
            activity.onActivityResult(1584, Activity.RESULT_OK, result);
            // Under ar-EG, locale-aware number formatting would write the locale's own digits, but
            // the script must still carry 15, 42 and 0 in ASCII; Thanks has nothing to encode, so
            // it stays as written.
            assertEquals("javascript:insert_comment_body(15, 'Thanks', '127.0.0.*', 42, 0);",
                    shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
        } finally {
            Locale.setDefault(locale);
            server.stop();
        }
    }

    /**
     * Searches the view tree depth-first: returns the view itself if it is a WebView, otherwise
     * the first WebView found among its children in order, otherwise null.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
