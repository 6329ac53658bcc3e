// Stand-in for the Weibo SDK's log helper, under the short name d (com.sina.weibo.sdk.c) that the
// obfuscated SDK build gave it: i(tag, message) writes an info line to the device log.
package com.sina.weibo.sdk.c;

import android.util.Log;

public final class d {
    private d() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
