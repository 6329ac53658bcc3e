// Stands in for the Tencent live SDK's VideoPusher (com.tencent.rtmp.video): the software video
// encoder the app's own LivePublisher runs for custom or paused video; while started it has a
// renderer to take frames. There is no live engine here: nothing is encoded, and a push never
// connects (the listener hears the disconnect event, as with the TXLivePusher stand-in).
package com.tencent.rtmp.video;

public class VideoPusher {
    private EncodeConfig.EncodeParams params;
    private VideoRenderer renderer;
    private int bitrate;
    private int minBitrate;
    private int maxBitrate;

    public void start(EncodeConfig.EncodeParams params) {
        this.params = params;
        if (renderer == null) {
            renderer = new VideoRenderer();
        }
    }

    public void stop() {
        renderer = null;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setBitrateRange(int minBitrate, int maxBitrate) {
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
    }

    /** The renderer while started, else null. */
    public VideoRenderer getRenderer() {
        return renderer;
    }
}
