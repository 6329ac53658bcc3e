/*
 * Tests the family doctor chat screen against the stub API server. Each test builds the chat
 * intent from the ACTION_UNLIMIT_CHAT action, passes a doctor id under "f4", builds ChatActivity
 * and waits for its load before checking the title and views. The first test checks the manifest
 * routing, the server's greeting, and that a typed message reaches both the server and the list.
 * The second checks that an expired service removes the input and that its buy button opens the
 * clinic doctor home. The third checks that a newly registered account sees the doctor it chose.
 * The fourth measures the input field on a narrow screen.
 */
package me.garsavio.family.unlimit.ui;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.family.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void chatWithTheFamilyDoctorShowsTheServersMessagesAndSendsTheUsers() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The doctor-service history opens the chat this way.
            Intent intent = NV.buildIntent(app, "me.garsavio.GarsavioIntent.ACTION_UNLIMIT_CHAT", "f4", "d100");
            // Resolving the implicit intent through the package manager proves that the manifest
            // maps the action to ChatActivity, not just that the class can be built.
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            assertEquals(ChatActivity.class.getName(), target.activityInfo.name);

            ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
            // Waits while mChatMsgAdapter is still null, using 50 ms real sleeps and 100 ms looper
            // steps for up to 100 rounds.
            for (int i = 0; i < 100 && activity.mChatMsgAdapter == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("林医生", activity.getTitle().toString());
            // The adapter can exist before any message is in it, so a second wait runs until its
            // count is non-zero.
            for (int i = 0; i < 100 && activity.mChatMsgAdapter.getCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Exactly one item means the list holds only the server's greeting.
            assertEquals(1, activity.mChatMsgAdapter.getCount());
            assertTrue(activity.mChatMsgAdapter.getItem(0).toString().contains("您好，我是您的家庭医生。"));

            // The user writes to the doctor through the input bar.
            ((EditText) activity.findViewById(R.id.input_bottom_bar_et_input)).setText("头疼三天了");
            activity.findViewById(R.id.input_bottom_bar_button_send).performClick();
            // received starts empty, so the loop runs at least once.
            String received = "";
            // Each round fetches conversation c100's messages after m1 straight from the server's
            // receive endpoint. The loop stops when the typed text appears, which shows that the
            // send reached the server and not just the screen.
            for (int i = 0; i < 100 && !received.contains("头疼三天了"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                received = read(server.host() + "/personal_doctor/chat/message/v2/receive/?conversation_id=c100&local_latest_id=m1");
            }
            assertTrue(received, received.contains("\"text\":\"头疼三天了\""));
            // After the server has the message, the list must also grow to two items: the greeting
            // plus the user's message.
            for (int i = 0; i < 100 && activity.mChatMsgAdapter.getCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(2, activity.mChatMsgAdapter.getCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anExpiredServiceRetiresTheInputAndOffersToBuyAgain() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_UNLIMIT_CHAT", "f4", "d101");
            ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
            for (int i = 0; i < 100 && activity.mChatMsgAdapter == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("冯医生", activity.getTitle().toString());
            // For d101 the input field is not in the view tree at all, so findViewById returns
            // null instead of a hidden view.
            assertNull(activity.findViewById(R.id.input_bottom_bar_et_input));
            assertEquals(View.GONE, activity.getCYSupportActionBar().getNaviImgBtn().getVisibility());

            activity.findViewById(R.id.myproblem_personaldoc_submit_btn).performClick();
            // No polling is needed here, because performClick starts the activity synchronously
            // and the shadow records it at once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ClinicDoctorHomeActivity.class.getName(), next.getComponent().getClassName());
            // The buy path passes on the same doctor id and sets the service type "personal_doc".
            assertEquals("d101", next.getStringExtra("f4"));
            assertEquals("personal_doc", next.getStringExtra("arg_service_type"));
        } finally {
            server.stop();
        }
    }

    /**
     * A new account that bound a card and chose 周: the chat its personal record's Create opens
     * names 周, and, the card on its way to the service, takes the user's messages.
     */
    @Test
    public void theChatNamesTheDoctorTheAccountChose() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Registers, binds card FD2027000001 and chooses d101 through direct HTTP calls before
            // the screen opens, so the chat loads with this account's state.
            Launcher.register("13900139095");
            // The test's own calls bind a card of the data and choose 周 (d101), as the bound screen's steps do.
            Launcher.post(server.host() + "/personal_doctor/vip_card/bind/", "card_num=FD2027000001");
            Launcher.post(server.host() + "/personal_doctor/primary_doctor/choose/", "doctor_id=d101");
            Intent intent = NV.buildIntent(app, "me.garsavio.GarsavioIntent.ACTION_UNLIMIT_CHAT", "f4", "d101");
            ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
            // Waits on both the adapter and the title reading 周医生, so the assertions below run
            // only after the load has finished.
            Launcher.waitFor(() -> activity.mChatMsgAdapter != null && "周医生".equals(activity.getTitle().toString()));
            assertEquals("周医生", activity.getTitle().toString());
            assertTrue(activity.findViewById(R.id.input_bottom_bar_et_input) != null);
        } finally {
            // Signing out in finally keeps the later tests in this run from starting signed in.
            me.garsavio.model.user.User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** On a 320dp wide screen the input bar's field keeps room beside its buttons: its hint fits in two lines. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theInputFieldKeepsRoomOnANarrowScreen() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_UNLIMIT_CHAT", "f4", "d100");
            ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
            Launcher.waitFor(() -> activity.findViewById(R.id.input_bottom_bar_et_input) != null
                    && activity.findViewById(R.id.input_bottom_bar_et_input).getWidth() > 0);
            EditText input = (EditText) activity.findViewById(R.id.input_bottom_bar_et_input);
            assertEquals("输入文字描述病情...", input.getHint().toString());
            // room is the text area: the width minus the total left and right padding. The hint
            // passes if its single-line width is no more than two rows of that area. For example,
            // with room at 200 px, a hint measuring up to 400 px passes.
            int room = input.getWidth() - input.getTotalPaddingLeft() - input.getTotalPaddingRight();
            assertTrue("the field is " + room + "px wide", input.getPaint().measureText(input.getHint().toString()) <= 2 * room);
        } finally {
            server.stop();
        }
    }

    /**
     * Returns the body decoded as UTF-8, so Chinese text compares correctly. The
     * try-with-resources closes the stream.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
