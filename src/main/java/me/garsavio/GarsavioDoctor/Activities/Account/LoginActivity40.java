/*
 * Shared base for the login screens. login() checks the inputs, stores the credentials on the user
 * object and sends a request whose callback leads to onLoginSucceeded or onLoginFailed. On success
 * it saves the result, may sync a QQ profile, broadcasts "login_succeed" and records usage by
 * account type. It then either finishes with RESULT_OK or opens phone binding under request code
 * 39, whose result onActivityResult passes on. QQ and Weibo third-party logins start here too.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.GarsavioDoctor.m.b.de;
import me.garsavio.GarsavioDoctor.m.b.df;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoginActivity40 extends CYSupportNetworkActivity {
    protected static final String LOGIN_DIALOG = "login";
    /**
     * Created on first use by getTencent and reused afterwards.
     */
    private com.tencent.tauth.c_2 mTencent;

    public com.tencent.tauth.c_2 getTencent() {
        if (this.mTencent == null) {
            this.mTencent = com.tencent.tauth.c_2.a("YOUR_QQ_APP_ID", getApplicationContext());
        }
        return this.mTencent;
    }

    protected void gotoBindingActivity() {
        // Finishes with -1 (RESULT_OK) when VIP is off or the phone is already bound; otherwise
        // opens BindPhoneActivity for request 39 and stays open to receive its result.
        if (!GarsavioApp.getInstance().isVipEnabled() || me.garsavio.GarsavioDoctor.r.a_2.getUser(this).isHasBindPhone()) {
            setResult(-1);
            finish();
            return;
        }
        NV.or(this, 39, BindPhoneActivity.class, "hw28", Boolean.valueOf(true));
    }

    protected void gotoLoginBySina() {
        // Closes this screen first, so the Weibo login screen replaces it rather than returning a
        // result to it.
        finish();
        me.garsavio.GarsavioDoctor.Utility.v.logFlurry("ThridPartyLogin", "type", "weibo");
        NV.o(this, ThirdPartyLoginActivity.class, "c0", Integer.valueOf(1));
    }

    protected void gotoLoginByTencent() {
        me.garsavio.GarsavioDoctor.Utility.v.logFlurry("ThridPartyLogin", "type", "QQ");
        // The scope string lists the QQ permissions requested; the callback object handles the
        // reply.
        getTencent().a(this, "get_user_info,get_info,add_t,add_pic_t,add_share", new s(this, (byte) 0));
    }

    protected void login(int accountType, String username, String password, int userType) {
        // Overload that always shows the progress dialog.
        login(accountType, username, password, userType, true);
    }

    protected void login(int accountType, String username, String password, int userType, boolean showDialog) {
        // z stays true, so the flag sent is true only when userType is 1 and false for any other
        // value.
        boolean z = true;
        if (TextUtils.isEmpty(username)) {
            showToast(R.string.login_username_hint);
        } else if (TextUtils.isEmpty(password)) {
            showToast(R.string.login_password_hint);
        } else {
            // Dismissing first means repeated logins never stack two dialogs under the same tag.
            dismissDialog(LOGIN_DIALOG);
            if (showDialog) {
                showDialog((int) R.string.loggingin_hint, LOGIN_DIALOG);
            }
            // The username is stored trimmed, and the request reads both values back from the user
            // object, so the stored copy and the request match.
            me.garsavio.GarsavioDoctor.r.a_2.getUser(this).setUsername(username.trim());
            me.garsavio.GarsavioDoctor.r.a_2.getUser(this).setPassword(password);
            me.garsavio.GarsavioDoctor.r.a_2.getUser(this).setAccountType(accountType);
            new de(me.garsavio.GarsavioDoctor.r.a_2.getUser(this).getUsername(), me.garsavio.GarsavioDoctor.r.a_2.getUser(this).getPassword(), me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(this).getDeviceId(), userType != 1 ? false : z, new r(this)).sendOperation(getScheduler());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 39 is the phone-binding request: a RESULT_OK is passed on as this screen's result, and
        // the screen finishes either way.
        if (requestCode == 39) {
            if (resultCode == -1) {
                setResult(-1);
            }
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onLoginFailed(Exception e) {
        dismissDialog(LOGIN_DIALOG);
        // HTTP 401 is shown as a wrong-credentials message, a null exception gets the generic
        // network error, and anything else shows the exception text.
        if ((e instanceof me.garsavio.GarsavioDoctor.m.ak) && ((me.garsavio.GarsavioDoctor.m.ak) e).getHttpCode() == 401) {
            showToast(R.string.username_error);
        } else if (e == null) {
            showToast(R.string.default_network_error);
        } else {
            showToast(e.toString());
        }
    }

    protected void onLoginSucceeded(me.garsavio.GarsavioDoctor.m.al result) {
        df loginResult = (df) result.getData();
        me.garsavio.GarsavioDoctor.r.a_2 user = me.garsavio.GarsavioDoctor.r.a_2.getUser(this);
        user.setLoginResult(loginResult, true);
        me.garsavio.GarsavioDoctor.f.an.setQuickPass(loginResult.quickPass);
        // QQ accounts without an avatar: fetch profile and sync it to the server
        if (me.garsavio.GarsavioDoctor.Utility.ak.isEmpty(user.getImage()) && user.getAccountType() == 2) {
            JSONObject userInfo = me.garsavio.GarsavioDoctor.f.ak.getUserInfoByOpenId(user.getUsername());
            if (userInfo != null) {
                try {
                    String headImageUrl = userInfo.getString("figure_url");
                    String nickName = userInfo.getString("nickname");
                    user.setImage(headImageUrl);
                    // Fire-and-forget update with no result class or callback; a missing JSON key
                    // makes getString throw before setImage, so neither the image nor the update
                    // happens.
                    new et("/api/accounts/3d/update_userinfo/", null, new String[]{"nickname", nickName, "figure", headImageUrl}, G7HttpMethod.POST, null).sendOperation(getScheduler());
                } catch (JSONException e) {
                }
            }
        }
        // gotoBindingActivity may finish the activity, but the broadcast and usage record below
        // still run.
        dismissDialog(LOGIN_DIALOG);
        gotoBindingActivity();
        Intent intent = new Intent("login_succeed");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // Maps account type to a usage label: 0 plain account (context overload), 1 weibo, 2 qq, 3
        // Leyu, 4 wechat; any other type records nothing.
        switch (user.getAccountType()) {
            case 0:
                UsageInfoUploadService.recordUsageInfo(this, "loginOK", "");
                return;
            case 1:
                UsageInfoUploadService.recordUsageInfo("weibo", "loginOK", "");
                return;
            case 2:
                UsageInfoUploadService.recordUsageInfo("qq", "loginOK", "");
                return;
            case 3:
                UsageInfoUploadService.recordUsageInfo("Leyu", "loginOK", "");
                return;
            case 4:
                UsageInfoUploadService.recordUsageInfo("wechat", "loginOK", "");
                return;
            default:
                return;
        }
    }
}
