// Stand-in for the Weibo Android SDK's SsoHandler, under the short name a_2 (com.weibo.sdk.android.c)
// that the obfuscated SDK build gave it: a(requestCode, resultCode, data) takes the result of the
// Weibo app's sign-in screen. The Weibo app is not installed here, so no such result comes and the
// handler ignores what it is given.
package com.weibo.sdk.android.c;

import android.content.Intent;

public class a_2 {
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
