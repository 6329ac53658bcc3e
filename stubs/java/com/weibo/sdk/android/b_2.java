// Stand-in for the Weibo Android SDK's Weibo, under the short name b_2 (com.weibo.sdk.android) that
// the obfuscated SDK build gave it. The app only holds one; nothing here signs in.
package com.weibo.sdk.android;

public class b_2 {
}
