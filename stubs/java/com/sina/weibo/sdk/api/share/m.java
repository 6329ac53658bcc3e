// Stand-in for the Weibo SDK's WeiboShareSDK, under the short name m (com.sina.weibo.sdk.api.share)
// and the short method name w(context, appKey) that makes the share API. The Weibo app is not
// installed here and its web sign-in cannot be reached: the API says so, sends nothing, and a
// request through the web sign-in is answered with that error.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.b.c;

public final class m {
    private m() {
    }

    public static f w(Context context, final String appKey) {
        return new f() {
            private boolean registered;

            @Override
            public boolean kK() {
                return false;
            }

            @Override
            public int kL() {
                return -1;
            }

            @Override
            public boolean kM() {
                registered = true;
                return false;
            }

            @Override
            public boolean a(Activity activity, i request) {
                return false;
            }

            @Override
            public boolean a(Activity activity, i request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
                if (listener != null) {
                    listener.onWeiboException(new c("Weibo is not installed"));
                }
                return false;
            }
        };
    }
}
