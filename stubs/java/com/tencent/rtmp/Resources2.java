// Stands in for the Tencent live SDK's runnable (under this scrambled name) that the app's own
// LivePublisher hands its media encoder from stopPublish: it stops the microphone recording and
// drops the recorder. There is no live engine here: a push never connects (the listener hears the
// disconnect event, as with the TXLivePusher stand-in).
package com.tencent.rtmp;

final class Resources2 implements Runnable {
    private final LivePublisher publisher;

    Resources2(LivePublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void run() {
        if (publisher.audioRecorder != null) {
            publisher.audioRecorder.stop();
            publisher.audioRecorder = null;
        }
    }
}
