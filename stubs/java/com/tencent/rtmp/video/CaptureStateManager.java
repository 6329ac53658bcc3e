// Stands in for the Tencent live SDK's CaptureStateManager (com.tencent.rtmp.video): whether the
// screen capture is paused, which the app's own LivePublisher sets and is told of again. There is no
// live engine here: nothing is captured, and a push never connects (the listener hears the
// disconnect event, as with the TXLivePusher stand-in).
package com.tencent.rtmp.video;

public final class CaptureStateManager {
    private static final int STATUS_RUNNING = 0;
    private static final int STATUS_PAUSED = 1;

    private static CaptureStateManager sInstance;

    private boolean paused;

    private CaptureStateManager() {
    }

    public static synchronized CaptureStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new CaptureStateManager();
        }
        return sInstance;
    }

    /** Records the state and tells the listener its new status. */
    public void setPaused(boolean paused, FrameDispatcher.FrameListener listener) {
        synchronized (this) {
            this.paused = paused;
        }
        if (listener != null) {
            listener.onStatusChanged(paused ? STATUS_PAUSED : STATUS_RUNNING);
        }
    }
}
