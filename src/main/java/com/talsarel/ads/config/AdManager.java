/*
 * Entry point that readies utilities, stores the app id, asks AdConfig for a non-forced refresh
 * and picks an ad platform code weighted by the configured ratios.
 */
package com.talsarel.ads.config;

import android.content.Context;

import com.talsarel.ads.util.AppConfig;
import com.talsarel.ads.util.Logger;
import com.talsarel.ads.util.Utils;

public class AdManager {
    private static int mAdPlatform = 2;
    private static AdManager instance = null;

    /**
     * Draws 0 to 100; up to gdtRatio gives 2, up to gdtRatio plus baiduRatio gives 1, anything
     * above gives 2. With 50 and 50, a draw of 50 gives 2 and 51 gives 1.
     */
    private int choosePlatform() {
        int gdtRatio = AdConfig.getInstance().gdtRatio;
        int baiduRatio = AdConfig.getInstance().baiduRatio;
        int newRatio = (int) Math.round(Math.random() * 100);
        if (newRatio <= gdtRatio) {
            return 2;
        } else if (newRatio <= gdtRatio + baiduRatio) {
            return 1;
        } else {
            return 2;
        }
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     *
     * @param appId appkey
     */
    public void init(Context context, String appId) {
        Utils.init(context);
        AppConfig.setAppId(appId);
        AdConfig.getInstance().update();

        // The refresh runs on another thread, so this choice uses the ratios already stored, not
        // the ones being fetched.
        mAdPlatform = choosePlatform();
        Logger.debug("AdManager", "mAdPlatform:" + mAdPlatform);
    }
}
