// Stand-in for the Weibo SDK's WeiboAuthListener (com.sina.weibo.sdk.auth): the answer of a Weibo
// sign-in.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.b.c;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(c exception);

    void onCancel();
}
