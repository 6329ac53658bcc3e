/*
 * Follows a floor push from display through to a posted reply. The test registers and signs in an
 * account through the server's HTTP API and marks the local user signed in. It then opens floor
 * 122 with its post, built by NV.buildIntent. After polling until the post title and the reply
 * appear, it checks the post's text. It taps the picture and checks that the image viewer's first
 * URL is the server's banner. Finally it taps reply, registers the upload service's binder, and
 * builds the reply editor from the captured intent. It commits a reply, waits for the editor to
 * finish, and reads the floor's reply list to confirm the sender and target.
 */
package me.garsavio.media.community.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.imageviewer.ImageViewPagerActivity;
import me.garsavio.media.R;
import me.garsavio.media.community.utils.CommunityUploadImageService;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class CommunityFloorDetailActivityTest {

    /**
     * A push about a floor opens it with its post, picture and replies; the picture opens the image
     * viewer, and a reply to the floor's writer reaches the server.
     */
    @Test
    public void floorPushShowsTheFloorAndAReplyIsPosted() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // A registered account: only its password signs in.
            Launcher.post(server.host() + "/api/accounts/register/", "username=Walker&password1=secret&password2=secret");
            // The login response must name the account, or the sign-in did not succeed.
            assertTrue(http(server.host() + "/api/accounts/login/", "username=Walker&password=secret").contains("Walker"));
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // NV.buildIntent takes alternating extra names and values, here the floor id 122 and
            // show_post set to true.
            Intent push = NV.buildIntent(RuntimeEnvironment.getApplication(), CommunityFloorDetailActivity.class,
                    "floor_id", 122, "show_post", true);
            CommunityFloorDetailActivity activity = Robolectric.buildActivity(CommunityFloorDetailActivity.class, push).setup().get();
            String reply = "Which notebook do you use for the log?";
            List<String> texts = Launcher.texts(activity.getWindow().getDecorView());
            // The reply is matched against the joined list text instead of with contains on the
            // list. That way it is still found when a TextView holds it inside longer text, which
            // list contains, needing an exact element, would miss.
            for (int i = 0; i < 100 && !(texts.contains("How I got my blood pressure down") && texts.toString().contains(reply)); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                texts = Launcher.texts(activity.getWindow().getDecorView());
            }
            assertTrue(texts.toString(), texts.contains("Keep a log of your readings."));
            assertTrue(texts.toString(), texts.contains("How I got my blood pressure down"));
            assertTrue(texts.toString(), texts.toString().contains(reply));

            activity.findViewById(R.id.cell_community_imageview_pic1).performClick();
            // The viewer is not started. Only the intent is inspected, and its first image URL
            // must point at the local server's banner.
            Intent viewer = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImageViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
            assertEquals(server.host() + "/ads/banner.png", viewer.getStringArrayListExtra(
                    "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS").get(0));

            activity.findViewById(R.id.activity_floor_detail_textview_reply).performClick();
            // The reply button starts the editor for a result, so the recorded intent and request
            // code are captured here.
            ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(CommunityReplyEditActivity.class.getName(), editor.intent.getComponent().getClassName());
            CommunityUploadImageService service = Robolectric.buildService(CommunityUploadImageService.class).create().get();
            // The editor binds CommunityUploadImageService when it is set up, so the binder must
            // be registered before the editor is built.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), CommunityUploadImageService.class),
                    service.onBind(new Intent()));
            CommunityReplyEditActivity edit = Robolectric.buildActivity(CommunityReplyEditActivity.class, editor.intent).setup().get();
            // The text is written straight into the editor fragment's field, skipping key input.
            edit.mTextEditFragment.mContentEditText.setText("A paper notebook by the bed.");
            edit.onCommit();
            for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // A finished editor that set RESULT_OK shows the commit succeeded, before the server
            // is asked.
            assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
            // A null form makes http send a plain GET.
            String replies = http(server.host() + "/community/v2/post/floor/122/reply_list/?page=1", null);
            // One substring ties the reply's content to sender id 1, since from_user must follow
            // content directly.
            assertTrue(replies, replies.contains("\"content\":\"A paper notebook by the bed.\",\"from_user\":{\"id\":1"));
            assertTrue(replies, replies.contains("\"target_user\":{\"id\":7"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * When a form is given, turning on output makes HttpURLConnection send a POST with the form as
     * its body. A non-2xx status makes getInputStream throw, and that failure propagates to the
     * test.
     */
    private static String http(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
