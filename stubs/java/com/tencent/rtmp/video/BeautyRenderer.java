// Stands in for the Tencent live SDK's BeautyRenderer (com.tencent.rtmp.video): the camera preview
// with the beauty filter, a surface that TXCloudVideoView holds and the app's own LivePublisher
// drives. There is no live engine or camera here: the surface stays empty, there is no torch or
// zoom, and a push never connects (the listener hears the disconnect event, as with the
// TXLivePusher stand-in).
package com.tencent.rtmp.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class BeautyRenderer extends SurfaceView {
    private boolean started;
    private boolean frontCamera = true;
    private boolean mirror;
    private int beautyLevel;
    private int whiteningLevel;
    private int bitrate;
    private int minBitrate;
    private int maxBitrate;

    public BeautyRenderer(Context context) {
        super(context);
    }

    public void start(boolean hardwareAccel, boolean frontCamera, boolean mirror, Bitmap watermark,
            int watermarkX, int watermarkY, TXCloudVideoView view, int resolution, boolean frontFacing,
            boolean touchFocus, int homeOrientation, int fps, int bitrate, int gop) {
        this.frontCamera = frontCamera;
        this.mirror = mirror;
        this.bitrate = bitrate;
        started = true;
    }

    public void release() {
        started = false;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setBitrateRange(int minBitrate, int maxBitrate) {
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
    }

    public void setBeautyLevel(int level) {
        this.beautyLevel = level;
    }

    public void setWhiteningLevel(int level) {
        this.whiteningLevel = level;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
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
