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
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.media.community.utils.CommunityUploadImageService;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class CommunityReplyEditActivityTest {

    /**
     * Replying to a post (as the post page opens the editor): a reply shorter than the minimum is
     * refused on the spot; a real one is posted and the server's answer closes the editor.
     */
    @Test
    public void shortReplyIsRefusedAndARealOneIsPosted() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // Signed in at the server (its login route) and in the app.
            // A registered account: only its password signs in.
            Launcher.post(server.host() + "/api/accounts/register/", "username=Walker&password1=secret&password2=secret");
            assertTrue(http(server.host() + "/api/accounts/login/", "username=Walker&password=secret").contains("Walker"));
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // The picture area binds the upload service; Robolectric hands out the real service's binder.
            CommunityUploadImageService service = Robolectric.buildService(CommunityUploadImageService.class).create().get();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), CommunityUploadImageService.class),
                    service.onBind(new Intent()));
            Intent intent = new Intent().putExtra("z4", "reply_post").putExtra("z0", 12).putExtra("z1", "Walker");
            CommunityReplyEditActivity activity = Robolectric.buildActivity(CommunityReplyEditActivity.class, intent)
                    .setup().get();

            activity.mTextEditFragment.mContentEditText.setText("ok");
            activity.onCommit();
            assertEquals("回复的最小长度为5个字", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            activity.mTextEditFragment.mContentEditText.setText("Walking after dinner works for me too.");
            activity.onCommit();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

            // The reply comes back as the post's third floor, written by the signed-in user.
            JsonArray floors = JsonParser.parseString(http(server.host() + "/community/v2/post/12/floor_list/?page=1&type=all", null))
                    .getAsJsonObject().getAsJsonArray("floor_list");
            JsonObject floor = floors.get(floors.size() - 1).getAsJsonObject();
            assertEquals(3, floor.get("floor").getAsInt());
            assertEquals("Walking after dinner works for me too.", floor.get("content").getAsString());
            assertEquals("Walker", floor.getAsJsonObject("user").get("nickname").getAsString());
            // Page 2 holds nothing yet: load more does not bring page one again.
            assertEquals(0, JsonParser.parseString(http(server.host() + "/community/v2/post/12/floor_list/?page=2&type=all", null))
                    .getAsJsonObject().getAsJsonArray("floor_list").size());
        } finally {
            server.stop();
        }
    }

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
