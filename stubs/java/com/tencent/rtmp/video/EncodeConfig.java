// Stands in for the Tencent live SDK's EncodeConfig (com.tencent.rtmp.video): the parameters the
// app's own LivePublisher builds for a video encoder. There is no live engine here: nothing is
// encoded, and a push never connects (the listener hears the disconnect event, as with the
// TXLivePusher stand-in).
package com.tencent.rtmp.video;

import android.graphics.Bitmap;

public final class EncodeConfig {
    private EncodeConfig() {
    }

    public static final class EncodeParams {
        public int width;
        public int height;
        public int bitrate;
        public int maxBitrate;
        public int minBitrate;
        public int gop;
        public int fps;
        public int resolution;
        public int watermarkX;
        public int watermarkY;
        public int watermarkWidth;
        public int watermarkHeight;
        public Bitmap watermark;
    }
}
