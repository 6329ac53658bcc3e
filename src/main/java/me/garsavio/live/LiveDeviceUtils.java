package me.garsavio.live;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * What the device's media codecs can do for a live push.
 */
public final class LiveDeviceUtils {

    private LiveDeviceUtils() {
    }

    /**
     * Whether the device has a hardware H.264 encoder (any "video/avc" encoder that is not
     * Android's own software one).
     */
    public static boolean isHWVideoEncodeSupport() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (!info.isEncoder() || info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/avc".equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
