package me.garsavio.media.community.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.media.community.utils.CommunityUploadImageService;
import me.garsavio.media.model.data.Community;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class CommunityPostEditActivityTest {

    /**
     * Writing a post: too short a text and a post with no community are refused on the spot; the
     * community is chosen from the server's list, and the post is then sent and the editor closes.
     */
    @Test
    public void postIsWrittenInAChosenCommunity() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Launcher.post(server.host() + "/api/accounts/register/", "username=13900139000&password1=secret9&password2=secret9");
            Launcher.post(server.host() + "/api/accounts/login/", "username=13900139000&password=secret9");
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // The picture area binds the upload service by its action: the manifest's service answers it, and
            // Robolectric hands out that service's binder for that intent alone.
            android.app.Application app = RuntimeEnvironment.getApplication();
            Intent bind = new Intent("upload_community_image_service").setPackage(app.getPackageName());
            android.content.pm.ResolveInfo answers = app.getPackageManager().resolveService(bind, 0);
            assertEquals(CommunityUploadImageService.class.getName(), answers == null ? null : answers.serviceInfo.name);
            CommunityUploadImageService service = Robolectric.buildService(CommunityUploadImageService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(app, answers.serviceInfo.name), service.onBind(bind));
            CommunityPostEditActivity activity = Robolectric.buildActivity(CommunityPostEditActivity.class,
                    new Intent()).setup().get();
            assertEquals(bind.getAction(), shadowOf(app).getNextStartedService().getAction());

            activity.mContentEditText.setText("Too short");
            activity.onCommit();
            assertEquals("正文的最小长度为15个字", ShadowToast.getTextOfLatestToast());
            activity.mContentEditText.setText("Twenty minutes of walking after dinner lowered my readings.");
            activity.onCommit();
            assertEquals("请选择发帖社区", ShadowToast.getTextOfLatestToast());

            // Choosing the community: the chooser lists the server's communities.
            activity.chooseCommunity(null);
            ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(ChooseCommunityListActivity.class.getName(), chooser.intent.getComponent().getClassName());
            ChooseCommunityListActivity choose = Robolectric.buildActivity(ChooseCommunityListActivity.class, chooser.intent)
                    .setup().get();
            ListView list = choose.mListView;
            for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("Diabetes care", ((Community) list.getItemAtPosition(1)).communityName);
            shadowOf(list).performItemClick(1);
            assertTrue(choose.isFinishing());
            Intent chosen = shadowOf(choose).getResultIntent();
            activity.onActivityResult(chooser.requestCode, shadowOf(choose).getResultCode(), chosen);
            assertEquals("Diabetes care", activity.mCommunityNameTv.getText().toString());

            activity.onCommit();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("发表帖子成功", ShadowToast.getTextOfLatestToast());
            // The community's page lists the new post; another community's does not.
            String channel = Launcher.read(server.host() + "/community/wap/channel/4/");
            assertTrue(channel, channel.contains("<h3>Diabetes care</h3>") && channel.contains("Twenty minutes of walking"));
            String other = Launcher.read(server.host() + "/community/wap/channel/3/");
            assertTrue(other, other.contains("How I got my blood pressure down") && !other.contains("Twenty minutes"));
        } finally {
            server.stop();
        }
    }
}
