package me.garsavio.base.ad.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * A ad strategy kind that offers to control the Ad show-time intervals.
 * 
 * When an ad is closed, a time-stamp of now plus {@code timeInterval}
 * (30 min by default) is stored; the ad may be shown again only after it.
 *
 */
public class AdTimeIntervalStrategy {

    /**
     * constructed by 2 params.
     * @param adType used to tread ads in different type.
     */
    AdTimeIntervalStrategy(Context context, String adType) {
        this.adType = adType;
        this.context = context.getApplicationContext();
    }

    /**
     * constructed by 3 params. besides {@code adType}, a time param is
     * needed also.
     */
    AdTimeIntervalStrategy(Context context, String adType, long timeInterval) {
        this(context, adType);
        this.timeInterval = timeInterval;
    }

    /**
     * A missing key reads as 0, so a type that was never closed can always show. Showing is
     * allowed only strictly after the stored time.
     */
    boolean canShowAd() {
        // 获取缓存在SharedPreference中的key的值
        long timeMilllis = getSP(context).getLong(adType, 0L);
        // 超过上次记录的时间
        return System.currentTimeMillis() > timeMilllis;
    }

    /**
     * Unlike the instance method, a null or empty channel never shows here.
     */
    public static boolean canShowAd(Context context, String adChannel) {
        if (TextUtils.isEmpty(adChannel)) {
            return false;
        }

        long timeMilllis = getSP(context).getLong(adChannel, 0L);
        return System.currentTimeMillis() > timeMilllis;
    }

    void onAdClosed() {
        // With the default 30*60*1000 = 1,800,000 ms, an ad closed at time t may show again only
        // after t + 1,800,000.
        getSP(context).edit().putLong(adType, System.currentTimeMillis() + timeInterval).apply();
    }

    public static void onAdClosed(Context context, String channel, long timeInterval) {
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        // The timestamp uses the same key and file as the instance method, so both forms share one
        // timer per name.
        getSP(context).edit().putLong(channel, System.currentTimeMillis() + timeInterval).apply();
    }

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(SP_COMMON_AD, Context.MODE_PRIVATE);
    }

    private static void clearSP(Context context) {
        getSP(context).edit().clear().apply();
    }

    private static void storePID(Context context) {
        getSP(context).edit().putInt("process_id", android.os.Process.myPid()).apply();
    }

    private static void clearSPAndStorePID(Context context) {
        getSP(context).edit().clear().putInt("process_id", android.os.Process.myPid()).apply();
    }

    /**
     * 初始化Ad SP数据的PID，进程变化时清空SP数据
     */
    public static void initAdSharedPreference(Context context) {
        // "process_id" shares the file with the ad keys, so no ad type may use that name. A stored
        // 0 means first run, and only the pid is saved. A different pid means a new process, which
        // wipes every close timer so all ads may show again.
        int pid = getSP(context).getInt("process_id", 0);
        if (pid == 0) {
            storePID(context);
        } else if (pid != android.os.Process.myPid()) {
            clearSPAndStorePID(context);
        }
    }

    private Context context;
    private String adType;
    private static final long DEFAULT_TIME_INTERVAL = 30 * 60 * 1000;
    private long timeInterval = DEFAULT_TIME_INTERVAL; // default 30 min.
    private static final String SP_COMMON_AD = "SharedPreference_ad";

    private static final String PROCESS_ID = "process_id";

}
