/*
 * Checks, under Robolectric against a stub API server, that the self-test list fills with the
 * server's three self-tests and that tapping them routes to the right screens. The test starts the
 * server, marks the shared User as logged in, builds SelfTestActivity and polls its list fragment
 * until three SelfTestItem rows appear. The helpers count and click find rows by type and key
 * rather than by position. The finally block clears the login flag and stops the server, so the
 * user read through User.getUser is left logged out.
 */
package me.garsavio.knowledge.selftest;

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
import me.garsavio.model.user.User;
import me.garsavio.questionnaire.model.SelfTestItem;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfTestActivityTest {

    @Test
    public void theServersSelfTestsAreListedAndEachOpensItsTest() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            SelfTestActivity activity = Robolectric.buildActivity(SelfTestActivity.class).setup().get();
            SelfTestListFragment fragment = (SelfTestListFragment) activity.getSupportFragmentManager()
                    .findFragmentById(me.garsavio.knowledge.R.id.selftest_fragment_list);
            ListView list = fragment.getListView();
            // The list fills asynchronously. Each pass sleeps 50 ms so the server's reply can
            // arrive, then runs the main looper for 100 ms of virtual time to deliver it. Up to
            // 100 passes give roughly 5 s of real time before the assertion below fails.
            for (int i = 0; i < 100 && count(list) < 3; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(3, count(list));
            // The BMI/BMR test is a screen of the app; any other test is its web page.
            click(list, "self_test");
            assertEquals(BMIBMRTestActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            click(list, "sleep");
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(SelfTestWebActivity.class.getName(), web.getComponent().getClassName());
            // The web test receives its page address in the "z5" extra; for this key it is the
            // server's about page.
            assertEquals(server.host() + "/webapp/about/", web.getStringExtra("z5"));
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    private static int count(ListView list) {
        int n = 0;
        // Only SelfTestItem rows are counted. A null adapter, before the fragment has set one,
        // gives 0 instead of throwing, which the polling loop depends on.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof SelfTestItem) {
                n++;
            }
        }
        return n;
    }

    private static void click(ListView list, String key) {
        // Clicks the first self-test row whose key matches. If none matches, it returns without
        // clicking, so getNextStartedActivity gives null and the caller's assertion line throws.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SelfTestItem && key.equals(((SelfTestItem) item).key)) {
                // With a null view, position i and id i go straight to the list's item-click
                // listener.
                list.performItemClick(null, i, i);
                return;
            }
        }
    }
}
