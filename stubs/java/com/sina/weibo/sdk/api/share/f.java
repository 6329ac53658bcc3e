// Stand-in for the Weibo SDK's IWeiboShareAPI, under the short name f (com.sina.weibo.sdk.api.share)
// and the short method names the obfuscated SDK build gave it: kK() whether the Weibo app is
// installed, kL() the API level it supports, kM() registers the app, a(activity, request) sends a
// request to the Weibo app and a(activity, request, authInfo, token, listener) sends it through the
// web sign-in when the app is missing.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface f {
    boolean kK();

    int kL();

    boolean kM();

    boolean a(Activity activity, i request);

    boolean a(Activity activity, i request, AuthInfo authInfo, String token, WeiboAuthListener listener);
}
