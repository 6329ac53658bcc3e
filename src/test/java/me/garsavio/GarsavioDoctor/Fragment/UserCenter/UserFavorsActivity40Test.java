package me.garsavio.GarsavioDoctor.Fragment.UserCenter;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.data.UserFavor;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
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
            for (int i = 0; i < 100 && items(list) < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (f instanceof UserFavorsListFragment && f.getView() != null && list == null) {
                        list = ((UserFavorsListFragment) f).getListView();
                    }
                }
            }
            assertNotNull(list);
            assertEquals(2, items(list));
            assertEquals("Five habits for a good night's sleep",
                    ((UserFavor) list.getItemAtPosition(list.getHeaderViewsCount())).mTitle);
        } finally {
            server.stop();
        }
    }

    private static int items(ListView list) {
        ListAdapter adapter = list == null ? null : list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }
}
