/*
 * Tests the coin module's install-apps screen with a logged-in user against the stub server. It
 * waits for the app rows, checks the offered row and the history row, taps download, and reads the
 * service intent Robolectric recorded. It then sends the download service's finish broadcast
 * itself and checks the install intent handed to the system.
 */
package me.garsavio.askdoc.DoctorService.DownloadApps;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.model.service.AppDownloadService;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class GoldModuleDownloadAppsActivityTest {

    /** The install-apps task (a banner's or a coin task's target): the server's apps are listed, the taken one in the history, and "下载" starts the app's download. */
    @Test
    public void listsTheAppsAndStartsADownload() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // Set before the activity is built, and cleared in finally so the shared user does not
            // stay logged in for other tests.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), GoldModuleDownloadAppsActivity.class);
            GoldModuleDownloadAppsActivity activity = Robolectric.buildActivity(GoldModuleDownloadAppsActivity.class, open)
                    .setup().get();
            LinearLayout apps = (LinearLayout) activity.findViewById(R.id.download_app_linearlayout_apps);
            LinearLayout history = (LinearLayout) activity.findViewById(R.id.download_app_linearlayout_history_apps);
            // Up to 600 rounds of 50 ms (about 30 s). idleFor also advances the looper clock 10 ms
            // per round, so delayed posts run too.
            for (int i = 0; i < 600 && apps.getChildCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // Exactly one offered app and one history row; the offered row's name, coin reward and
            // download label are checked.
            assertEquals(1, apps.getChildCount());
            View row = apps.getChildAt(0);
            assertEquals("随手记事", ((TextView) row.findViewById(R.id.download_app_textview_name)).getText().toString());
            assertEquals("+ 20", ((TextView) row.findViewById(R.id.download_app_textview_gold)).getText().toString());
            TextView download = (TextView) row.findViewById(R.id.download_app_textview_download);
            assertEquals("下载", download.getText().toString());
            assertEquals(1, history.getChildCount());
            // The history row must show its already-taken mark.
            assertEquals(View.VISIBLE, history.getChildAt(0).findViewById(R.id.download_app_textview_already_taken).getVisibility());

            download.performClick();
            // The download tap starts a service, not an activity; its intent carries the action,
            // package and download url.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(started);
            assertEquals("me.garsavio.Common.Modules.CoinModule.DownloadApps.START", started.getAction());
            assertEquals("com.example.notes", started.getStringExtra("pkg"));
            // Only the suffix is compared, because the url begins with the server's host.
            assertTrue(started.getStringExtra("url"), started.getStringExtra("url").endsWith("/files/apps/notes.apk"));

            // The download ends as the service reports it, and the installer is handed the apk
            // through the app's FileProvider: a file: link would crash the app from Android 7 on.
            File apk = new File(AppDownloadService.getFilePath("com.example.notes"));
            apk.getParentFile().mkdirs();
            apk.createNewFile();
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(AppDownloadService.ACTION_FINISH)
                    .putExtra("pkg", "com.example.notes").putExtra("path", apk.getAbsolutePath()));
            // The activity's receiver runs only once the main looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // A content scheme plus the read grant flag is how a FileProvider URI reaches the
            // installer.
            assertEquals("content", install.getData().getScheme());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
