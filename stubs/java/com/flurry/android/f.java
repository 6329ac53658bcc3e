// Stand-in for the Flurry analytics SDK's FlurryAgent (com.flurry.android) under the short name f
// that an obfuscated build gave it: a(event), a(event, parameters) log an event and a(context)
// ends the session.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class f {
    private f() {
    }

    public static void a(String eventId) {
        FlurryAgent.logEvent(eventId);
    }

    public static void a(String eventId, Map<String, String> parameters) {
        FlurryAgent.logEvent(eventId, parameters);
    }

    public static void a(Context context) {
        FlurryAgent.onEndSession(context);
    }
}
