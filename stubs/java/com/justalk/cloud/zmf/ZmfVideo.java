// Stand-in for the Juphoon (justalk) media engine's ZmfVideo (com.justalk.cloud.zmf). There is no
// camera here, so CaptureFront and CaptureBack name none and capturing starts nothing; a render
// view is a plain SurfaceView that stays empty.
package com.justalk.cloud.zmf;

import android.content.Context;
import android.view.SurfaceView;

public final class ZmfVideo {
    private ZmfVideo() {
    }

    public static int initialize(Context context) {
        return 0;
    }

    public static void terminate() {
    }

    public static String CaptureFront() {
        return null;
    }

    public static String CaptureBack() {
        return null;
    }

    public static int captureStart(String captureId, int width, int height, int frameRate) {
        return captureId == null ? 1 : 0;
    }

    public static int captureStopAll() {
        return 0;
    }

    public static SurfaceView renderNew(Context context) {
        return new SurfaceView(context);
    }

    public static int renderStart(SurfaceView view) {
        return 0;
    }

    public static int renderStop(SurfaceView view) {
        return 0;
    }

    public static int renderAdd(SurfaceView view, String sourceId, int zOrder, int mode) {
        return sourceId == null ? 1 : 0;
    }

    public static int renderRemoveAll(SurfaceView view) {
        return 0;
    }
}
