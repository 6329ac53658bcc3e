/*
 * Saves and restores a Weibo OAuth2 token in a private SharedPreferences file. writeAccessToken
 * stores the uid, the token string and the absolute expiry time. readAccessToken rebuilds a token
 * from those values, turning the stored expiry back into the seconds-remaining form that
 * Oauth2AccessToken.parseAccessToken reads from a Bundle.
 */
package me.garsavio.weibohelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in SharedPreferences.
 */
public class MessageHelper {
    private static final String PREFERENCES_NAME = "me_garsavio_weibo_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // Without a context or a token nothing is written, and any token stored before is kept.
        if (context == null || token == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so a read straight after this call sees the new values.
        pref.edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_ACCESS_TOKEN, token.getToken())
                .putLong(KEY_EXPIRES_TIME, token.getExpiresTime())
                .commit();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        Bundle bundle = new Bundle();
        // With a null context the bundle is passed on empty.
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            // A key that was never written reads as an empty string.
            bundle.putString("uid", pref.getString(KEY_UID, ""));
            bundle.putString("access_token", pref.getString(KEY_ACCESS_TOKEN, ""));
            // The expiry is stored in milliseconds. If it is 3,600,000 ms after now, expires_in
            // becomes 3600; if nothing was stored it is 0, and expires_in comes out negative.
            long expiresTime = pref.getLong(KEY_EXPIRES_TIME, 0);
            // The token reads its expiry as seconds from now.
            long expiresIn = (expiresTime - System.currentTimeMillis()) / 1000L;
            // The value goes in as a string, and under the plain key names, not the preference
            // keys.
            bundle.putString("expires_in", String.valueOf(expiresIn));
        }
        return Oauth2AccessToken.parseAccessToken(bundle);
    }
}
