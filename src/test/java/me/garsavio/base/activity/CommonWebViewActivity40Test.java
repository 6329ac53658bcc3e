/*
 * Opens CommonWebViewActivity40 on a page of the test server and checks that its WebView
 * fragment's WebView was asked to load exactly that URL. Robolectric's WebView has no engine, so
 * the test fetches the page itself to confirm it is the expected HTML. It then fires the
 * page-loaded client callbacks and checks that the WebView is shown and that the title passed in
 * the intent became the activity title.
 */
package me.garsavio.base.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.Launcher;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class CommonWebViewActivity40Test {

    @Test
    public void loadsAPageFromTheServerAndShowsIt() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            String url = server.host() + "/webapp/about/";
            // The URL goes in under "z5" and the title under "z6"; the last assertion shows that
            // the "z6" value ends up as the activity title.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity40.class)
                    .putExtra("z5", url).putExtra("z6", "About");
            // setup() runs create, start and resume, so the load has already been requested when
            // the next lines read the last loaded URL.
            CommonWebViewActivity40 activity = Robolectric.buildActivity(CommonWebViewActivity40.class, intent)
                    .setup().get();
            WebView webView = activity.getWebViewFragment().getWebView();
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());

            // Robolectric's WebView has no engine: fetch what it was asked to load, as the engine
            // would, then let it report the page as loaded.
            HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
            assertEquals(200, connection.getResponseCode());
            assertTrue(connection.getContentType().startsWith("text/html"));
            try (InputStream in = connection.getInputStream()) {
                // The \A delimiter makes next() return the whole response body as one token, so
                // contains() searches the entire page.
                assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("About the app"));
            }
            // These callbacks play the part of an engine finishing the page; the 500 ms idle then
            // runs anything they post to the main looper, including messages delayed within that
            // window.
            shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            assertEquals(View.VISIBLE, webView.getVisibility());
            assertTrue(webView.isShown());
            assertEquals("About", activity.getTitle().toString());
        } finally {
            // Stopped in finally so that a failing assertion does not leave the server holding its
            // port for the next test.
            server.stop();
        }
    }
}
