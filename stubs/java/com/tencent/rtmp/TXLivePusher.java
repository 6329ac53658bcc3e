// Stand-in for the Tencent cloud live SDK's TXLivePusher (com.tencent.rtmp). There is no camera and
// no streaming server here: the preview stays empty, and starting a push reports
// PUSH_ERR_NET_DISCONNECT to the listener on the main thread, so a live broadcast never connects.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    /** Hears the background music's progress; the app's own LivePublisher only passes one on. */
    public interface OnBGMNotify {
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private int renderRotation;
    private boolean mute;
    private boolean pushing;
    private int zoom;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        this.previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        this.previewView = null;
    }

    /** Answers -1 for an empty address; otherwise 0, and the connection then fails. */
    public int startPusher(String url) {
        if (url == null || url.length() == 0) {
            return -1;
        }
        pushing = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXLivePushListener l = listener;
                if (l != null) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_DESCRIPTION, "no streaming server");
                    l.onPushEvent(TXLiveConstants.PUSH_ERR_NET_DISCONNECT, param);
                }
            }
        });
        return 0;
    }

    public void stopPusher() {
        mainHandler.removeCallbacksAndMessages(null);
        pushing = false;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** With no camera there is nothing to switch to. */
    public void switchCamera() {
        config.mFrontCamera = !config.mFrontCamera;
    }

    /** With no camera there is no flash light. */
    public boolean turnOnFlashLight(boolean enable) {
        return false;
    }

    /** With no camera the zoom cannot change. */
    public int getMaxZoom() {
        return 0;
    }

    public boolean setZoom(int value) {
        return value == 0;
    }
}
