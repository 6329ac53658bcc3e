/*
 * Exercises RefreshableNLoadMoreListActivity40 through a small subclass that lists a clinic's
 * problems from the test server, one blank text row per problem. Each test opens the screen with a
 * clinic id in the intent. Because the request runs off the main thread, the test then polls and
 * idles the main looper until the result lands. One test pages through the list with the load-more
 * footer. The other walks the loading, empty and failure views, the last by opening a screen after
 * the server has been stopped.
 */
package me.garsavio.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.data.ClinicProblem;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ClinicProblemListOperation;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class RefreshableNLoadMoreListActivity40Test {

    /** A clinic's problem list, as the app's list screens build one on this base. */
    public static class ClinicProblemListActivity extends RefreshableNLoadMoreListActivity40<ClinicProblem> {
        @Override
        protected G7BaseAdapter getListAdapter() {
            G7BaseAdapter adapter = new G7BaseAdapter(this);
            // Every ClinicProblem in the data array is drawn by ProblemHolder.
            adapter.setHolderForObject(ClinicProblem.class, ProblemHolder.class);
            return adapter;
        }

        /**
         * Receives the index of the first item wanted and the page size. The clinic comes from the
         * "clinic" extra, and the callback is bound to the same start index, so the answer can be
         * placed at that index.
         */
        @Override
        protected NetworkOperation getLoadDataWebOperation(int startIndex, int batchSize, boolean fromWeb) {
            return new ClinicProblemListOperation(getIntent().getStringExtra("clinic"), startIndex, batchSize, 0, "",
                    getWebOperationCallback(startIndex));
        }
    }

    /**
     * Its setData does nothing, so the rows stay blank; the tests check only the data array and
     * the views around the list, never the row text.
     */
    public static class ProblemHolder extends G7ViewHolder<ClinicProblem> {
        @Override
        public View inflateView(Context context, ClinicProblem object, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(getViewLayout(object), parent, false);
            view.setTag(me.garsavio.G7Annotation.R.id.tag_first, this);
            return view;
        }

        @Override
        public int getViewLayout(ClinicProblem object) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void setData(Context context, ClinicProblem object) {
        }
    }

    /**
     * The theme is set on the activity before setup() because setup() inflates AppCompat views,
     * and those require an AppCompat theme.
     */
    private static ClinicProblemListActivity open(String clinic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClinicProblemListActivity.class)
                .putExtra("clinic", clinic);
        ActivityController<ClinicProblemListActivity> controller =
                Robolectric.buildActivity(ClinicProblemListActivity.class, intent);
        controller.get().setTheme(R.style.Theme_AppCompat_Light);
        return controller.setup().get();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each round so
     * callbacks posted by the background request can run. If the condition already holds, it
     * returns without sleeping; if it still fails at the end, the test fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void loadMoreAsksForTheNextPage() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            final ClinicProblemListActivity activity = open("7");
            // The first page for clinic 7 brings 20 items, and the list becomes visible once it
            // has data.
            waitFor(() -> activity.mDataArray.size() > 0);
            assertEquals(20, activity.mDataArray.size());
            assertEquals(View.VISIBLE, activity.getListView().getVisibility());

            // A click on the footer asks for the next page from index 20, so item 21 of the
            // server's list lands at position 20.
            activity.getListView().getLoadMoreFooterView().performClick();
            waitFor(() -> activity.mDataArray.size() > 20);
            // The second page adds only 5 items, which ends the list, and from then on the footer
            // stops taking clicks.
            assertEquals(25, activity.mDataArray.size());
            assertEquals("Clinic question 21", activity.mDataArray.get(20).getTitle());
            assertFalse(activity.getListView().getLoadMoreFooterView().isClickable());
        } finally {
            server.stop();
        }
    }

    @Test
    public void showsLoadingThenEmptyOrError() throws Exception {
        ApiServer server = Launcher.startServer();
        final ClinicProblemListActivity empty;
        try {
            // The server answers one request at a time: holding it keeps the first page loading.
            synchronized (server) {
                // While the lock is held, the first page is still in flight: the empty view shows
                // its progress indicator and the list stays hidden.
                empty = open("9");
                assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
                assertEquals(View.VISIBLE, empty.findViewById(R.id.loading_progress).getVisibility());
                assertEquals(View.GONE, empty.getListView().getVisibility());
            }
            // Clinic 9 has no problems. Once loading ends, the empty view stays with the
            // no_content tip, and the failure view is not shown.
            waitFor(() -> empty.findViewById(R.id.loading_progress).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
            assertEquals(View.GONE, empty.findViewById(R.id.loading_fail).getVisibility());
            assertEquals(empty.getString(R.string.no_content),
                    ((TextView) empty.findViewById(R.id.loading_tip)).getText().toString());
        } finally {
            server.stop();
        }

        // The server has been stopped by now, so this request fails and the screen shows its
        // failure view, with both the list and the progress indicator hidden.
        final ClinicProblemListActivity failed = open("7");
        waitFor(() -> failed.findViewById(R.id.loading_fail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.getListView().getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.loading_progress).getVisibility());
    }
}
