// Stands in for the Tencent live SDK's FrameDispatcher (com.tencent.rtmp.video), of which the app's
// own LivePublisher only implements the listener: it hears when the capture's status changes (see
// the CaptureStateManager stand-in). There is no live engine here: a push never connects (the
// listener hears the disconnect event, as with the TXLivePusher stand-in).
package com.tencent.rtmp.video;

public final class FrameDispatcher {
    private FrameDispatcher() {
    }

    public interface FrameListener {
        void onStatusChanged(int status);
    }
}
