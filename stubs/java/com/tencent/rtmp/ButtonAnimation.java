// Stands in for the Tencent live SDK's runnable (under this scrambled name) that the app's own
// LivePublisher posts to the main thread from setPushListener: it sets the publisher's push
// listener there. There is no live engine here: a push never connects, and the listener set here
// hears the disconnect event, as with the TXLivePusher stand-in.
package com.tencent.rtmp;

final class ButtonAnimation implements Runnable {
    private final LivePublisher publisher;
    private final ITXLivePushListener listener;

    ButtonAnimation(LivePublisher publisher, ITXLivePushListener listener) {
        this.publisher = publisher;
        this.listener = listener;
    }

    @Override
    public void run() {
        publisher.pushListener = listener;
    }
}
