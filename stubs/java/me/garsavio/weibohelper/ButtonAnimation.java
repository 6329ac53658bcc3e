// Stand-in for the Weibo SDK's short-url API (its obfuscated build gave it the name ButtonAnimation):
// turns long urls into Weibo short urls. There is no Weibo server here, so shorten answers the
// listener's error callback and the caller sends the long url.
package me.garsavio.weibohelper;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.b.c;
import com.sina.weibo.sdk.net.d;

public class ButtonAnimation {
    private final Context context;
    private final String appKey;
    private final Oauth2AccessToken accessToken;

    public ButtonAnimation(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    public void shorten(String[] urls, d listener) {
        if (listener != null) {
            listener.onWeiboException(new c("Weibo short-url service not available"));
        }
    }
}
