/*
 * Robolectric tests of the registration status screen, run against Launcher's ApiServer. The open
 * helper builds the screen the way a registration push does. It then polls until the doctor-name
 * text fills in, which shows the server's reply has arrived. One test compares registration "1"
 * with registration "2", which have different layouts. The other test returns RESULT_OK from the
 * edit screen and checks that the status is shown again exactly once.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddRegStatusActivityTest {

    private static AddRegStatusActivity open(String id) throws Exception {
        // As a registration push opens it.
        Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), AddRegStatusActivity.class,
                "add_reg_id", id, "ARG_FROM_PUSH", true);
        AddRegStatusActivity activity = Robolectric.buildActivity(AddRegStatusActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.add_reg_tv_doc_name);
        // Polls up to 100 times with a 50 ms sleep and returns even if the name never fills in, so
        // the caller's assertions report the failure.
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** An accepted registration shows its code and address; one still waiting shows the wait. */
    @Test
    public void showsTheRegistrationsStateFromTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            AddRegStatusActivity accepted = open("1");
            assertEquals(accepted.getString(R.string.add_reg_pay_doc_name, "Wang Li"),
                    ((TextView) accepted.findViewById(R.id.add_reg_tv_doc_name)).getText().toString());
            assertEquals(accepted.getString(R.string.add_reg_code, "RG2041"),
                    ((TextView) accepted.findViewById(R.id.add_reg_tv_code)).getText().toString());

            AddRegStatusActivity waiting = open("2");
            // The format resource doesn't depend on the activity, so the accepted screen's
            // getString also serves the waiting one.
            assertEquals(accepted.getString(R.string.add_reg_pay_doc_name, "Zhao Min"),
                    ((TextView) waiting.findViewById(R.id.add_reg_tv_doc_name)).getText().toString());
            assertNotNull(waiting.findViewById(R.id.add_reg_tv_tips));
            // The waiting layout has no code view at all, so findViewById returns null.
            assertEquals(null, waiting.findViewById(R.id.add_reg_tv_code));
        } finally {
            server.stop();
        }
    }

    /** A registration changed on its edit screen shows its state once when the screen comes back. */
    @Test
    public void anEditedRegistrationShowsItsStateOnce() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            AddRegStatusActivity accepted = open("1");
            accepted.findViewById(R.id.add_reg_tv_view_detail).performClick();
            Intent edit = shadowOf(accepted).getNextStartedActivity();
            TextView name = (TextView) accepted.findViewById(R.id.add_reg_tv_doc_name);
            // The name is cleared so the poll below can detect the reload the result triggers;
            // without it, the loop would end at once on the old text.
            name.setText("");
            // Delivers RESULT_OK as if the edit screen had finished, which drives the activity's
            // result handling.
            shadowOf(accepted).receiveResult(edit, Activity.RESULT_OK, new Intent());
            for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(accepted.getString(R.string.add_reg_pay_doc_name, "Wang Li"), name.getText().toString());
            // One child means the reload replaced the status view rather than adding a second one.
            assertEquals(1, ((ViewGroup) accepted.findViewById(R.id.add_reg_layout_status_container)).getChildCount());
        } finally {
            server.stop();
        }
    }
}
