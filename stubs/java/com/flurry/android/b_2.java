// Stand-in for the Flurry analytics SDK's FlurryAgent (com.flurry.android) under the short name
// b_2 that an obfuscated build gave it: a(event, parameters) logs an event.
package com.flurry.android;

import java.util.Map;

public final class b_2 {
    private b_2() {
    }

    public static void a(String eventId, Map<String, String> parameters) {
        FlurryAgent.logEvent(eventId, parameters);
    }
}
