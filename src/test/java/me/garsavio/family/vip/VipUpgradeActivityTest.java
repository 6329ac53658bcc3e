/*
 * Tests the card upgrade screen against the stub API server. The test waits until the server's
 * card list fills vip_upgrade_layout_list and checks that it has two cells. The second cell is the
 * family card priced 998.0元. Clicking that cell must check its radio button and clear the first
 * cell's. Tapping pay must then start VipPayActivity for a result, with "z13" set to "family" and
 * the boolean "c4" set to true.
 */
package me.garsavio.family.vip;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.family.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipUpgradeActivityTest {

    @Test
    public void theChosenCardOfTheServersListIsTheOneUpgradedTo() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // A doctor's detail opens it this way when an upgrade is needed.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), VipUpgradeActivity.class);
            VipUpgradeActivity activity = Robolectric.buildActivity(VipUpgradeActivity.class, intent).setup().get();
            LinearLayout list = (LinearLayout) activity.findViewById(R.id.vip_upgrade_layout_list);
            // Polls until the list has children: 50 ms real sleeps and 100 ms looper steps, for up
            // to 100 rounds.
            for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(View.VISIBLE, activity.findViewById(R.id.upgrade_vip_root_view).getVisibility());
            assertEquals(2, list.getChildCount());
            // Index 1 is the second card the server lists. The title and price checks below pin
            // that this is the family card.
            View family = list.getChildAt(1);
            assertEquals("全家家庭医生卡", ((TextView) family.findViewById(R.id.cell_vip_type_tv_title)).getText().toString());
            assertEquals("998.0元", ((TextView) family.findViewById(R.id.cell_vip_type_tv_price)).getText().toString());

            // Clicks the whole cell, not its radio button. Selection must follow the cell, and
            // only one cell may stay checked.
            family.performClick();
            assertTrue(((RadioButton) family.findViewById(R.id.cell_vip_type_rbtn_select)).isChecked());
            assertFalse(((RadioButton) list.getChildAt(0).findViewById(R.id.cell_vip_type_rbtn_select)).isChecked());
            activity.findViewById(R.id.vip_upgrade_tv_pay).performClick();
            // The pay screen must be started for a result. assertNotNull checks this before the
            // intent is read.
            ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull(pay);
            assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
            assertEquals("family", pay.intent.getStringExtra("z13"));
            // getBooleanExtra defaults to false, so this passes only if the caller set "c4" to
            // true.
            assertTrue(pay.intent.getBooleanExtra("c4", false));
        } finally {
            server.stop();
        }
    }
}
