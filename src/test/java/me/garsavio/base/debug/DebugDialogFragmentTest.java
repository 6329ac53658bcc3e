/*
 * Checks that, with GarsavioApp.DEBUG set, a web page screen's action bar shows a debug button
 * whose dialog switches the H5 debug tools, and that the first menu item changes its label after
 * it has been chosen once. DEBUG is a static flag, so it is set before the activity is built and
 * cleared in finally so that later tests see a non-debug app.
 */
package me.garsavio.base.debug;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.app.GarsavioApp;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DebugDialogFragmentTest {

    @Test
    public void aDebugBuildsActionBarOpensTheDebugMenuThatSwitchesTheH5Tools() throws Exception {
        ApiServer server = Launcher.startServer();
        GarsavioApp.DEBUG = true;
        try {
            // A web page, as H5DebugHelper's own scan result opens it.
            Intent page = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity40.class)
                    .putExtra("z5", "about:blank").putExtra("z6", "H5 Debug");
            // "about:blank" keeps this page off the network; only the action bar matters here.
            CommonWebViewActivity40 activity = Robolectric.buildActivity(CommonWebViewActivity40.class, page).setup().get();
            View debug = activity.getSupportActionBar().getCustomView().findViewById(R.id.debug);
            assertEquals(View.VISIBLE, debug.getVisibility());

            // The click shows the menu dialog; idling the looper lets it appear before
            // getLatestAlertDialog reads it.
            debug.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("打开H5调试工具", shadowOf(menu).getItems()[0].toString());
            // Choosing the first item switches the tools on, and the idle lets that choice take
            // effect before the menu is opened again.
            shadowOf(menu).clickOnItem(0);
            shadowOf(Looper.getMainLooper()).idle();

            // Opened again, the menu offers to switch the tools off.
            debug.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("关闭H5调试工具",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        } finally {
            GarsavioApp.DEBUG = false;
            server.stop();
        }
    }
}
