// Stand-in for the Weibo SDK's SendMultiMessageToWeiboRequest, under the short name i
// (com.sina.weibo.sdk.api.share) that the obfuscated SDK build gave it: a transaction id and the
// message (Qf).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.b_2;

public class i {
    public String transaction;
    public b_2 Qf;
}
