// Stand-in for the Juphoon (justalk) cloud video-call SDK's MtcConstants (com.justalk.cloud.lemon).
package com.justalk.cloud.lemon;

public final class MtcConstants {
    public static final int ZOK = 0;
    public static final int ZFAILED = 1;
    public static final int INVALIDID = -1;

    private MtcConstants() {
    }
}
