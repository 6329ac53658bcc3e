/*
 * Writes objects to the debug log under the tag "LogUtils". Null is ignored, and a Throwable is
 * expanded into its full stack trace text.
 */
package me.garsavio.G7Annotation.Utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {
    private static final String TAG = LogUtils.class.getSimpleName();

    public static void debug(Object obj) {
        debug(TAG, obj);
    }

    private static void debug(String tag, Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof Throwable) {
            // The cast selects the Throwable overload. Without it, this call would recurse into
            // itself.
            debug(tag, (Throwable) obj);
        } else {
            Log.d(tag, obj.toString());
        }
    }

    private static void debug(String tag, Throwable t) {
        Log.d(tag, getExceptionStackTraceMessage(t));
    }

    private static String getExceptionStackTraceMessage(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }
}
