/*
 * Tests FragmentWraperActivity2, which hosts the fragment class passed under "hp13". The first
 * test recreates the activity and checks that getFragment() returns the fragment the fragment
 * manager restored under the activity's class name, not a new instance. The second closes a
 * LiveListFragment page while its first request is held at the server, then checks that the late
 * answer adds no data.
 */
package me.garsavio.base.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.live.LiveListFragment;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class FragmentWraperActivity2Test {

    @Test
    public void aRecreatedWrapperHandsOutItsRestoredFragment() {
        // A plain Fragment is enough here, since only the wrapper's restore path is under test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentWraperActivity2.class)
                .putExtra("hp13", Fragment.class);
        ActivityController<FragmentWraperActivity2> controller =
                Robolectric.buildActivity(FragmentWraperActivity2.class, intent).setup();
        // recreate() saves the instance state, destroys the activity and builds a new one from
        // that state, so the fragment returns through the fragment manager rather than from the
        // intent.
        FragmentWraperActivity2 recreated = controller.recreate().get();
        Fragment restored = recreated.getSupportFragmentManager().findFragmentByTag(FragmentWraperActivity2.class.getName());
        assertNotNull(restored);
        assertSame(restored, recreated.getFragment());
    }

    /** A list page closed while its first page is on the way is not filled by that late answer. */
    @Test
    public void aClosedListPageIsNotFilledByItsPendingRequest() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentWraperActivity2.class)
                    .putExtra("hp13", LiveListFragment.class);
            LiveListFragment list;
            // The server answers nothing while the test holds it, so the page closes before the answer.
            synchronized (server) {
                ActivityController<FragmentWraperActivity2> controller =
                        Robolectric.buildActivity(FragmentWraperActivity2.class, intent).setup();
                list = (LiveListFragment) controller.get().getFragment();
                // The page is destroyed inside the lock, so the answer can only arrive after it is
                // gone.
                controller.destroy();
            }
            // This wait is expected to run out with no data; it only gives the late answer time to
            // land before the count is checked.
            Launcher.waitFor(() -> list.getDataCount() > 0);
            assertEquals(0, list.getDataCount());
        } finally {
            server.stop();
        }
    }
}
