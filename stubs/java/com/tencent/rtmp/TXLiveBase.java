// Stand-in for the Tencent cloud live SDK's TXLiveBase (com.tencent.rtmp): the SDK-wide log level.
package com.tencent.rtmp;

public final class TXLiveBase {
    private static int sLogLevel;

    private TXLiveBase() {
    }

    public static synchronized void setLogLevel(int level) {
        sLogLevel = level;
    }
}
