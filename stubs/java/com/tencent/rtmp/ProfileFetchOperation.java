// Stands in for the Tencent live SDK's runnable (under this name) that the app's own LivePublisher
// hands its media encoder from startPublish: it starts the microphone recording. There is no live
// engine here: a push never connects (the listener hears the disconnect event, as with the
// TXLivePusher stand-in).
package com.tencent.rtmp;

final class ProfileFetchOperation implements Runnable {
    private final LivePublisher publisher;

    ProfileFetchOperation(LivePublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void run() {
        if (publisher.audioRecorder != null) {
            publisher.audioRecorder.start();
        }
    }
}
