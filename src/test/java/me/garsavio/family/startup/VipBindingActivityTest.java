/*
 * Checks that a card number the stub server rejects leaves the binding screen open. The test
 * confirms that the navigator action resolves to VipBindingActivity. It then types 123456 and
 * presses the action bar's navigation button to submit. It polls until a toast appears and expects
 * that toast to be the rejection message. Afterwards the screen must still be open, and no other
 * screen may have been started.
 */
package me.garsavio.family.startup;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.family.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipBindingActivityTest {

    @Test
    public void aCardTheServerRefusesIsNotBound() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // "Bind a VIP card" in the family doctor history opens it this way.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_PERSOANL_VIP_BIND");
            // Resolving through the package manager checks the manifest's mapping of the action,
            // not only the class.
            assertEquals(VipBindingActivity.class.getName(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            VipBindingActivity activity = Robolectric.buildActivity(VipBindingActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.bind_vip_et_input_card)).setText("123456");
            activity.getCYSupportActionBar().getNaviButton().performClick();
            // Up to 100 rounds of real sleep plus 100 ms of looper time each, stopping as soon as
            // any toast exists.
            for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("卡号无效", ShadowToast.getTextOfLatestToast());
            // A rejected card neither closes the screen nor starts another one.
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }
}
