// Stands in for the Tencent live SDK's MediaEncoder (com.tencent.rtmp.video): the camera encoder the
// app's own LivePublisher may hold. There is no live engine or camera here: tasks run at once,
// there is no torch or zoom, and a push never connects (the listener hears the disconnect event, as
// with the TXLivePusher stand-in).
package com.tencent.rtmp.video;

public class MediaEncoder {
    private boolean frontCamera = true;

    /** Runs the task on the encoder's side; here, at once. */
    public void runTask(Runnable task) {
        task.run();
    }

    public void release() {
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean setTorch(boolean enabled) {
        return false;
    }

    public boolean isZoomSupported() {
        return false;
    }

    public int getZoomLevel() {
        return 0;
    }

    public boolean setZoomLevel(int zoomLevel) {
        return false;
    }
}
