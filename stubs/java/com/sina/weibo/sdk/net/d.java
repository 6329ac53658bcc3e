// Stand-in for the Weibo SDK's RequestListener, under the short name d (com.sina.weibo.sdk.net) that
// the obfuscated SDK build gave it: the answer of a Weibo request.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.b.c;

public interface d {
    void onComplete(String response);

    void onWeiboException(c exception);
}
