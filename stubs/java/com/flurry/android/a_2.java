// Stand-in for the Flurry analytics SDK's FlurryAgent (com.flurry.android) under the short name
// a_2 that an obfuscated build gave it: r starts a session, ab ends it, iS counts a page view and
// e logs an event.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class a_2 {
    private a_2() {
    }

    public static void r(Context context, String apiKey) {
        FlurryAgent.onStartSession(context, apiKey);
    }

    public static void ab(Context context) {
        FlurryAgent.onEndSession(context);
    }

    public static void iS() {
        FlurryAgent.onPageView();
    }

    public static void e(String eventId, Map<String, String> parameters) {
        FlurryAgent.logEvent(eventId, parameters);
    }
}
