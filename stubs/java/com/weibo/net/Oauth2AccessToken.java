// Stand-in for the old Weibo SDK's Oauth2AccessToken (com.weibo.net), under the short method name
// a(context) that reads the token saved on the device. Nothing here ever signs in to Weibo, so
// unless the app saved one under the SDK's preferences the token is empty.
package com.weibo.net;

import android.content.Context;
import android.content.SharedPreferences;

public class Oauth2AccessToken {
    private static final String PREFS = "com_weibo_sdk_android";

    private final String token;
    private final long expiresTime;

    private Oauth2AccessToken(String token, long expiresTime) {
        this.token = token;
        this.expiresTime = expiresTime;
    }

    public static Oauth2AccessToken a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new Oauth2AccessToken(prefs.getString("token", ""), prefs.getLong("expiresTime", 0L));
    }

    public String getToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }
}
