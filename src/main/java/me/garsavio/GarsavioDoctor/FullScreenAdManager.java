/*
 * Keeps its bookkeeping in a private preferences file of its own and deletes old start-page ad
 * pictures at most once every seven days.
 */
package me.garsavio.GarsavioDoctor;

import android.content.Context;
import android.content.SharedPreferences;

import me.garsavio.model.datamanager.StartPageAdManager;

public class FullScreenAdManager {

    private static final String SP_FULL_SCREEN_AD = "sp_full_screen_ad";
    private static final String LAST_CLEAN_AD_TIME = "last_clean_ad_time";
    /**
     * Seven days in ms: 7 × 24 × 60 × 60 × 1000 = 604,800,000, which still fits in an int.
     */
    private static final int CLEAN_INTERVAL = 7 * 24 * 60 * 60 * 1000;

    /**
     * Two hours in ms (7,200,000); GarsavioDoctorApp shows the start-page ad again only after a
     * longer gap.
     */
    public final static int LIMIT_TIME = 2 * 60 * 60 * 1000;

    /**
     * Cached on first use, so later calls reuse the preferences opened with the first caller's
     * context.
     */
    private static SharedPreferences sp = null;

    public static SharedPreferences getSharedPreferences(Context ctx) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(SP_FULL_SCREEN_AD, Context.MODE_PRIVATE);
        }
        return sp;
    }

    public static void checkFullScreenAdClean(Context ctx) {
        long lastCleanAdTime = getSharedPreferences(ctx).getLong(LAST_CLEAN_AD_TIME, 0);
        long curTime = System.currentTimeMillis();
        // The stored time defaults to 0, so the very first call always cleans.
        if (curTime - lastCleanAdTime > CLEAN_INTERVAL) {
            new StartPageAdManager().clearOldAdPic();
            getSharedPreferences(ctx).edit().putLong(LAST_CLEAN_AD_TIME, System.currentTimeMillis()).apply();
        }
    }
}
