/*
 * Checks paging on a room's past-lives list. The test opens the activity for room 1 and picks the
 * PastLiveListFragment out of the support fragment manager. It finds the first ListView in that
 * fragment's views and waits for the first page of 20 lectures. It then calls onRequestLoadMore
 * directly and expects exactly 21 rows, with lecture 21 last. waitForItems lingers after reaching
 * the count, so a page delivered twice would push the count past the expected value and fail the
 * equality checks.
 */
package me.garsavio.live;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.live.model.PastLiveDetail;
import me.garsavio.live.fragment.PastLiveListFragment;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class PastLiveListActivityTest {

    /**
     * A live room's past lives (opened with the room id, as the room's introduction does): the first
     * page holds 20 lectures, and loading more brings the 21st, not page one again.
     */
    @Test
    public void pastLivesListThePagesOfTheRoomsLectures() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PastLiveListActivity.class)
                    .putExtra("ARG_LIVE_ROOM_ID", "1");
            PastLiveListActivity activity = Robolectric.buildActivity(PastLiveListActivity.class, intent).setup().get();
            PastLiveListFragment fragment = null;
            // If more than one fragment matched, the last one would win. assertNotNull then fails
            // clearly when none is attached.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof PastLiveListFragment) {
                    fragment = (PastLiveListFragment) f;
                }
            }
            assertNotNull(fragment);
            ListView list = findList(fragment.getView());
            waitForItems(list, 20);
            assertEquals(20, items(list).getCount());
            // Items are read through items(), so index 0 is the first lecture even if the list has
            // a header row.
            assertEquals("Past lecture 1", ((PastLiveDetail) items(list).getItem(0)).mSubject);

            // Loading more is triggered on the fragment itself, not by scrolling the list to its
            // end.
            fragment.onRequestLoadMore();
            waitForItems(list, 21);
            assertEquals(21, items(list).getCount());
            // Index 20 is the 21st row, so this shows the second page continued from page one
            // rather than repeating it.
            assertEquals("Past lecture 21", ((PastLiveDetail) items(list).getItem(20)).mSubject);
        } finally {
            server.stop();
        }
    }

    /** The lectures the list holds (without its header and footer rows). */
    private static ListAdapter items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // With header or footer views, a ListView's adapter is a HeaderViewListAdapter that counts
        // those rows too. With one footer, for example, getCount would be 21 for 20 lectures.
        // Unwrapping leaves only the lectures.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Returns the first ListView found in depth-first order, or null when there is none. A null
     * view also gives null, because instanceof is false for null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitForItems(ListView list, int count) throws InterruptedException {
        // A null adapter counts as not loaded yet. The loop stops once the count is reached or
        // after 100 rounds, and the caller's assertEquals reports any shortfall.
        for (int i = 0; i < 100 && (items(list) == null || items(list).getCount() < count); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A page one answered again would show up as more than the expected count.
        Thread.sleep(200);
        // The extra sleep and idle give a late duplicate response time to land before the caller
        // counts the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
