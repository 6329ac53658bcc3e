/*
 * Robolectric tests of the favourites screen with the local ApiServer running. The first test
 * waits until a list fragment's view exists with two entries, then checks the first news title
 * after any header rows. The second test, with the user logged in, moves the pager to the second
 * page and picks the fragment whose "z4" argument is "qa". It opens that tab's one question,
 * removes it through the long-press choice dialog, and checks both the empty state and the
 * server's favourites listing. items counts data rows only, without header rows.
 */
package me.garsavio.GarsavioDoctor.Fragment.UserCenter;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.data.UserFavor;
import me.garsavio.askdoc.DoctorService.AskDoctor.OthersProblemDetailActivity;
import me.garsavio.widget.widget.ListState;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.ChoiceDialogFragment;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserFavorsActivity40Test {

    @Test
    public void firstTabListsTheUsersFavouriteNews() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            UserFavorsActivity40 activity = Robolectric.buildActivity(UserFavorsActivity40.class).setup().get();
            ListView list = null;
            // Fragments and their views only appear as the main looper runs, so the list is looked
            // for inside the loop. items(null) is 0, so the loop goes on until the list exists and
            // holds two entries, or 100 rounds pass.
            for (int i = 0; i < 100 && items(list) < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    // The list == null check keeps the first list found; later fragments do not
                    // replace it.
                    if (f instanceof UserFavorsListFragment && f.getView() != null && list == null) {
                        list = ((UserFavorsListFragment) f).getListView();
                    }
                }
            }
            assertNotNull(list);
            assertEquals(2, items(list));
            // Header rows shift positions, so the first data item sits at getHeaderViewsCount():
            // with one header it is position 1.
            assertEquals("Five habits for a good night's sleep",
                    ((UserFavor) list.getItemAtPosition(list.getHeaderViewsCount())).mTitle);
        } finally {
            server.stop();
        }
    }

    @Test
    public void questionsTabOpensAndRemovesAFavouriteQuestion() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            UserFavorsActivity40 activity = Robolectric.buildActivity(UserFavorsActivity40.class).setup().get();
            ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1);
            UserFavorsListFragment questions = null;
            for (int i = 0; i < 100 && (questions == null || items(questions.getListView()) < 1); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    // The tab is chosen by its "z4" argument being "qa", not by its place in the
                    // fragment list; the loop ends once it has a view and at least one entry.
                    if (f instanceof UserFavorsListFragment && f.getView() != null
                            && "qa".equals(f.getArguments().getString("z4"))) {
                        questions = (UserFavorsListFragment) f;
                    }
                }
            }
            assertNotNull(questions);
            ListView list = questions.getListView();
            assertEquals(1, items(list));
            int first = list.getHeaderViewsCount();
            assertEquals("Cough for two weeks, what should I do?", ((UserFavor) list.getItemAtPosition(first)).mTitle);

            // A tap opens the question.
            list.performItemClick(null, first, 0);
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(OthersProblemDetailActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("401", open.getStringExtra("f1"));

            // A long press offers to remove it; removed on the server, the tab shows its empty state.
            list.getOnItemLongClickListener().onItemLongClick(list, null, first, 0);
            shadowOf(Looper.getMainLooper()).idle();
            ChoiceDialogFragment remove = null;
            // Searches the question fragment's own manager, which is expected to hold the choice
            // dialog.
            for (Fragment f : questions.getFragmentManager().getFragments()) {
                if (f instanceof ChoiceDialogFragment) {
                    remove = (ChoiceDialogFragment) f;
                }
            }
            assertNotNull(remove);
            // The first choice is the view tagged with Integer 0; findViewWithTag compares with
            // equals, so a boxed 0 matches.
            remove.getDialog().getWindow().getDecorView().findViewWithTag(Integer.valueOf(0)).performClick();
            // Removal is asynchronous; waits until the fragment reports STATE_EMPTY or 100 rounds
            // pass.
            for (int i = 0; i < 100 && questions.getStatus() != ListState.STATE_EMPTY; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(ListState.STATE_EMPTY, questions.getStatus());
            // Reads the server's favourites listing directly to confirm that 401 no longer
            // appears, so the removal reached the server and not only the screen.
            try (InputStream in = new URL(server.host() + "/api/v8/problem/favors/").openStream()) {
                assertFalse(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("401"));
            }
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * Unwraps a HeaderViewListAdapter so only data rows count; a null list or adapter gives 0. For
     * example, one header and two entries count as 2.
     */
    private static int items(ListView list) {
        ListAdapter adapter = list == null ? null : list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }
}
