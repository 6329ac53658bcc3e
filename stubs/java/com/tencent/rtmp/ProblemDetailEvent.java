// Stands in for the Tencent live SDK's runnable (under this name) that the app's own LivePublisher
// posts to the main thread from onPushEvent: it passes the push event on to the publisher's
// listener. There is no live engine here: a push never connects, so the event heard is the
// disconnect reported by the TXRtmpApi stand-in.
package com.tencent.rtmp;

import android.os.Bundle;

final class ProblemDetailEvent implements Runnable {
    private final LivePublisher publisher;
    private final int event;
    private final Bundle param;

    ProblemDetailEvent(LivePublisher publisher, int event, Bundle param) {
        this.publisher = publisher;
        this.event = event;
        this.param = param;
    }

    @Override
    public void run() {
        ITXLivePushListener listener = publisher.pushListener;
        if (listener != null) {
            listener.onPushEvent(event, param);
        }
    }
}
