/*
 * Robolectric tests that each about-page link URL resolves through the navigator to its activity,
 * and that the activity sets its title and loads the expected page in its web view. The open
 * helper asserts the resolved component before building the activity, so a link routed to the
 * wrong screen fails there rather than later as a null view. Only the FAQ test starts a server,
 * because that page's address follows the app's host setting.
 */
package me.garsavio.GarsavioDoctor.Activities.About;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.G7Annotation.Navigator.AN;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The about pages the user center's links open (the team, the common problems, the declaration):
 * each link opens its page, titled as such, showing its own web page.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutPagesTest {

    /**
     * Turns the URL into an intent, checks its target class by name, then creates, starts and
     * resumes that activity with the same intent so the screen sees whatever the link carried.
     */
    private static <T extends Activity> T open(String url, Class<T> type) {
        Intent intent = AN.getIntentFromURL(RuntimeEnvironment.getApplication(), url);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void teamLinkShowsTheAboutUsPage() {
        TeamActivity activity = open("garsavio://usercenter/about_us/", TeamActivity.class);
        assertEquals(activity.getString(R.string.our_team), activity.getTitle().toString());
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        // The team page is a fixed remote address with an os query, not built on the host setting.
        assertEquals("http://about.example/aboutus?os=android", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void commonProblemsLinkShowsTheServersFaqPage() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            FAQActivity activity = open("garsavio://usercenter/common_problems/", FAQActivity.class);
            assertEquals("常见问题", activity.getTitle().toString());
            WebView web = (WebView) activity.findViewById(R.id.webview);
            // The page follows the app's host setting, here the stand-in server.
            assertEquals(server.host() + "/static/faq.html", shadowOf(web).getLastLoadedUrl());
        } finally {
            // Stopped in finally so a failed assertion doesn't leave the server running into later
            // tests.
            server.stop();
        }
    }

    @Test
    public void declarationLinkShowsTheBundledDeclaration() throws Exception {
        DeclarationActivity activity = open("garsavio://usercenter/declare/", DeclarationActivity.class);
        assertEquals(activity.getString(R.string.declaration), activity.getTitle().toString());
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        // After the URL check, the asset itself is opened and closed: opening throws when the file
        // isn't packaged, which fails the test.
        assertEquals("file:///android_asset/clinic_law.html", shadowOf(web).getLastLoadedUrl());
        // The page it loads ships with the app.
        activity.getAssets().open("clinic_law.html").close();
    }
}
