/*
 * Throttle that allows one refresh per time window: callers ask isCanRefresh, refresh, then call
 * updateLastTime.
 */
package me.garsavio.base.refresh;

/**
 * 防抖动. 控制一个时间限制范围内某个方法只会被调用一次
 */
public class RefreshThrottle {
    private long mLoadTimeLimit = 3 * 1000;
    private long mLastLoadTime = 0;

    public RefreshThrottle(long timeLimit) {
        // A zero or negative limit keeps the 3000 ms default.
        mLoadTimeLimit = timeLimit > 0 ? timeLimit : mLoadTimeLimit;
    }

    public void updateLastTime() {
        mLastLoadTime = System.currentTimeMillis();
    }

    public boolean isCanRefresh() {
        // With a limit of 3000 and a last time of 10000, the check fails at 12999 (9999 > 10000 is
        // false) and passes at 13001; before any update the stored 0 lets the first call through.
        return System.currentTimeMillis() - mLoadTimeLimit > mLastLoadTime;
    }
}
