/*
 * Shared constants for live video: the log tag, play status codes, bit-rate choices, cache
 * strategies with their cache times, and activity type codes.
 */
package me.garsavio.live.model;

public class LiveConstants2 {
    public static final String LOG_TAG = "live_video";

    // video play status
    public static final int VIDEO_PLAY_STATUS_PLAYING = 1;
    public static final int VIDEO_PLAY_STATUS_INIT = 2;
    public static final int VIDEO_PLAY_STATUS_VOD_PAUSE = 3;

    /**
     * 播放时的码率类型
     */
    public static enum BitRate {
        BIT_RATE_AUTO,
        BIT_RATE_360P,
        BIT_RATE_540P,
        BIT_RATE_720P,
    }

    /**
     * Each strategy's cache time is declared below it: FAST uses CACHE_TIME_FAST, SMOOTH uses
     * CACHE_TIME_SMOOTH, and AUTO uses the MIN–MAX range.
     */
    public static final int CACHE_STRATEGY_FAST = 1;
    public static final int CACHE_STRATEGY_SMOOTH = 2;
    public static final int CACHE_STRATEGY_AUTO = 3;

    // CACHE_STRATEGY_FAST, 极速
    public static final int CACHE_TIME_FAST = 1;

    // CACHE_STRATEGY_SMOOTH, 流畅
    public static final int CACHE_TIME_SMOOTH = 5;

    // CACHE_STRATEGY_AUTO, 自动
    public static final int CACHE_TIME_AUTO_MIN = 5;
    /**
     * With AUTO, the cache time ranges from 5 up to this 10, in the same unit as the other cache
     * times.
     */
    public static final int CACHE_TIME_AUTO_MAX = 10;

    /**
     * Codes for the three kinds of live screen: publishing, live playback and on-demand playback.
     */
    public static final int ACTIVITY_TYPE_PUBLISH = 1;
    public static final int ACTIVITY_TYPE_LIVE_PLAY = 2;
    public static final int ACTIVITY_TYPE_VOD_PLAY = 3;
}
