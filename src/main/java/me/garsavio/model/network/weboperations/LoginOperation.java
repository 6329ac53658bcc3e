/*
 * Logs in by posting the username, password, the manual flag and a push token to the SSL host,
 * with a 15-second connection timeout. parseResponseString first saves the login time in the
 * "autologin" preferences. It then copies the JSON reply into a LoginResult and fills defaults for
 * optional keys that are absent. The manual flag appears in both the query and the body, and it
 * also decides whether has_free is taken from the reply or from the stored User.
 */
package me.garsavio.model.network.weboperations;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cycommon.bean.MyVipInfo;
import me.garsavio.model.user.User;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginOperation extends PostOperation {
    /**
     * Filled from the login reply. Fields that are not reached keep Java defaults: null, 0 or
     * false.
     */
    public static class LoginResult {
        public String username;
        public String cookie;
        public String displayName;
        public String nick;
        public String image;
        public String welcomeText;
        public int userId;

        public int dailyQuota;
        public boolean mHasFree;
        public boolean mHasBindPhone;
        public MyVipInfo mVipInfo;

        public boolean problemAvailable;
        public int problemLeft;
        public String userCurrentProblem;
        public int nextAskTime;
        public int nextClinicAskTime;
        public String newVersion;
        public String newUpdates;
        public boolean showWearableEquip;

        public String personalServiceStatus;

        public String mVideoToken;
        public boolean mIsNeedVideoRegister;
        public String mFakeName;
    }

    private String username;
    private String password = null;
    private String pushToken;
    /**
     * Stays true when the four-argument constructor is used.
     */
    private boolean manual = true;

    public LoginOperation(String phone, String password, String pushToken, OperationCallback callback) {
        this(phone, password, pushToken, true, callback);
    }

    public LoginOperation(String phone, String password, String pushToken, boolean isManual, OperationCallback callback) {
        super(callback);
        this.username = phone;
        this.password = password;
        this.pushToken = pushToken;
        this.manual = isManual;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/accounts/login/?manual=" + (this.manual ? "1" : "0");
    }

    @Override
    public OperationResult parseResponseString(Context context, String responseString) {
        // The time is saved before parsing, so even a reply that cannot be parsed updates
        // last_login_time. commit writes the change synchronously.
        context.getSharedPreferences("autologin", Context.MODE_PRIVATE).edit().putLong("last_login_time", DateTimeUtils.getCurrentTimeMillis()).commit();

        LoginResult result = new LoginResult();

        // A reply that is not JSON, or a missing required key, throws a JSONException that is
        // swallowed. The result still returns, holding only the fields set before the failure.
        try {
            JSONObject object = new JSONObject(responseString);
            result.username = this.username;
            result.displayName = object.optString("display_name");
            result.image = object.optString("image");
            result.mHasBindPhone = object.optBoolean("has_bind_phone");
            // For automatic logins the has_free flag comes from the locally stored User rather
            // than from the reply.
            result.mHasFree = this.manual ? object.optBoolean("has_free") : User.getUser(context.getApplicationContext()).isHasFree();
            JSONObject vipInfoObj = object.optJSONObject("vip_info");
            if (vipInfoObj != null) {
                result.mVipInfo = (MyVipInfo)new MyVipInfo().fromJSONObject(vipInfoObj);
            }

            // These four keys are read with getString, so they are required. A missing "available"
            // stops parsing here, which leaves later fields such as nick and userId unset.
            result.problemAvailable = Boolean.parseBoolean(object.getString("available"));
            result.welcomeText = object.getString("text");
            result.problemLeft = Integer.parseInt(object.getString("problem_left"));
            result.userCurrentProblem = object.getString("user_current_problem");
            // A missing countdown becomes -1; for example, no "seconds" key gives nextAskTime =
            // -1.
            if (object.has("seconds")) {
                result.nextAskTime = Integer.parseInt(object.getString("seconds"));
            } else {
                result.nextAskTime = -1;
            }
            if (object.has("clinic_seconds")) {
                result.nextClinicAskTime = Integer.parseInt(object.getString("clinic_seconds"));
            } else {
                result.nextClinicAskTime = -1;
            }
            // Defaults for absent keys are "1.0.0" for the version, empty strings for the
            // "new_updateds" text and the nick, and false for the wearable flag.
            if (object.has("new_version")) {
                result.newVersion = object.getString("new_version");
            } else {
                result.newVersion = "1.0.0";
            }
            if (object.has("new_updateds")) {
                result.newUpdates = object.getString("new_updateds");
            } else {
                result.newUpdates = "";
            }
            if (object.has("user_name")) {
                result.nick = object.getString("user_name");
            } else {
                result.nick = "";
            }
            if (object.has("show_wearable_equip")) {
                result.showWearableEquip = object.getBoolean("show_wearable_equip");
            } else {
                result.showWearableEquip = false;
            }
            // Stays null when the key is absent.
            if (object.has("personal_service_status")) {
                result.personalServiceStatus = object.getString("personal_service_status");
            }
            result.mVideoToken = object.optString("video_token");
            result.mIsNeedVideoRegister = object.optBoolean("video_register");
            result.mFakeName = object.optString("fake_name");
            // Stays 0 when the key is absent.
            if (object.has("user_id")) {
                result.userId = object.optInt("user_id");
            }

        } catch (JSONException e) {
            // do nothing
        }
        return new OperationResult(result);
    }

    @Override
    protected String[] getPostData() {
        // A null or empty push token is sent as the literal "empty". The manual flag is sent as
        // "1" or "0".
        String[] postData = {"username", this.username, "password", this.password, "manual", this.manual ? "1" : "0", "androidDeviceToken", TextUtils.isEmpty(this.pushToken) ? "empty" : this.pushToken};
        return postData;
    }

    @Override
    protected String getServerAddress() {
        // The login request goes to NetworkConfig's SSL host instead of the default server
        // address.
        return NetworkConfig.getInstance().sslHost();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onRequestStart() {
        // Only delegates to the parent.
        super.onRequestStart();
    }

    @Override
    protected int getConnectionTimeout() {
        return 15 * 1000;
    }
}
