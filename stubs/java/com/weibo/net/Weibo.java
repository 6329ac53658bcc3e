// Stand-in for the old Weibo SDK's Weibo (com.weibo.net), under the short method names the app
// calls: a() gets the single instance, a(token) sets the access token and d() tells whether that
// token is a valid session.
package com.weibo.net;

public class Weibo {
    private static final Weibo INSTANCE = new Weibo();
    private Oauth2AccessToken accessToken;

    public static Weibo a() {
        return INSTANCE;
    }

    public synchronized void a(Oauth2AccessToken token) {
        this.accessToken = token;
    }

    public synchronized boolean d() {
        return accessToken != null && accessToken.isSessionValid();
    }
}
