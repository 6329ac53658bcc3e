// Stands in for the Tencent live SDK's TXScreenCapture (com.tencent.rtmp.video): the screen
// recording the app's own LivePublisher pushes in screen mode. There is no live engine here: the
// screen is not recorded, and a push never connects (the listener hears the disconnect event, as
// with the TXLivePusher stand-in).
package com.tencent.rtmp.video;

import android.content.Context;

public class TXScreenCapture {
    private EncodeConfig.EncodeParams params;
    private boolean capturing;
    private int bitrate;
    private int minBitrate;
    private int maxBitrate;

    public TXScreenCapture(Context context) {
    }

    public void start(EncodeConfig.EncodeParams params) {
        this.params = params;
        capturing = true;
    }

    public void stop() {
        capturing = false;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setBitrateRange(int minBitrate, int maxBitrate) {
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
    }
}
