package me.garsavio.family.subdoc;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubDocHomeActivityTest {

    private SubDocHomeActivity open(String doctorId) throws Exception {
        // The doctor's home asks for a signed-in user.
        User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
        // The sub-doctor list opens a doctor this way.
        Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), SubDocHomeActivity.class,
                "f4", doctorId, "vertical_type", "pifu");
        SubDocHomeActivity activity = Robolectric.buildActivity(SubDocHomeActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.doctor_home_textview_name);
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void anAvailableSubDoctorCanBeChosenAndPaidFor() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            SubDocHomeActivity activity = open("d200");
            assertEquals("周医生", ((TextView) activity.findViewById(R.id.doctor_home_textview_name)).getText().toString());
            assertEquals("湿疹、痤疮", ((TextView) activity.findViewById(R.id.clinic_doctor_home_tv_intro)).getText().toString());

            activity.findViewById(R.id.choose_sub_doctor_button).performClick();
            Intent pay = shadowOf(activity).getNextStartedActivity();
            assertEquals(SubDocPayActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("pifu", pay.getStringExtra("z4"));
            assertEquals("d200", pay.getStringExtra("f4"));

            // The pay screen: a tap on the year's option prices it and dates its end.
            SubDocPayActivity payScreen = Robolectric.buildActivity(SubDocPayActivity.class, pay).setup().get();
            View prices = payScreen.findViewById(R.id.family_doc_pay_layout_container);
            Launcher.waitFor(() -> Launcher.shows(prices, "1年"));
            Launcher.tap(prices.findViewById(R.id.family_price_button_right));
            assertEquals("699.0 yuan", ((TextView) payScreen.findViewById(R.id.doctor_price)).getText().toString());
            assertTrue(payScreen.findViewById(R.id.expire_time).isShown());
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void aSoldOutSubDoctorOnlySaysSo() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            SubDocHomeActivity activity = open("d201");
            activity.findViewById(R.id.choose_sub_doctor_button).performClick();
            assertEquals("该医生名额已满", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
