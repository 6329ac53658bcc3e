// Stands in for the Tencent live SDK's TXLog (com.tencent.rtmp): the SDK's log, which the app's own
// LivePublisher writes to. There is no live engine here; the lines go to the Android log.
package com.tencent.rtmp;

import android.util.Log;

public final class TXLog {
    private TXLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
