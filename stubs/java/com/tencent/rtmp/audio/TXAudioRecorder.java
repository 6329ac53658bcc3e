// Stands in for the Tencent live SDK's TXAudioRecorder (com.tencent.rtmp.audio): the microphone
// recording of a push. There is no live engine here: nothing is recorded or sent, and a push never
// connects (the listener hears the disconnect event, as with the TXLivePusher stand-in).
package com.tencent.rtmp.audio;

public class TXAudioRecorder {
    private int sampleRate;
    private int channels;
    private int bits;
    private boolean recording;
    private boolean mute;

    public void setAudioParam(int sampleRate, int channels, int bits) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bits = bits;
    }

    public void start() {
        recording = true;
    }

    public void stop() {
        recording = false;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
