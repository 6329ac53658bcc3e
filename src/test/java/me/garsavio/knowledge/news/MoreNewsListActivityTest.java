/*
 * Drives the news path from a self-check result. Clicking the news container on
 * SelfCheckResultActivity must start MoreNewsListActivity. That list is polled until the server's
 * news items for the symptom appear, and clicking the second item must start the news-detail
 * action carrying that article's id. Robolectric records started activities instead of launching
 * them, so each screen is built by hand from the intent the previous one started. The server is
 * started first and stopped in finally, so it is shut down even when an assertion fails.
 */
package me.garsavio.knowledge.news;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.knowledge.R;
import me.garsavio.knowledge.SelfCheckResultActivity;
import me.garsavio.knowledge.symptom.Symptom;
import me.garsavio.search.model.data.SearchResultNewsSubItem;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreNewsListActivityTest {

    @Test
    public void moreNewsOfASelfCheckListsTheServersNewsOfTheSymptomAndOpensOne() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The Symptom goes to the result screen under "z13". The news list reached from there
            // is expected to show only news the server holds for that symptom.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfCheckResultActivity.class)
                    .putExtra("z13", new Symptom("101", "头痛"));
            SelfCheckResultActivity result = Robolectric.buildActivity(SelfCheckResultActivity.class, intent).setup().get();
            result.findViewById(R.id.searchresult_news_container).performClick();
            Intent more = next(result);
            assertEquals(MoreNewsListActivity.class.getName(), more.getComponent().getClassName());

            MoreNewsListActivity news = Robolectric.buildActivity(MoreNewsListActivity.class, more).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = ((MoreNewsListFragment) news.getSupportFragmentManager()
                    .findFragmentByTag(MoreNewsListActivity.class.getName())).getListView();
            StringBuilder titles = new StringBuilder();
            // second stays -1 until the wanted title is found, and doubles as the loop's stop
            // condition. titles is cleared on each pass so it holds only the latest adapter
            // contents.
            int second = -1;
            for (int i = 0; i < 100 && second < 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                titles.setLength(0);
                // The adapter is null until the fragment binds it, and rows that are not
                // SearchResultNewsSubItem are skipped.
                for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
                    Object item = list.getAdapter().getItem(p);
                    if (item instanceof SearchResultNewsSubItem) {
                        titles.append(((SearchResultNewsSubItem) item).title).append('|');
                        if ("偏头痛的五个诱因".equals(((SearchResultNewsSubItem) item).title)) {
                            second = p;
                        }
                    }
                }
            }
            assertEquals("头痛时先别急着吃药|偏头痛的五个诱因|", titles.toString());
            // The found adapter position is passed as both the position and the row id; no item
            // view is supplied.
            list.performItemClick(null, second, second);
            Intent detail = next(news);
            assertEquals("me.garsavio.action.NewsDetail", detail.getAction());
            // The article id travels as an int under "z0". The default of 0 makes a missing extra
            // fail the check.
            assertEquals(202, detail.getIntExtra("z0", 0));
        } finally {
            server.stop();
        }
    }

    /**
     * Takes started intents in order and drops implicit ones whose action contains
     * REQUEST_PERMISSIONS. Returns the first other intent, or null once the queue is empty.
     */
    private static Intent next(android.app.Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The app's own permission request at start comes first.
        while (started != null && started.getComponent() == null && started.getAction() != null
                && started.getAction().contains("REQUEST_PERMISSIONS")) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }
}
