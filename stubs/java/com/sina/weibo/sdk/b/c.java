// Stand-in for the Weibo SDK's WeiboException, under the short name c (com.sina.weibo.sdk.b) that
// the obfuscated SDK build gave it: why a Weibo call failed.
package com.sina.weibo.sdk.b;

public class c extends RuntimeException {
    public c(String message) {
        super(message);
    }
}
