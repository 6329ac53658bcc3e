// Stands in for the Tencent live SDK's runnable that the app's own LivePublisher gives its
// PauseController on pausePublish: the controller runs it once the pause has lasted the config's
// pause time, and it ends the push. There is no live engine here: a push never connects (the
// listener hears the disconnect event, as with the TXLivePusher stand-in).
package com.tencent.rtmp;

final class PauseTask implements Runnable {
    private final LivePublisher publisher;

    PauseTask(LivePublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void run() {
        publisher.stopPublish();
    }
}
