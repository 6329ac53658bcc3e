/*
 * Robolectric tests of signing in on LoginActivity against a local API server, and of what
 * follows. They check the shared User's fields, the user info and coin task screens, the family
 * doctor fetch and the day's sign-in coins. Accounts are set up by posting register, login and
 * other forms straight to the server. signInAndOpenHome then repeats the on-screen sign-in and
 * opens the home activity resolved by its action. Each test signs the user out and stops the
 * server in finally, so later tests start signed out.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void signsInWithPhoneAndPassword() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            // Opened the way a screen that needs a signed-in user opens it.
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_LOGIN");
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

            // The code's own check: no name, no request.
            activity.findViewById(R.id.login_button_login).performClick();
            // The username hint string is also the message shown when no name is given.
            assertEquals(activity.getString(R.string.login_username_hint), ShadowToast.getTextOfLatestToast());
            assertFalse(user.isLoggedIn());

            // A registered number: a wrong password gets the app's own error and no sign-in.
            Launcher.post(server.host() + "/api/accounts/register/", "username=13800138000&password1=secret1&password2=secret1");
            ((EditText) activity.findViewById(R.id.login_edittext_username)).setText("13800138000");
            ((EditText) activity.findViewById(R.id.login_edittext_password)).setText("secret2");
            activity.findViewById(R.id.login_button_login).performClick();
            Launcher.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(user.isLoggedIn());

            ((EditText) activity.findViewById(R.id.login_edittext_password)).setText("secret1");
            activity.findViewById(R.id.login_button_login).performClick();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(activity.isFinishing());
            assertTrue(user.isLoggedIn());
            assertEquals("13800138000", user.getUsername());
            // Registered with its phone number, the account has it bound: its info offers no binding.
            assertTrue(user.isHasBindPhone());
            me.garsavio.GarsavioDoctor.Modules.CoinModule.UserInfoActivity info = Robolectric.buildActivity(
                    me.garsavio.GarsavioDoctor.Modules.CoinModule.UserInfoActivity.class).setup().get();
            // A disabled phone row is how the info screen offers no binding.
            assertFalse(info.findViewById(R.id.mytask_ll_phone).isEnabled());
            // Its phone row shows that number, and the coin tasks count binding a phone as done.
            android.widget.TextView phone = (android.widget.TextView) info.findViewById(R.id.mytask_tv_phone);
            Launcher.waitFor(() -> "13800138000".equals(phone.getText().toString()));
            assertEquals("13800138000", phone.getText().toString());
            android.app.Activity tasks = Robolectric.buildActivity(me.garsavio.GarsavioDoctor.Modules.CoinModule.TaskListActivity.class).setup().get();
            android.widget.TextView done = (android.widget.TextView) tasks.findViewById(R.id.task_new_num_tv);
            // The wait gives the task list time to load from the server; "1/2" counts one of two
            // tasks done.
            Launcher.waitFor(() -> "1/2".equals(done.getText().toString()));
            assertEquals("1/2", done.getText().toString());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    /** After signing in, the home fetches the family doctor this account chose, not another account's. */
    @Test
    public void theSignedInAccountsFamilyDoctorIsFetchedAfterSignIn() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            // Each pair is a username and the doctor it picks. Each account logs in before
            // choosing, so the choice is made as that account.
            for (String[] chose : new String[][] {{"13800138001", "d101"}, {"13800138002", "d100"}}) {
                Launcher.post(server.host() + "/api/accounts/register/", "username=" + chose[0] + "&password1=secret1&password2=secret1");
                Launcher.post(server.host() + "/api/accounts/login/", "username=" + chose[0] + "&password=secret1");
                Launcher.post(server.host() + "/personal_doctor/primary_doctor/choose/", "doctor_id=" + chose[1]);
            }
            // Signs in as the first account, whose doctor is d101; the second account's d100 must
            // not be what shows.
            signInAndOpenHome("13800138001", user);
            me.garsavio.family.startup.doctors.OnlineDoctorInfoManager doctors = new me.garsavio.family.startup.doctors.OnlineDoctorInfoManager();
            // Polls the locally stored doctor until the home's fetch has saved one.
            Launcher.waitFor(() -> doctors.getLocalData() != null);
            assertEquals("d101", doctors.getLocalData().id);
            assertEquals("周", doctors.getLocalData().name);
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    /** Signs in on the login screen, as a screen that needs a signed-in user opens it, then opens the home. */
    private static void signInAndOpenHome(String username, User user) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent("me.garsavio.GarsavioIntent.ACTION_LOGIN")).setup().get();
        ((EditText) activity.findViewById(R.id.login_edittext_username)).setText(username);
        ((EditText) activity.findViewById(R.id.login_edittext_password)).setText("secret1");
        activity.findViewById(R.id.login_button_login).performClick();
        Launcher.waitFor(() -> user.isLoggedIn());
        // The home is looked up by its action within this package, then the resolved component is
        // set so buildActivity gets an explicit intent.
        Intent home = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(activity.getPackageName());
        home.setComponent(home.resolveActivity(activity.getPackageManager()));
        // setup() runs the home through create to resume, which starts its fetches; the controller
        // itself isn't kept.
        Robolectric.buildActivity(me.garsavio.GarsavioDoctor.Activities.MainActivity.class, home).setup();
    }

    /** Whether the signed-in account holds the 5 coins of the day's sign-in prize. */
    private static boolean hasFiveCoins(ApiServer server) {
        try {
            // Matches the literal JSON fragment with its trailing comma, so a total such as 50
            // does not count as 5.
            return Launcher.read(server.host() + "/api/gold/info").contains("\"total_coin\":5,");
        } catch (Exception e) {
            // Wrapping checked exceptions lets the method be called inside a wait lambda without a
            // throws clause.
            throw new AssertionError(e);
        }
    }

    /** Each account signs in as its own user: its id, its nickname, and the day's sign-in prize of its own. */
    @Test
    public void eachAccountSignsInWithItsOwnIdNicknameAndDaysPrize() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            for (String name : new String[] {"13800138003", "13800138004"}) {
                Launcher.post(server.host() + "/api/accounts/register/", "username=" + name + "&password1=secret1&password2=secret1");
            }
            // The first account named itself as the nickname screen posts it.
            Launcher.post(server.host() + "/api/accounts/login/", "username=13800138003&password=secret1");
            // Posted while the server session is the first account's, so the nickname lands on it.
            Launcher.post(server.host() + "/api/v4/personal_info", "nick_name=AlphaWalker");
            signInAndOpenHome("13800138003", user);
            assertEquals("AlphaWalker", user.getDisplayName());
            // Kept to prove that the second sign-in replaces the id rather than keeping the first.
            int first = user.getUserId();
            Launcher.waitFor(() -> hasFiveCoins(server));
            // Signed out locally first; otherwise the helper's wait on isLoggedIn would pass at
            // once with the old account.
            user.setIsLoggedIn(false);
            signInAndOpenHome("13800138004", user);
            assertNotEquals(first, user.getUserId());
            // The second account never set a nickname, so its display name is empty, not the first
            // account's.
            assertEquals("", user.getDisplayName());
            // The second account's home asks for its own day's prize too.
            Launcher.waitFor(() -> hasFiveCoins(server));
            assertTrue(hasFiveCoins(server));
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void weChatSignInSaysWeChatIsNotInstalled() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            activity.findViewById(R.id.login_button_wechat_login).performClick();
            // Idling the main looper runs whatever the click posted before the toast is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
            // The failed hand-off leaves the shared user signed out.
            assertFalse(User.getUser(activity).isLoggedIn());
        } finally {
            server.stop();
        }
    }
}
