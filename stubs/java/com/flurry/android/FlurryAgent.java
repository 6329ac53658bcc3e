// Stand-in for the Flurry analytics SDK's FlurryAgent (com.flurry.android). Nothing is sent
// anywhere: sessions are counted per context and each event or page view goes to the device log
// while logging is on. The short names (G, az, ab, a, b) are those an obfuscated build of the SDK
// gave the same calls, and the app calls them under those names.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static boolean sLogEnabled = true;
    private static int sOpenSessions;
    private static int sPageViews;

    private FlurryAgent() {
    }

    public static synchronized void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static synchronized void onStartSession(Context context, String apiKey) {
        sOpenSessions++;
        log("session start (" + sOpenSessions + " open)");
    }

    public static synchronized void onStartSession(Context context) {
        onStartSession(context, null);
    }

    public static synchronized void onEndSession(Context context) {
        if (sOpenSessions > 0) {
            sOpenSessions--;
        }
        log("session end (" + sOpenSessions + " open)");
    }

    public static void logEvent(String eventId) {
        log("event " + eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        log("event " + eventId + " " + parameters);
    }

    public static synchronized void onPageView() {
        sPageViews++;
        log("page view " + sPageViews);
    }

    /** setLogEnabled under its short name. */
    public static void G(boolean enabled) {
        setLogEnabled(enabled);
    }

    /** logEvent under its short name. */
    public static void az(String eventId) {
        logEvent(eventId);
    }

    /** onEndSession under its short name. */
    public static void ab(Context context) {
        onEndSession(context);
    }

    /** logEvent under its short name. */
    public static void a(String eventId, Map<String, String> parameters) {
        logEvent(eventId, parameters);
    }

    /** logEvent under its short name. */
    public static void b(String eventId) {
        logEvent(eventId);
    }

    /** onPageView under its short name. */
    public static void b() {
        onPageView();
    }

    private static synchronized void log(String message) {
        if (sLogEnabled) {
            Log.d(TAG, message);
        }
    }
}
