/*
 * Starts, logs in and shuts down the Mtc/Zmf calling SDK through static methods and process-wide
 * static state. init runs at most once: it picks a server address and app key, initializes the
 * audio and video engines and then the SDK, registers call and login receivers, and logs the
 * stored user in through authentication, which reads the address and key init saved.
 * initByStrategy runs init only when forced or when a saved preference asks for it, and terminate
 * tears the engines down in reverse order.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.justalk.cloud.lemon.MtcApi;
import com.justalk.cloud.lemon.MtcCall;
import com.justalk.cloud.lemon.MtcVer;
import com.justalk.cloud.zmf.Zmf;
import com.justalk.cloud.zmf.ZmfAudio;
import com.justalk.cloud.zmf.ZmfVideo;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.user.User;

import org.json.JSONException;
import org.json.JSONObject;

public class JfVideoManager {

    public static final String JF_TAG = "JF";
    public static final String PREFERENCE_NAME = "JFVideoUtility";
    /**
     * Set before any initialization work, so a second init returns at once even when the first
     * attempt threw inside its try block.
     */
    private static boolean sInitFlag = false;
    /**
     * Filled only by init; authentication reads both, so logging in before init has no server
     * address or app key to send.
     */
    private static String JF_SERVER;
    private static String JF_APP_KEY;

    public static final String STRATEGY_KEY = "jf_strategy_key";

    public static void initByStrategy(Context context, boolean force) {
        // The preference defaults to false, so without a stored value only the force argument
        // starts the SDK.
        boolean needForce = PreferenceUtils.getFrom(context, PREFERENCE_NAME, STRATEGY_KEY, false);
        Log.d(JF_TAG, "needForce:" + needForce);
        if (force || needForce) {
            JfVideoManager.init(context);
        }
    }

    public static void init(Context context) {
        Log.i(JF_TAG, "jf enter init sInitFlag:" + sInitFlag);
        if (sInitFlag) {
            return;
        }
        sInitFlag = true;

        // These picks are overwritten below once both engines initialize; they remain only if
        // ZmfAudio or ZmfVideo throws.
        if (GarsavioApp.DEBUG) {
            JF_SERVER = context.getString(AppResourceIds.StringRes2.JF_SERVER_TEST);
            JF_APP_KEY = context.getString(AppResourceIds.StringRes2.JF_APP_KEY_TEST);
        } else {
            JF_SERVER = context.getString(AppResourceIds.StringRes2.JF_SERVER_PRO);
            JF_APP_KEY = context.getString(AppResourceIds.StringRes2.JF_APP_KEY_PRO);
        }

        try {
            long time = System.currentTimeMillis();
            ZmfAudio.initialize(context);
            ZmfVideo.initialize(context);
            // This second choice, keyed on the online flag rather than the debug flag, is the one
            // the login uses whenever initialization gets this far.
            if (!AppContextUtil.ON_LINE) {
                JF_SERVER = context.getString(AppResourceIds.StringRes2.JF_SERVER_TEST);
                JF_APP_KEY = context.getString(AppResourceIds.StringRes2.JF_APP_KEY_TEST);
            } else {
                JF_SERVER = context.getString(AppResourceIds.StringRes2.JF_SERVER_PRO);
                JF_APP_KEY = context.getString(AppResourceIds.StringRes2.JF_APP_KEY_PRO);
            }
            MtcApi.init(context, null);
            Log.i(JF_TAG, "init:" + (System.currentTimeMillis() - time));

            // Call and login receivers are registered before the login below, so notifications
            // raised by that login have listeners.
            MtcCallNotifier.init(context);
            JfVideoManager.registerReceivers(context);

            User user = User.getUser(context);
            // The password is sent as the token and the user name as the login name; if either is
            // empty, authentication logs and skips the login.
            JfVideoManager.authentication(user.getJfPasswd(), user.getJfUserName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void termed(int callId, String reason) {
        // Ends the given call through the SDK, passing the fixed value 1000 and the reason text.
        MtcCall.Mtc_CallTerm(callId, 1000, reason);
    }

    public static void terminate() {
        // Teardown runs in the reverse of init: SDK first, then video, then audio. The init flag
        // is not reset here, so init will not run again afterwards.
        MtcApi.destroy();

        ZmfVideo.terminate();
        ZmfAudio.terminate();
    }

    public static void logout() {
        MtcApi.logout();
    }

    public static void authentication(String token, String name) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(name)) {
            Log.i("jf", "token or name is null");
            return;
        }
        Log.i(JF_TAG, "avatarVer:" + MtcVer.Mtc_GetAvatarVersion() + " lemonVer:" + MtcVer.Mtc_GetLemonVersion()
                + " zmfVer: " + Zmf.getVersion() + "    username:" + name);
        Log.i(JF_TAG, "authentication");

        try {
            JSONObject jsonObject = new JSONObject();
            // Login options travel as a JSON object carrying the password plus the server address
            // and app key chosen in init.
            jsonObject.put("key_password", token);
            jsonObject.put("key_network_address", JF_SERVER);
            jsonObject.put("key_app_key", JF_APP_KEY);
            MtcApi.login(name, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void registerReceivers(Context context) {
        // The login receivers only log; the two logout receivers do nothing.
        BroadcastReceiver loginOkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(JF_TAG, "loginOk");
            }
        };
        BroadcastReceiver loginFailedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(JF_TAG, "loginFailed");
            }
        };
        BroadcastReceiver didLogoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
        BroadcastReceiver logoutedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
        BroadcastReceiver promptPasswordReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(JF_TAG, "promptPassword");

            }
        };

        // Each call registers new receiver instances, so calling this more than once delivers
        // every notification to each copy.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.registerReceiver(loginOkReceiver, new IntentFilter("MtcLoginOkNotification"));
        lbm.registerReceiver(loginFailedReceiver, new IntentFilter("MtcLoginDidFailNotification"));
        lbm.registerReceiver(didLogoutReceiver, new IntentFilter("MtcDidLogoutNotification"));
        lbm.registerReceiver(logoutedReceiver, new IntentFilter("MtcLogoutedNotification"));
        lbm.registerReceiver(promptPasswordReceiver, new IntentFilter("MtcLoginPasswordNotification"));
    }

    public static void cancleAllNotification(Context context) {
        // Cancels every notification this app has posted, not only call-related ones.
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

}
