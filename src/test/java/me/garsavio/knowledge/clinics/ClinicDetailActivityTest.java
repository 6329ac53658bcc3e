/*
 * Sends the clinic action intent with id "42", a title and tab 0, limited to the app's package,
 * and checks that the manifest resolves it to ClinicDetailActivity. It runs that screen against
 * the stub server and waits until the content text is non-empty. It then checks the title, the
 * content text, and the first disease name held in ClinicDetailManager's shared instance. The
 * server stops in finally.
 */
package me.garsavio.knowledge.clinics;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.knowledge.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClinicDetailActivityTest {

    @Test
    public void aClinicCardOfTheSearchShowsTheClinicTheServerHolds() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // As the search page's clinic card opens it.
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_CLINIC")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                    .putExtra("Args.ARG_CLINIC_ID", "42").putExtra("Args.ARG_CLINIC_TITLE", "神经内科")
                    .putExtra("Args.ARG_CLINIC_TAB", 0);
            // The resolved component is set on the same intent, so the screen is built with the
            // intent that was checked.
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
            assertEquals(ClinicDetailActivity.class.getName(), intent.getComponent().getClassName());
            ClinicDetailActivity activity = Robolectric.buildActivity(ClinicDetailActivity.class, intent).setup().get();
            TextView content = (TextView) activity.findViewById(R.id.clinic_tv_content);
            // Polls until the content view has any text, for up to 100 rounds of real sleep plus
            // simulated looper time.
            for (int i = 0; i < 100 && content.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("神经内科", ((TextView) activity.findViewById(R.id.clinic_tv_title)).getText().toString());
            assertEquals("诊治头痛、眩晕、脑血管病等", content.getText().toString());
            // Reads the singleton's loaded data, so this passes only if the screen's load has
            // filled the manager with this clinic's reply.
            assertEquals("偏头痛", me.garsavio.knowledge.clinics.services.ClinicDetailManager.getInstance()
                    .getData().diseases.diseases.get(0).name);
        } finally {
            server.stop();
        }
    }
}
