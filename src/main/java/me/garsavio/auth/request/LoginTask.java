/*
 * Logs in the AuthUser given through setUser. It posts the username, a device token and either a
 * verification code or a password, and adds TIMESTAMP and SIGN headers: an uppercase MD5 of the
 * time in seconds, the form values and the app key and secret. The reply is parsed by that user
 * object and tagged with the account type set beforehand. For account type 2 with no portrait, the
 * portrait is fetched through QQHelper and an UpdateUserInfoTask is started. setUser must run
 * before execute, since doInBackground and parseContent both read mCYUser.
 */
package me.garsavio.auth.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.garsavio.cyauth.res.ResourceIds;
import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.AuthUser;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.auth.result.ResponseParser;
import me.garsavio.common.Md5Hasher;
import me.garsavio.qqhelper.QQHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginTask extends BaseAuthTask {
    /**
     * Copied onto the parsed user; the value 2 triggers the QQ portrait lookup.
     */
    private int mAccountType;
    private AuthUser mCYUser;
    private String mAppKey;
    private String mAppSecret;
    /**
     * Field order of the signed string; it always includes the password, even when a verification
     * code is sent instead.
     */
    private String SIGN_FORMAT = "TIMESTAMP=%s&androidDeviceToken=%s&app_key=%s&password=%s&username=%s&app_secret=%s";
    // headers
    private Map<String, String> headers = new ConcurrentHashMap<String, String>();
    /**
     * The Context is read directly here, so it must be non-null when the task is built.
     */
    public LoginTask(Context context, AuthTaskCallback callback) {
        super(context, callback);
        mAppKey = context.getResources().getString(ResourceIds.AppConfig.sign_send_activate_code_app_key);
        mAppSecret = context.getResources().getString(ResourceIds.AppConfig.sign_send_activate_code_app_secret);
    }

    public void setUser(AuthUser cyUser) {
        this.mCYUser = cyUser;
    }

    public void setAccountType(int type) {
        this.mAccountType = type;
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        // isManual is true only when a second param equals "0". execute(token) sends manual=1, and
        // execute(token, "0") sends manual=0.
        boolean isManual = params.length > 1 && "0".equals(params[1]);

        String username = mCYUser.getUsername();
        String password = mCYUser.getPassword();
        String verifyCode = mCYUser.getVerificationCode();
        StringBuilder sb = new StringBuilder();
        String androidDeviceToken = params[0];
        sb.append(String.format("username=%s", encode(username)));
        sb.append(String.format("&androidDeviceToken=%s", encode(androidDeviceToken)));
        // A verification code takes precedence over the password; with neither, only the username
        // and token are sent.
        if (!TextUtils.isEmpty(verifyCode)) {
            sb.append(String.format("&verify_code=%s", encode(verifyCode)));
        } else if (!TextUtils.isEmpty(password)) {
            sb.append(String.format("&password=%s", encode(password)));
        }
        String data = sb.toString();
	    
	    long nowMillis = System.currentTimeMillis();
	    // Whole seconds since the epoch, e.g. 1700000000123 ms gives "1700000000".
	    String TIMESTAMP = Long.toString((nowMillis / 1000));
	    // A null password or username is rendered by String.format as the text "null" in the
	    // signed string.
	    String SIGN = Md5Hasher.md5(String.format(SIGN_FORMAT, TIMESTAMP, androidDeviceToken, mAppKey, password, username, mAppSecret)).toUpperCase();
	    
	    // Stored in the map returned by getCustomHeaders, so they must be set before postUrl reads
	    // it.
	    headers.put("TIMESTAMP", TIMESTAMP);
	    headers.put("SIGN", SIGN);
	    
        URL url = buildFullUrl(getUrlPath(isManual));
        if (url == null) {
            return null;
        }

        return postUrl(url, data.getBytes());
    }

    @Override
    protected ResponseParser parseContent(String content) {
        // The user's own fromString parses the body, and the result is cast to AuthUser.
        AuthUser user = (AuthUser) mCYUser.fromString(content);
        user.setAccountType(mAccountType);
        // account type 2: QQ account, fetch portrait from QQ user info
        if (TextUtils.isEmpty(user.getPortraitUrl())
                && user.getAccountType() == 2) {
            // The username is passed as the open id for the QQ lookup.
            JSONObject userInfo = QQHelper.getUserInfoByOpenId(getContext(), user.getUsername());
            if (userInfo != null) {
                try {
                    String portraitUrl = userInfo.getString("figure_url");
                    String username = userInfo.getString("nickname");
                    user.setPortraitUrl(portraitUrl);
                    // Sends the QQ nickname and figure URL to the server without a callback.
                    new UpdateUserInfoTask(getContext(), null)
                            .execute(username, portraitUrl);
                } catch (JSONException e) {
                    // If either JSON field is missing, the portrait is left unchanged and the
                    // error is only logged.
                    Log.v("QQ_USER", "UPDATE QQ Portrait", e);
                }
            }
        }

        return user;
    }
    
    @Override
    protected Map<String, String> getCustomHeaders() {
    	return this.headers;
    }

    /**
     * Passes null through, so String.format then writes "null" into the body.
     */
    private static String encode(String value) {
        return value == null ? null : URLEncoder.encode(value);
    }

    /**
     * Overridden by RetryLoginTask to force manual=0.
     */
    protected String getUrlPath(boolean isManual) {
        return getContext().getString(ResourceIds.AppConfig.login_path) + "?manual=" + (isManual ? "0" : "1");
    }
}
