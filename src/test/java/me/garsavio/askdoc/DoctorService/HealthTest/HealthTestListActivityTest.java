/*
 * Opens the health test list against the stub server, waits for the tests to show, and checks
 * their titles and a subtitle. It then clicks the anxiety test's row and opens the web view screen
 * that the click started. Finally it fetches the web view's loaded URL over HTTP: first the
 * question form, then the result page for two sets of answers.
 */
package me.garsavio.askdoc.DoctorService.HealthTest;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import me.garsavio.GarsavioDoctor.Launcher;
import stubserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static me.garsavio.GarsavioDoctor.Launcher.texts;

@RunWith(RobolectricTestRunner.class)

public class HealthTestListActivityTest {

    /**
     * Polls up to 600 rounds, each sleeping 50 ms and idling 10 ms of looper time. It returns
     * quietly on timeout, leaving the assertions that follow to fail.
     */
    static void waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 600 && !texts(root).contains(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Searches depth-first for the first TextView whose text equals the given text exactly;
     * returns null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listsTheServersHealthTests() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            HealthTestListActivity activity = Robolectric.buildActivity(HealthTestListActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            waitFor(root, "睡眠质量测评");
            List<String> shown = texts(root);
            assertTrue(shown.toString(), shown.contains("焦虑自评"));
            assertTrue(shown.toString(), shown.contains("3分钟了解焦虑程度"));
            assertTrue(shown.toString(), shown.contains("睡眠质量测评"));


            // A test's row opens its page: the questions, then the score of the answers sent.
            View row = find(root, "焦虑自评");
            // getPositionForView and performItemClick need the row itself, so this climbs from the
            // text view to the ancestor whose parent is the ListView.
            while (!(row.getParent() instanceof android.widget.ListView)) {
                row = (View) row.getParent();
            }
            android.widget.ListView list = (android.widget.ListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            android.content.Intent next = shadowOf(activity).getNextStartedActivity();
            me.garsavio.base.activity.CommonWebViewActivity40 page = Robolectric.buildActivity(
                    me.garsavio.base.activity.CommonWebViewActivity40.class, next).setup().get();
            // The loaded URL is read from the web view's shadow and fetched directly, because
            // Robolectric's web view does not render pages.
            String url = shadowOf(page.getWebViewFragment().getWebView()).getLastLoadedUrl();
            String questions = Launcher.read(url);
            assertTrue(questions, questions.contains("难以停止担忧") && questions.contains("name=\"q3\""));
            // The result URL is the host part before /webapp/ plus the answers as query
            // parameters. The expected scores are the sums of the answers: 2+2+3 gives 7 and 0+1+0
            // gives 1.
            String form = url.substring(0, url.indexOf("/webapp/")) + "/webapp/evaluation/anxiety/?q1=2&q2=2&q3=3";
            assertTrue(Launcher.read(form).contains("得分：7</p><p>中度焦虑"));
            assertTrue(Launcher.read(form.replace("q1=2&q2=2&q3=3", "q1=0&q2=1&q3=0")).contains("得分：1</p><p>没有明显焦虑"));
        } finally {
            server.stop();
        }
    }
}
