// Stand-in for the Weibo SDK's WeiboMultiMessage, under the short name b_2 (com.sina.weibo.sdk.api)
// that the obfuscated SDK build gave it, with its text (Qb) and image (Qc) parts.
package com.sina.weibo.sdk.api;

public class b_2 {
    public TextObject Qb;
    public ImageObject Qc;
}
