/*
 * Tests MyServiceTabV12Fragment in MainActivity against the server from Launcher.startServer. The
 * first test seeds a balance, pays for a phone call and a video call, and opens the tab to check
 * both the questions shown and the booked calls among the list rows. It then reads the server's
 * current list before and after a new account registers. The second registers an account, attaches
 * a doctor to its own question in the server's stored data, rates it, and checks the history
 * screen shows only that question. The third switches tabs and back and checks that the doctor
 * switch still turns the pager. Each test signs out and stops the server in finally.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static me.garsavio.GarsavioDoctor.Launcher.texts;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class MyServiceTabV12FragmentTest {

    /** The texts of every row of the first list under view, as the list would show each one scrolled to. */
    private static List<String> rows(View view) {
        // For a ListView, every adapter position is built with getView(i, null, list), so rows
        // outside the visible area are included.
        if (view instanceof android.widget.ListView) {
            android.widget.ListView list = (android.widget.ListView) view;
            List<String> shown = new java.util.ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                shown.addAll(texts(list.getAdapter().getView(i, null, list)));
            }
            return shown;
        }
        // The instanceof test sits in the loop condition, so a plain view skips the loop and falls
        // through to null. The first ListView found wins even if it is empty, because an empty
        // list is not null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            List<String> shown = rows(((android.view.ViewGroup) view).getChildAt(i));
            if (shown != null) {
                return shown;
            }
        }
        return null;
    }

    @Test
    public void theMyServicesTabListsTheCurrentServicesFromTheServer() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            User user = User.getUser(app);
            // Credentials and the flag go on the shared User before the activity is built, and
            // finally clears only the flag.
            user.setUsername("13800000000");
            user.setPassword("secret");
            user.setIsLoggedIn(true);
            // A phone call and a video call, paid from the balance that the test's own call gave.
            Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 200);
            // Each pair is an order type and its info JSON, URL-encoded as the form's info field.
            // The order_id from the create answer is then posted to paid_by_balance, drawing on
            // the balance of 200 set just before.
            for (String[] call : new String[][] {{"inquiry", "{\"doctor_id\":\"d1\",\"minutes\":\"10\",\"inquiry_time\":\"2026-12-20 11:00\",\"tel_no\":\"13800000000\"}"},
                    {"video", "{\"doctor_id\":\"d1\",\"duration\":10,\"appoint_time\":\"2026-12-18 19:00\"}"}}) {
                String order = Launcher.post(server.host() + "/api/v5/order/create", "type=" + call[0] + "&info=" + java.net.URLEncoder.encode(call[1], "UTF-8"));
                String id = com.google.gson.JsonParser.parseString(order).getAsJsonObject().get("order_id").getAsString();
                Launcher.post(server.host() + "/api/v5/order/paid_by_balance", "order_id=" + id);
            }
            Intent home = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(app.getPackageName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            activity.findViewById(R.id.tabbar_relativelayout_myservice).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("myservice");
            // The fragment's type is checked first, and its toString becomes the message if the
            // tab holds some other fragment.
            assertTrue(String.valueOf(tab), tab instanceof MyServiceTabV12Fragment);
            View root = tab.getView();
            // The same wait as elsewhere: up to 600 passes of 50 ms sleep with 10 ms of looper
            // time each.
            for (int i = 0; i < 600 && !texts(root).contains("孩子咳嗽三天了怎么办"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            List<String> shown = texts(root);
            assertTrue(shown.toString(), shown.contains("孩子咳嗽三天了怎么办"));
            assertTrue(shown.toString(), shown.contains("王医生"));
            // Below the questions, as far as the user scrolls: the booked calls.
            Launcher.waitFor(() -> rows(root).contains("视频问诊"));
            List<String> rows = rows(root);
            // rows is used instead of texts because the call rows can lie below the laid-out part
            // of the list, where texts finds no views.
            assertTrue(rows.toString(), rows.contains("电话问诊") && rows.contains("2026-12-20 11:00"));
            assertTrue(rows.toString(), rows.contains("视频问诊") && rows.contains("2026-12-18 19:00"));
            // Each of the user's open questions that a doctor took, built from the stored questions.
            String services = Launcher.read(server.host() + "/api/my_service/current_list/");
            // The raw body is searched as text: one seeded question must be in it and another must
            // not.
            assertTrue(services, services.contains("Cough for a week") && !services.contains("Itchy eyes every spring"));
            // A new account has none of them: its own questions only.
            Launcher.post(server.host() + "/api/accounts/new_register/", "username=13900000001&password1=secret");
            services = Launcher.read(server.host() + "/api/my_service/current_list/");
            assertFalse(services, services.contains("Cough for a week") || services.contains("孩子咳嗽三天了怎么办")
                    || services.contains("电话问诊") || services.contains("视频问诊"));
        } finally {
            // The signed-in user outlives the test (a singleton): sign out for the next one.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * My services → History of a new account: none of the data's past services, but its own
     * question once the user rated it.
     */
    @Test
    public void aNewAccountsHistoryHoldsItsOwnFinishedServicesOnly() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // Launcher.register goes through RegisterConfirmActivity with a fixed code and signs
            // the number in, both in the app and on the server, so the question created next
            // belongs to it.
            Launcher.register("13900000021");
            // The content is a JSON array of typed parts, URL-encoded into the form; the create
            // answer carries a problem_id.
            String content = java.net.URLEncoder.encode("[{\"type\":\"text\",\"text\":\"Back pain at night\"}]", "UTF-8");
            String id = com.google.gson.JsonParser.parseString(Launcher.post(server.host() + "/api/v4/free_problem/create/", "content=" + content))
                    .getAsJsonObject().get("problem_id").getAsString();
            // A doctor of the data took the question (the test's own call: the stand-in has no doctors' side); the user rated it.
            com.google.gson.JsonObject collections = Launcher.collections(server);
            // collections is the server's own object, reached through reflection. Adding a doctor
            // to the matching problem changes what later requests see, without any request being
            // made.
            for (com.google.gson.JsonElement problem : collections.getAsJsonArray("problems")) {
                if (id.equals(problem.getAsJsonObject().get("problem_id").getAsString())) {
                    problem.getAsJsonObject().add("doctor", com.google.gson.JsonParser.parseString("{\"id\": \"d1\", \"name\": \"Wang Li\", \"clinic\": \"Pediatrics\"}"));
                }
            }
            // Rating comes after the doctor is attached. Both happen before MainActivity is built,
            // so the history loads the rated question.
            Launcher.post(server.host() + "/api/problem/" + id + "/assess/", "assess_info=good");
            Application app = RuntimeEnvironment.getApplication();
            Intent home = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(app.getPackageName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            activity.findViewById(R.id.tabbar_relativelayout_myservice).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Launcher.tap sends real touch events at the view's center, so the history entry must
            // be laid out and not covered; the click only records an intent.
            Launcher.tap(activity.getSupportFragmentManager().findFragmentByTag("myservice").getView().findViewById(R.id.my_service_tv_history));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // resolveActivity maps the recorded intent to the activity the manifest names for it.
            // The history activity is then built from that same intent.
            assertEquals(MyServiceHistoryListActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
            MyServiceHistoryListActivity history = Robolectric.buildActivity(MyServiceHistoryListActivity.class, next).setup().get();
            View list = history.findViewById(R.id.ms_history_fl_history);
            Launcher.waitFor(() -> Launcher.shows(list, "Back pain at night"));
            assertTrue(texts(list).toString(), Launcher.shows(list, "Back pain at night") && Launcher.shows(list, "Wang Li"));
            // Past services from the server's data file must not show for the new account.
            assertFalse(texts(list).toString(), Launcher.shows(list, "孩子发烧39度") || Launcher.shows(list, "头疼的原因"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** After a visit to another tab, "my doctors" in the action bar still turns the page. */
    @Test
    public void theDoctorsTabStillTurnsThePageAfterAnotherTab() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            User user = User.getUser(app);
            user.setUsername("13800000000");
            user.setPassword("secret");
            user.setIsLoggedIn(true);
            Intent home = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(app.getPackageName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            // My services, then the user center, then my services again: the tab is shown a second
            // time. Each click is followed by an idle so its fragment transaction runs before the
            // next click.
            activity.findViewById(R.id.tabbar_relativelayout_myservice).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.tabbar_relativelayout_usercenter).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.tabbar_relativelayout_myservice).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MyServiceTabV12Fragment tab = (MyServiceTabV12Fragment) activity.getSupportFragmentManager().findFragmentByTag("myservice");
            tab.getView().findViewById(R.id.my_service_tv_doctor).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // mVpContent must be on item 1 after the doctor view is clicked.
            assertEquals(1, tab.mVpContent.getCurrentItem());
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
