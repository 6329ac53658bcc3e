package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static me.garsavio.GarsavioDoctor.Launcher.texts;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class ThankDoctorActivityTest {

    @Test
    public void thankingADoctorOffersTheServersAmountsAndWords() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // A doctor's topic opens the thanks screen by this action.
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_THANK_DOCTOR")
                    .setPackage(app.getPackageName()).putExtra("f4", "d7").putExtra("thank_doc_is_pay", true);
            ThankDoctorActivity activity = Robolectric.buildActivity(ThankDoctorActivity.class, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            for (int i = 0; i < 600 && !texts(root).contains("10元"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            List<String> shown = texts(root);
            assertTrue(shown.toString(), shown.contains("王医生"));
            assertTrue(shown.toString(), shown.contains("5元"));
            assertTrue(shown.toString(), shown.contains("10元"));

            // Any other doctor's thanks screen offers the amounts too, under that doctor's name.
            ThankDoctorActivity other = Robolectric.buildActivity(ThankDoctorActivity.class,
                    new Intent(intent).putExtra("f4", "d1")).setup().get();
            View otherRoot = other.getWindow().getDecorView();
            Launcher.waitFor(() -> texts(otherRoot).contains("10元"));
            assertTrue(texts(otherRoot).toString(), texts(otherRoot).contains("Wang Li") && texts(otherRoot).contains("5元"));
        } finally {
            server.stop();
        }
    }
    /** Under the thank-a-doctor form (a question's "thanks" link): the thanks the server holds for that doctor are listed. */
    @Test
    public void theFormListsTheDoctorsThanks() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_THANK_DOCTOR")
                    .setPackage(app.getPackageName()).putExtra("f4", "d7");
            ThankDoctorActivity activity = Robolectric.buildActivity(ThankDoctorActivity.class, intent).setup().get();
            ThankDoctorListFragment thanks = null;
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ThankDoctorListFragment) {
                    thanks = (ThankDoctorListFragment) f;
                }
            }
            List<String> listed = new java.util.ArrayList<>();
            for (int i = 0; i < 600 && listed.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                android.widget.ListAdapter adapter = thanks.getListView().getAdapter();
                for (int j = 0; adapter != null && j < adapter.getCount(); j++) {
                    if (adapter.getItem(j) instanceof ThankDocMsgDetail) {
                        ThankDocMsgDetail thank = (ThankDocMsgDetail) adapter.getItem(j);
                        listed.add(thank.mUserName + ": " + thank.mContent);
                    }
                }
            }
            assertEquals("[张先生: 谢谢王医生耐心解答]", listed.toString());
        } finally {
            server.stop();
        }
    }
}
