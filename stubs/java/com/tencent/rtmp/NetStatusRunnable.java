// Stands in for the Tencent live SDK's runnable that the app's own LivePublisher posts to the main
// thread from onNetStatus: it passes the network status on to the publisher's listener. There is no
// live engine here: a push never connects (the listener hears the disconnect event, as with the
// TXLivePusher stand-in).
package com.tencent.rtmp;

import android.os.Bundle;

final class NetStatusRunnable implements Runnable {
    private final LivePublisher publisher;
    private final Bundle status;

    NetStatusRunnable(LivePublisher publisher, Bundle status) {
        this.publisher = publisher;
        this.status = status;
    }

    @Override
    public void run() {
        ITXLivePushListener listener = publisher.pushListener;
        if (listener != null) {
            listener.onNetStatus(status);
        }
    }
}
