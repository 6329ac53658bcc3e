/*
 * Checks that each action a screen sends resolves through the manifest to the expected activity,
 * and that the activity stays open when built with that intent and its extras. Tests that load
 * remote data start the server from Launcher and switch the shared user's logged-in flag on, then
 * clear the flag and stop the server in finally blocks. The private open helper builds the intent,
 * checks where it resolves, creates the activity with Robolectric, runs the main looper and checks
 * that the activity has not finished. resolve turns an intent into the class name that the package
 * manager picks, or null when nothing matches.
 */
package me.garsavio.GarsavioDoctor;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.InviteUserActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.PinCodeActivity;
import me.garsavio.GarsavioDoctor.Modules.CoinModule.UserInfoActivity;
import me.garsavio.GarsavioDoctor.Modules.CoinModule.UserPrivilegeActivity;
import me.garsavio.GarsavioDoctor.Modules.healthplan.activities.HealthPlanDetailActivity;
import me.garsavio.GarsavioDoctor.Modules.healthplan.activities.HealthPlanFeedbackActivity;
import me.garsavio.GarsavioDoctor.Modules.healthplan.activities.HealthPlanSubscriptionActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.PatientManageActivity;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorListActivity;
import me.garsavio.askdoc.DoctorService.DownloadApps.GoldModuleDownloadAppsActivity;
import me.garsavio.askdoc.DoctorService.ServicePay.DoctorServicePayActivity;
import me.garsavio.media.community.activity.CommunityPostEditActivity;
import me.garsavio.media.community.utils.CommunityUploadImageService;
import me.garsavio.model.coins.LevelUpActivity;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static me.garsavio.GarsavioDoctor.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The actions that the app's screens send reach, through the manifest, the screens that read what
 * they are sent with.
 */
@RunWith(RobolectricTestRunner.class)
public class SentActionsTest {

    @Test
    public void eachSentActionOpensItsScreenWithTheSendersExtras() throws Exception {
        // The server is started before any screen is built, so that data the screens load during
        // setup can come from it.
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try {
            // The flag is set on the shared User object and is cleared in the finally block, so
            // that it does not carry past this test.
            User.getUser(app).setIsLoggedIn(true);
            // Most actions share this prefix. The two health-plan actions below use a different
            // one.
            String g = "me.garsavio.GarsavioIntent.";
            open(PinCodeActivity.class, g + "ACTION_MANAGE_PINCODE");
            open(GoldModuleDownloadAppsActivity.class, g + "ACTION_VIEW_APP_DOWNLOAD");
            open(UserInfoActivity.class, g + "ACTION_USER_INFO");
            open(InviteUserActivity.class, g + "ACTION_INVITE_USER");
            // The page URL is built from server.host(), so it points at the server this test
            // started rather than at a fixed host.
            open(HealthPlanSubscriptionActivity.class, "me.garsavio.HealthPlanIntent.ACTION_HEALTH_PLAN_SUBSCRIBE",
                    "z5", server.host() + "/webapp/health_plan/3/", "ARG_AUTO_SET_TITLE", true);
            // The same plan id (3) and subscription id (12) appear in the feedback test, so both
            // tests read the same plan.
            Activity plan = open(HealthPlanDetailActivity.class, "me.garsavio.HealthPlanIntent.ACTION_HEALTH_PLAN_DETAIL",
                    "health_plan_subscribe_id", 12, "health_plan_id", 3, "z4", "");
            // The title is set only after the plan data arrives, so the test waits for it before
            // comparing.
            waitFor(() -> "21天早睡计划".equals(plan.getTitle().toString()));
            assertEquals("21天早睡计划", plan.getTitle().toString());
            Activity doctors = open(FindDoctorListActivity.class, g + "ACTION_FIND_DOCTOR_LIST", "z7", "头痛", "k1", "click_top_search");
            // Reads the extra back from the activity's own intent, which shows that the value
            // survived both building the intent and resolving it.
            assertEquals("头痛", ((FindDoctorListActivity) doctors).getIntent().getStringExtra("z7"));
            Activity pay = open(DoctorServicePayActivity.class, g + "ACTION_DOCTOR_BUY_SERVICE",
                    "f4", "d1", "arg_service_type", "graph", "f5", "Wang Li");
            // The name passed as f5 appears somewhere in the pay screen's view tree once the
            // screen has loaded.
            waitFor(() -> shows(pay.getWindow().getDecorView(), "Wang Li"));
            assertTrue(shows(pay.getWindow().getDecorView(), "Wang Li"));
            // An empty ArrayList is passed for the patient list. This screen is checked only for
            // resolving to the right class and for not finishing.
            open(PatientManageActivity.class, g + "ACTION_MANAGE_EHR_ARCHIVES", "ask_patient_list", new ArrayList<>(),
                    "k1", 1, "f4", "d1", "vertical_type", "");
        } finally {
            User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** The level-up dialog's button opens the privileges. */
    @Test
    public void theLevelUpOpensThePrivileges() throws Exception {
        // coin_task holds JSON with a level and a list of two privileges. The tap below is made on
        // the screen built from that data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelUpActivity.class).putExtra("coin_task",
                "{\"level\": 2, \"privilege\": [{\"introduction\": \"a\"}, {\"introduction\": \"Free questions\"}]}");
        LevelUpActivity levelUp = Robolectric.buildActivity(LevelUpActivity.class, intent).setup().get();
        Launcher.tap(levelUp.findViewById(R.id.level_up_tv_go));
        // getNextStartedActivity takes the intent the tap sent. Robolectric records the intent but
        // does not start the target.
        Intent sent = shadowOf(levelUp).getNextStartedActivity();
        assertEquals(UserPrivilegeActivity.class.getName(), resolve(sent));
        // The privilege screen is then built from that same intent, so both the manifest route and
        // the receiving screen are checked.
        assertFalse(Robolectric.buildActivity(UserPrivilegeActivity.class, sent).setup().get().isFinishing());
    }

    /** The plan review's "share my feelings" opens the community editor with the plan. */
    @Test
    public void thePlanReviewPostsToItsCommunity() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // Opens the review for the plan and subscription ids used in the detail test.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthPlanFeedbackActivity.class)
                    .putExtra("health_plan_id", 3).putExtra("health_plan_subscribe_id", 12);
            HealthPlanFeedbackActivity review = Robolectric.buildActivity(HealthPlanFeedbackActivity.class, intent).setup().get();
            TextView completion = (TextView) review.findViewById(R.id.completion);
            // The click is made only after the completion text shows, which means the review's
            // data has loaded.
            waitFor(() -> completion.getText().length() > 0);
            review.findViewById(R.id.issue_feelings).performClick();
            Intent sent = shadowOf(review).getNextStartedActivity();
            assertEquals(CommunityPostEditActivity.class.getName(), resolve(sent));
            // the editor's picture area binds the upload service
            CommunityUploadImageService upload = Robolectric.buildService(CommunityUploadImageService.class).create().get();
            // Binding this name hands back the binder of the service instance created above. That
            // lets the editor's bindService connect within Robolectric.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), CommunityUploadImageService.class),
                    upload.onBind(new Intent()));
            CommunityPostEditActivity edit = Robolectric.buildActivity(CommunityPostEditActivity.class, sent).setup().get();
            // Runs the work posted during setup, such as the binding callback, before the plan
            // title is looked for in the editor.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shows(edit.getWindow().getDecorView(), "21天早睡计划"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** Sends the action as its sender does, resolves it through the manifest and opens that screen. */
    private static Activity open(Class<? extends Activity> screen, String action, Object... extras) throws Exception {
        // The action and the extras are passed on unchanged.
        Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), action, extras);
        // The action is used as the assertion message, so a failure names the action that went to
        // the wrong place.
        assertEquals(action, screen.getName(), resolve(intent));
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Drains the main looper so that work the screen posts during setup runs first. A screen
        // that closes itself in that work is then caught by the next check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(action, activity.isFinishing());
        return activity;
    }

    /**
     * resolveActivity returns null when no manifest entry matches. That null is passed through, so
     * the caller's assertEquals fails with a readable message.
     */
    private static String resolve(Intent intent) {
        ComponentName target = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        return target == null ? null : target.getClassName();
    }
}
