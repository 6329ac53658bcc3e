/*
 * Robolectric test of the doctor-service home tab against the stub API server. An in-test activity
 * hosts the fragment, and a polling helper idles the main looper until an expected text shows
 * among the visible text views. The single test runs three phases in order, each on a freshly
 * built activity: with the server up, then with it stopped and the tab's preferences cleared, then
 * with no active network.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportActivity;
import stubserver.ApiServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocServiceHomeFragmentTest {

    /** The home's doctor-service tab, hosted as the main screen hosts its tabs. */
    public static class TabHost extends CYSupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so the theme is in place when the window and the
            // fragment's AppCompat views are created.
            setTheme(me.garsavio.GarsavioDoctor.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // The container takes the id the transaction below targets, so add() finds its parent
            // view.
            content.setId(R.id.fragment_container);
            setContentView(content);
            // commitNow attaches the fragment synchronously, so it exists as soon as setup()
            // returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new DocServiceHomeFragment()).commitNow();
        }
    }

    /**
     * Depth-first walk that appends each visible TextView's text in layout order. An invisible or
     * gone view prunes its whole subtree, so hidden texts such as a hidden error view are not
     * reported. Button and other TextView subclasses count too.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), draining the main looper each round so
     * callbacks posted there run. It returns the last snapshot whether or not the expected text
     * appeared, so callers assert on it and print the whole list on failure.
     */
    private static List<String> shownWhen(TabHost host, String expected) throws Exception {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && !shown.contains(expected); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = texts(host.getWindow().getDecorView(), new ArrayList<String>());
        }
        return shown;
    }

    /**
     * The tab shows the server's recommended doctors; when the server can't be reached and nothing
     * was loaded before, it shows the error view in their place, which tells no network apart.
     */
    @Test
    public void showsTheServersDoctorsOrTheErrorView() throws Exception {
        ApiServer server = Launcher.startServer();
        TabHost host;
        try {
            host = Robolectric.buildActivity(TabHost.class).setup().get();
            // Waits for the second expected doctor, then checks that both are shown.
            List<String> shown = shownWhen(host, "Zhao Min");
            assertTrue(shown.toString(), shown.contains("Wang Li"));
            assertTrue(shown.toString(), shown.contains("Zhao Min"));
            // The error text view must stay hidden while the doctors are shown.
            assertFalse(host.findViewById(R.id.doctor_service_textview_error_info).isShown());
        } finally {
            server.stop();
        }
        // Clearing this preferences file leaves the next activity nothing saved by the first
        // phase, and the server is already stopped, so its load fails.
        host.getSharedPreferences("doc_service_home", 0).edit().clear().commit();
        TabHost offline = Robolectric.buildActivity(TabHost.class).setup().get();
        // Taken from the activity's resources, so the check follows the string resource whatever
        // its wording.
        String error = offline.getString(R.string.network_connection_error);
        List<String> shown = shownWhen(offline, error);
        assertTrue(shown.toString(), shown.contains(error));
        assertTrue(shown.toString(), !shown.contains("Wang Li"));
        // With no network at all, the error view says so.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TabHost noNetwork = Robolectric.buildActivity(TabHost.class).setup().get();
        shown = shownWhen(noNetwork, noNetwork.getString(R.string.network_not_connection));
        assertTrue(shown.toString(), shown.contains(noNetwork.getString(R.string.network_not_connection)));
    }
}
