/*
 * Checks that the member introduction screen, built by Robolectric while a server from
 * Launcher.startServer runs, lists the grades the server sends and shows its tip text. The list
 * fills after the activity is set up, so the test polls the main looper until rows appear before
 * it asserts anything, and it stops the server in finally so a failed assertion still releases it.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GarsavioMemberIntroductionActivityTest {

    @Test
    public void showsEachMembershipGradeTheServerOffers() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            GarsavioMemberIntroductionActivity activity =
                    Robolectric.buildActivity(GarsavioMemberIntroductionActivity.class).setup().get();
            LinearLayout list = (LinearLayout) activity.findViewById(R.id.garsavio_member_introduction_list_view);
            // Up to 100 rounds, each a 50 ms real sleep followed by 100 ms of main-looper time,
            // ending as soon as one row exists; the sleep gives work off the main thread real time
            // to finish, and idleFor runs whatever it posted back.
            for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(3, list.getChildCount());
            // Index 1 is the second of the three rows, so this check depends on the order in which
            // the server lists its grades.
            assertEquals("Gold member", ((TextView) list.getChildAt(1)
                    .findViewById(R.id.garsavio_member_introduction_item_title)).getText().toString());
            assertEquals("Membership renews each month until cancelled",
                    ((TextView) activity.findViewById(R.id.garsavio_member_introduction_extra_tip)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
