package me.garsavio.analytics.flurry;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

/**
 * Logs one analytics event with its parameters given as name, value pairs
 * (logFlurry("clinicView", "tagName", tag, "clinicName", name)). A trailing name without a value
 * is left out.
 */
public class FlurryLogger {

    public static void logFlurry(String event, String... params) {
        if (params == null || params.length < 2) {
            FlurryAgent.logEvent(event);
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i + 1 < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        FlurryAgent.logEvent(event, map);
    }
}
