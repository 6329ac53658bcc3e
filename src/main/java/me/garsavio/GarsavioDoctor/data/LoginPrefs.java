/*
 * Stores the most recent login method in the default shared preferences and later replays it to a
 * listener. saveLastLoginInfo writes the type, and also the number when the type is "phone".
 * checkAndSetLastLogin reads these values back and calls the listener at most once.
 */
package me.garsavio.GarsavioDoctor.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class LoginPrefs {
    public static final String PR_FOR_LAST_LOGIN_TYPE = "last_login_type";
    public static final String PR_FOR_LAST_LOGIN_TYPE_PHONE = "phone";
    public static final String PR_FOR_LAST_LOGIN_TYPE_PHONE_NUMBER = "phone_number";
    public static final String PR_FOR_LAST_LOGIN_TYPE_QQ = "qq";
    public static final String PR_FOR_LAST_LOGIN_TYPE_WEIXIN = "weixin";
    public static final String PR_FOR_LAST_LOGIN_TYPE_WEIBO = "weibo";
    public static final String PR_FOR_LAST_LOGIN_TYPE_MEIZU = "meizu";
    public static final String PR_FOR_LAST_LOGIN_TYPE_YILI = "yili";

    /**
     * Nothing is reported when no type is stored, or when the type is "phone" but no number was
     * saved. Any other type is reported with an empty token.
     */
    public static void checkAndSetLastLogin(Context context, LoginCheckListener listener) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String lastLoginType = sp.getString(PR_FOR_LAST_LOGIN_TYPE, "");
        if (!TextUtils.isEmpty(lastLoginType)) {
            if (LoginPrefs.PR_FOR_LAST_LOGIN_TYPE_PHONE.equals(lastLoginType)) {
                String phone = sp.getString(LoginPrefs.PR_FOR_LAST_LOGIN_TYPE_PHONE_NUMBER, "");
                if (!TextUtils.isEmpty(phone) && listener != null)
                    listener.onCheckFinished(lastLoginType, phone);
            } else {
                if (listener != null)
                    listener.onCheckFinished(lastLoginType, "");
            }
        }
    }

    /**
     * An empty type writes nothing. A phone login with an empty number keeps whatever number was
     * stored before.
     */
    public static void saveLastLoginInfo(Context context, String lastLoginType, String phone) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (!TextUtils.isEmpty(lastLoginType)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(LoginPrefs.PR_FOR_LAST_LOGIN_TYPE, lastLoginType);
            if (LoginPrefs.PR_FOR_LAST_LOGIN_TYPE_PHONE.equals(lastLoginType) && !TextUtils.isEmpty(phone)) {
                editor.putString(LoginPrefs.PR_FOR_LAST_LOGIN_TYPE_PHONE_NUMBER, phone);
            }
            // apply() updates the in-memory preferences at once and writes them to disk
            // asynchronously, so an immediate checkAndSetLastLogin already sees the new values.
            editor.apply();
        }
    }
}
