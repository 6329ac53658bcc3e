/*
 * Tracks in stored preferences how many launches have happened since the running app version was
 * first seen, and uses that count to decide when to ask for a rating. appLaunched resets the count
 * and this version's rated flag whenever the stored version differs from the running one;
 * otherwise it adds one while the version is unrated. shouldRate reads the same keys, rated sets
 * this version's rated flag, and cancel reuses appLaunched to move the count on.
 */
package me.garsavio.model.datamanager;

import android.content.Context;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.model.app.AppInfo;

public class AppRatingManager {

    public static void appLaunched(Context context) {
        int launchTime = PreferenceUtils.get(context.getApplicationContext(),
                                "me.garsavio.model.app.PK.KEY_LAUNCH_TIME", 0);
        String launchVersion = PreferenceUtils.get(context.getApplicationContext(),
                                "me.garsavio.model.app.PK.KEY_LAUNCH_VERSION", "0");
        boolean rated = PreferenceUtils.get(context.getApplicationContext(),
                                "me.garsavio.model.app.PK.KEY_RATED" + AppInfo.getShortAppVersion(), false);

        // A version change restarts the cycle: the count returns to 0 and the rated flag for the
        // new short version is cleared, without counting this launch.
        if(!launchVersion.equals(AppInfo.getAppVersion())) {
            PreferenceUtils.set(context.getApplicationContext(), "me.garsavio.model.app.PK.KEY_LAUNCH_TIME", 0,
                                "me.garsavio.model.app.PK.KEY_LAUNCH_VERSION", AppInfo.getAppVersion(),
                                "me.garsavio.model.app.PK.KEY_RATED" + AppInfo.getShortAppVersion(), false);
        } else if (rated == false){
            // The count only grows while unrated, and shouldRate tests for exactly 3, so once the
            // count passes 3 this version is never prompted again.
            PreferenceUtils.set(context.getApplicationContext(), "me.garsavio.model.app.PK.KEY_LAUNCH_TIME", launchTime+1);
        }
    }

    public static boolean shouldRate(Context context) {
        boolean result = false;

        if (PreferenceUtils.get(context.getApplicationContext(), "me.garsavio.model.app.PK.KEY_RATED" + AppInfo.getShortAppVersion(), false)) {
            return false;
        }

        int launchTime = PreferenceUtils.get(context.getApplicationContext(), "me.garsavio.model.app.PK.KEY_LAUNCH_TIME", 0);

        // Exact equality rather than >=: the version-change launch stores 0 and the next three
        // launches store 1, 2 and 3, so only the state after the fourth launch of a version
        // prompts.
        if (launchTime == 3) {
            result = true;
        }

        return result;
    }

    public static void rated(Context context) {
        PreferenceUtils.set(context.getApplicationContext(), "me.garsavio.model.app.PK.KEY_RATED" + AppInfo.getShortAppVersion(), true,
                "me.garsavio.model.app.PK.KEY_LAUNCH_VERSION", AppInfo.getAppVersion());
    }

    public static void cancel(Context context) {
        // Two launch steps take an unrated count from 3 to 5, so shouldRate stops returning true
        // although the version is not marked rated.
        appLaunched(context);
        appLaunched(context);
    }
}
