/*
 * Checks that SelfTestWebActivity's back button guards a half-finished web test. Mid-test, back
 * shows a confirmation dialog whose positive button keeps the activity open; on the result page,
 * back finishes at once. The page's progress is simulated by loading fragment URLs and calling the
 * WebView client's onPageFinished by hand. The stub server runs for the whole test and is stopped
 * in finally.
 */
package me.garsavio.knowledge.selftest;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.knowledge.R;
import stubserver.ApiServer;

import static me.garsavio.knowledge.diseases.DiseaseDetailPageTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfTestWebActivityTest {

    @Test
    public void leavingATestHalfDoneAsksFirstAndItsResultPageClosesAtOnce() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As the self-test list opens a test that is a web page.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfTestWebActivity.class)
                    .putExtra("z5", server.host() + "/webapp/about/");
            SelfTestWebActivity test = Robolectric.buildActivity(SelfTestWebActivity.class, intent).setup().get();
            // Runs pending main-thread work so the activity's first loadUrl has happened before
            // the last loaded URL is read.
            shadowOf(Looper.getMainLooper()).idle();
            WebView view = webView(test.getWindow().getDecorView());
            String url = shadowOf(view).getLastLoadedUrl();
            // startsWith lets the loaded address carry more after the one passed in "z5".
            assertTrue(url, url.startsWith(server.host() + "/webapp/about/"));
            WebViewClient engine = shadowOf(view).getWebViewClient();

            // The first question answered: the page moves on to its second page.
            view.loadUrl(url + "#page2");
            // The client is called by hand because the shadow WebView runs no page. The #page2
            // fragment stands for a test in progress.
            engine.onPageFinished(view, url + "#page2");
            test.getCYSupportActionBar().getNaviButton().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The confirmation is looked up by its fragment tag; null here means back left without
            // asking.
            DialogFragment ask = (DialogFragment) test.getSupportFragmentManager().findFragmentByTag("self_test_dialog");
            assertNotNull(ask);
            // The positive button reads 否 ("no"), so pressing it declines to leave, and the
            // activity must not be finishing afterwards.
            assertEquals("否", ((android.widget.TextView) ask.getDialog().findViewById(R.id.positive_button)).getText().toString());
            ask.getDialog().findViewById(R.id.positive_button).performClick();
            assertFalse(test.isFinishing());

            // The last answer gives the result page: closing it asks nothing.
            view.loadUrl(url + "#finishTest");
            // The #finishTest fragment marks the result page, where back must finish with no
            // dialog; finish sets isFinishing at once, so no idling is needed.
            engine.onPageFinished(view, url + "#finishTest");
            test.getCYSupportActionBar().getNaviButton().performClick();
            assertTrue(test.isFinishing());
        } finally {
            server.stop();
        }
    }
}
