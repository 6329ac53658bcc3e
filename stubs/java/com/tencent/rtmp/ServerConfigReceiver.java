// Stands in for the Tencent live SDK's receiver of the "server config fetched" broadcast, which the
// app's own LivePublisher registers while it pushes: with the config in, the publisher checks its
// hardware acceleration again. There is no live engine here: a push never connects (the listener
// hears the disconnect event, as with the TXLivePusher stand-in).
package com.tencent.rtmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ServerConfigReceiver extends BroadcastReceiver {
    private final LivePublisher publisher;

    ServerConfigReceiver(LivePublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        publisher.checkHardwareAccel();
    }
}
