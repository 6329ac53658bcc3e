package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import me.garsavio.GarsavioDoctor.Activities.Account.BindPhoneActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.dialog.ChoosePhotoDialogFragment;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.post;
import static me.garsavio.GarsavioDoctor.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user info the user center's portrait row opens: the nickname, the open id the server gives
 * the signed-in account, the nickname row and the avatar row's choice of camera or album (the
 * avatar's upload service can't be had here: its failure comes back only after minutes).
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void showsTheUsersInfoAndItsRows() throws Exception {
        ApiServer server = Launcher.startServer();
        android.app.Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        try {
            // A registered account: only its password signs in.
            Launcher.post(server.host() + "/api/accounts/register/", "username=13800138000&password1=secret1&password2=secret1");
            post(server.host() + "/api/accounts/login/", "username=13800138000&password=secret1");
            user.setUsername("13800138000");
            user.setDisplayName("Lin");
            user.setIsLoggedIn(true);

            UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
            TextView openId = (TextView) activity.findViewById(R.id.mytask_tv_open_id);
            waitFor(() -> openId.getText().length() > 0);
            assertEquals("Lin", ((TextView) activity.findViewById(R.id.mytask_tv_name)).getText().toString());
            assertEquals("oid_1", openId.getText().toString());

            // The nickname row opens the nickname screen with the name shown.
            Launcher.tap(activity.findViewById(R.id.mytask_ll_name));
            Intent nickname = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(ModifyNickNameActivity.class.getName(), nickname.getComponent().getClassName());
            assertEquals("Lin", nickname.getStringExtra("z1"));

            // With no phone bound, the phone row opens the binding.
            Launcher.tap(activity.findViewById(R.id.mytask_ll_phone));
            Intent bind = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());

            // The avatar row offers camera or album.
            Launcher.tap(activity.findViewById(R.id.mytask_ll_photo));
            shadowOf(Looper.getMainLooper()).idle();
            ChoosePhotoDialogFragment choose = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ChoosePhotoDialogFragment) {
                    choose = (ChoosePhotoDialogFragment) f;
                }
            }
            assertNotNull("no photo choice", choose);
            assertFalse(activity.isFinishing());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }
}
