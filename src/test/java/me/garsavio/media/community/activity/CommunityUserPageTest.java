/*
 * Opens post 12's detail screen against a stub server and polls until a visible text view showing
 * the author name appears. Tapping it must start the shared web view activity with the author's
 * page path in the z5 extra. That activity is then built from the same intent to check the URL its
 * web view loaded. Finally the page is fetched straight from the server to check that it links the
 * author's post back to this server's post page. A recursive view search serves both lookups.
 */
package me.garsavio.media.community.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.base.activity.CommonWebViewActivity40;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class CommunityUserPageTest {

    /** Tapping a post's author opens the author's community page (signed out: the public page). */
    @Test
    public void authorsNameOpensTheirCommunityPage() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The detail screen is opened through its intent action with the post id in the
            // post_id extra, as the app's own links do.
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_POST_DETAIL").putExtra("post_id", 12);
            CommunityPostDetailActivity activity = Robolectric.buildActivity(CommunityPostDetailActivity.class, intent)
                    .setup().get();
            TextView author = null;
            // Each round sleeps 50 ms of real time for the server, advances the main looper by 100
            // ms and searches the whole window again, because the author row only exists once the
            // post has loaded.
            for (int i = 0; i < 100 && author == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                author = find(activity.getWindow().getDecorView(), "Walker", TextView.class);
            }
            assertNotNull(author);
            author.performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommonWebViewActivity40.class.getName(), page.getComponent().getClassName());
            // The extra holds only the path; the web activity is left to decide which host it is
            // loaded from.
            assertEquals("/community/wap/home/page/other/5/", page.getStringExtra("z5"));

            CommonWebViewActivity40 web = Robolectric.buildActivity(CommonWebViewActivity40.class, page).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = find(web.getWindow().getDecorView(), null, WebView.class);
            String url = shadowOf(webView).getLastLoadedUrl();
            // Only the suffix is checked, so the host that the web activity puts in front of the
            // path is not pinned by this test.
            assertTrue(url, url.endsWith("/community/wap/home/page/other/5/"));
            // The page is read from the server directly, because the web view in this test does
            // not render the HTML.
            try (InputStream in = new URL(server.host() + "/community/wap/home/page/other/5/").openStream()) {
                // The user's post, linked to its page on this server.
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<a href=\"" + server.host()
                        + "/webapp/post/detail/12/\">How I got my blood pressure down</a>"));
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first search that returns the first shown view of the given type, checking a view
     * before its children. A null text matches any view of the type; a non-null text casts the
     * view to TextView, so it only fits TextView types. It returns null when nothing matches.
     */
    private static <T extends View> T find(View view, String text, Class<T> type) {
        if (type.isInstance(view) && view.isShown()
                && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
