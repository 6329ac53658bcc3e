/*
 * Robolectric tests of the plan review screen against the stub server. The first test opens the
 * review for plan 3, subscription 12. It polls until the completion figure appears, then checks
 * that figure and the day counters. The second test registers and logs in a user, opens the review
 * with a community, and follows its feelings button into the community post editor. It submits a
 * post and checks that both the community page and the post page from the stub contain it. The
 * private helper clickable finds a click target by its visible text.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.media.community.activity.CommunityDetailWapActivity;
import me.garsavio.media.community.activity.CommunityPostEditActivity;
import me.garsavio.media.community.utils.CommunityUploadImageService;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class HealthPlanFeedbackActivityTest {

    @Test
    public void thePlansReviewShowsTheDaysDoneAndMissed() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The plan-completed push opens the review of the user's plan.
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(app, HealthPlanFeedbackActivity.class)
                    .putExtra("health_plan_id", 3).putExtra("health_plan_subscribe_id", 12);
            HealthPlanFeedbackActivity activity = Robolectric.buildActivity(HealthPlanFeedbackActivity.class, intent).setup().get();
            TextView completion = (TextView) activity.findViewById(R.id.completion);
            // Polls at most 600 rounds, about 30 s of sleep, until the completion text is
            // non-empty; the assertions below report a timeout.
            for (int i = 0; i < 600 && completion.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // 3 of the plan's 21 days are done by its 4th day.
            assertEquals("14", completion.getText().toString());
            // The 4 attendance days split into 3 completed and 1 absent, as the next two lines
            // check.
            assertEquals(app.getString(R.string.days, 4), ((TextView) activity.findViewById(R.id.attendance_days)).getText().toString());
            assertEquals(app.getString(R.string.days, 3), ((TextView) activity.findViewById(R.id.completed_task_days)).getText().toString());
            assertEquals(app.getString(R.string.days, 1), ((TextView) activity.findViewById(R.id.absence_days)).getText().toString());
            assertEquals("21天早睡计划", activity.getTitle().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * A finished plan's review offers its community (as the plan's last day opens it): a post
     * written there shows, linked, on the community's page, and the link opens the post.
     */
    @Test
    public void aPostAboutThePlanShowsLinkedOnItsCommunitysPage() throws Exception {
        ApiServer server = Launcher.startServer();
        // Fetched before the try, so the finally block can reset the login flag even when
        // registration fails.
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Registers and then logs in with form-encoded bodies, so the server holds an account
            // for the post.
            Launcher.post(server.host() + "/api/accounts/register/", "username=13900139000&password1=secret9&password2=secret9");
            Launcher.post(server.host() + "/api/accounts/login/", "username=13900139000&password=secret9");
            // Marks the app-side user as logged in; the finally block sets it back to false so
            // later tests start logged out.
            User.getUser(app).setIsLoggedIn(true);
            // The community_id and community_name extras supply the community that the review
            // offers.
            Intent intent = new Intent(app, HealthPlanFeedbackActivity.class).putExtra("health_plan_id", 3)
                    .putExtra("health_plan_subscribe_id", 12).putExtra("community_id", 5).putExtra("community_name", "早睡圈");
            HealthPlanFeedbackActivity activity = Robolectric.buildActivity(HealthPlanFeedbackActivity.class, intent).setup().get();
            activity.findViewById(R.id.issue_feelings).performClick();
            // getNextStartedActivity removes the intent it returns from the shadow's queue, so
            // each started intent is read once.
            Intent issue = shadowOf(activity).getNextStartedActivity();
            // setPackage changes issue itself and returns it, so resolution sees only this app's
            // activities and the editor below is built from the package-bound intent.
            ResolveInfo target = app.getPackageManager().resolveActivity(issue.setPackage(app.getPackageName()), 0);
            assertEquals(CommunityPostEditActivity.class.getName(), target.activityInfo.name);
            CommunityUploadImageService service = Robolectric.buildService(CommunityUploadImageService.class).create().get();
            // Registers the created service's binder, so a bind to CommunityUploadImageService
            // under Robolectric receives this instance.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CommunityUploadImageService.class), service.onBind(new Intent()));
            CommunityPostEditActivity edit = Robolectric.buildActivity(CommunityPostEditActivity.class, issue).setup().get();
            edit.mContentEditText.setText("Three weeks of going to bed before eleven.");
            // The submit control is found by its 发帖 label rather than by an id.
            clickable(edit.getWindow().getDecorView(), "发帖").performClick();
            // The editor finishing marks the end of submission; its started intents are read only
            // after that.
            Launcher.waitFor(() -> edit.isFinishing());
            Intent page = shadowOf(edit).getNextStartedActivity();
            // Skips started intents with no explicit component; if none has one, page ends up null
            // and the next line throws.
            while (page != null && page.getComponent() == null) {
                // an action with no screen named (the home)
                page = shadowOf(edit).getNextStartedActivity();
            }
            assertEquals(CommunityDetailWapActivity.class.getName(), page.getComponent().getClassName());
            // The community page's path comes from the z5 extra and is joined to the server host.
            String html = Launcher.read(server.host() + page.getStringExtra("z5"));
            // 13 is the id the stub server is expected to give the new post.
            String post = server.host() + "/webapp/post/detail/13/";
            assertTrue(html, html.contains("<h3>早睡圈</h3>") && html.contains("<a href=\"" + post + "\">Three weeks of going to bed before eleven.</a>"));
            // Opens the linked post itself and checks that its body holds the text.
            assertTrue(Launcher.read(post).contains("<p>Three weeks of going to bed before eleven.</p>"));
        } finally {
            User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** The view under view that shows the text and takes clicks (the text or a parent of it). */
    private static android.view.View clickable(android.view.View view, String text) {
        // A matching clickable view still prefers a matching clickable descendant, so the
        // innermost target wins, for example a button inside a clickable row.
        if (view.hasOnClickListeners() && Launcher.texts(view).contains(text)) {
            for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View inner = clickable(((android.view.ViewGroup) view).getChildAt(i), text);
                if (inner != null) {
                    return inner;
                }
            }
            // No descendant qualified, so this view is the target.
            return view;
        }
        // Otherwise searches the children depth first in index order and returns the first hit.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = clickable(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null when nothing in this subtree matches; leaf views also end here, because the loop
        // condition skips anything that is not a ViewGroup.
        return null;
    }
}
