// Stands in for the Tencent live SDK's TXAudioPlayer (com.tencent.rtmp.audio): the local playback
// of the PCM a push hands back. There is no live engine here: a push never connects (the listener
// hears the disconnect event, as with the TXLivePusher stand-in), so no samples come and the ones
// given are dropped.
package com.tencent.rtmp.audio;

public class TXAudioPlayer {
    private int sampleRate;
    private int channels;
    private int bits;
    private boolean playing;

    public void setAudioParam(int sampleRate, int channels, int bits) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bits = bits;
    }

    public void start() {
        playing = true;
    }

    public void play(byte[] pcm, long timestamp) {
    }

    public void stop() {
        playing = false;
    }
}
