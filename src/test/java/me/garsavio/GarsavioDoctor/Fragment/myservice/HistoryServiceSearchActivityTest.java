/*
 * Two checks on the service history screens. The first signs in, opens
 * MyServiceHistoryListActivity and clicks the search button in its custom action bar view. It
 * builds the recorded HistoryServiceSearchActivity intent, searches a word, and waits until the
 * results frame shows a matching past service while a non-matching one stays absent. The second
 * needs no server: it checks that the importable list's fragment has no long-click listener.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class HistoryServiceSearchActivityTest {

    /** The service history's search button: the searched words find the past services that hold them, and only those. */
    @Test
    public void aSearchListsThePastServicesWithTheWords() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The flag is set before the history activity is built, and finally clears it so later
            // tests start signed out.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            MyServiceHistoryListActivity history = Robolectric.buildActivity(MyServiceHistoryListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MyServiceHistoryListActivity.class)).setup().get();
            history.getSupportActionBar().getCustomView().findViewById(R.id.search_history_service).performClick();
            // The click only records the intent, so the search activity is built from that same
            // intent to keep whatever it carries.
            Intent search = shadowOf(history).getNextStartedActivity();
            assertEquals(HistoryServiceSearchActivity.class.getName(), search.getComponent().getClassName());

            HistoryServiceSearchActivity activity = Robolectric.buildActivity(HistoryServiceSearchActivity.class, search)
                    .setup().get();
            ((TextView) activity.findViewById(R.id.search_edit)).setText("发烧");
            activity.findViewById(R.id.btn_search_confirm).performClick();
            View list = activity.findViewById(R.id.ms_history_fl_history);
            // Waits on the frame's text views for at most 600 passes of 50 ms sleep and 10 ms of
            // looper time. The absent title is asserted only after the wanted one shows, so an
            // empty frame cannot pass the negative check.
            for (int i = 0; i < 600 && !texts(list).contains("孩子发烧39度"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            List<String> shown = texts(list);
            assertTrue(shown.toString(), shown.contains("孩子发烧39度"));
            assertFalse(shown.toString(), shown.contains("头疼的原因"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** The importable services' list offers no delete by long press. */
    @Test
    public void theImportableListHasNoLongPressDelete() {
        // Built without a server or sign-in. The fragment is found by its "HistoryService" tag,
        // and a null long-click listener means a long press does nothing on its list.
        ImportableHistoryServiceActivity activity = Robolectric.buildActivity(ImportableHistoryServiceActivity.class).setup().get();
        HistoryServiceListFragment list = (HistoryServiceListFragment) activity.getSupportFragmentManager().findFragmentByTag("HistoryService");
        assertNull(list.getListView().getOnItemLongClickListener());
    }
}
