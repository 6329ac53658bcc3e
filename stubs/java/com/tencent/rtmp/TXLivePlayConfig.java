// Stand-in for the Tencent cloud live SDK's TXLivePlayConfig (com.tencent.rtmp): how a player
// buffers and reconnects.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    int connectRetryCount = 3;
    boolean autoAdjustCacheTime = true;
    float minAutoAdjustCacheTime = 1f;
    float maxAutoAdjustCacheTime = 5f;
    float cacheTime = 5f;

    public void setConnectRetryCount(int count) {
        this.connectRetryCount = count;
    }

    public void setAutoAdjustCacheTime(boolean enabled) {
        this.autoAdjustCacheTime = enabled;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        this.minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        this.maxAutoAdjustCacheTime = seconds;
    }

    public void setCacheTime(float seconds) {
        this.cacheTime = seconds;
    }
}
