// Stand-in for the Tencent cloud live SDK's TXLivePushConfig (com.tencent.rtmp): how a pusher
// captures and encodes. The settings are public fields as in the SDK, which the app's own
// LivePublisher reads; the setters are the ones the live screens call.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public int mAudioSample = 44100;
    public int mAudioChannels = 1;
    public boolean mAutoAdjustBitrate;
    public int mAutoAdjustStrategy;
    public int mBeautyLevel;
    public int mWhiteningLevel;
    public int mConnectRetryCount = 3;
    public int mConnectRetryInterval = 3;
    public int mCustomModeType;
    public boolean mEnableANS;
    public boolean mFrontCamera = true;
    public boolean mHardwareAccel;
    public int mHomeOrientation = 1;
    public int mMaxVideoBitrate = 1200;
    public int mMinVideoBitrate = 800;
    public int mPauseFlag;
    public int mPauseFps = 5;
    public int mPauseTime = 300;
    public boolean mTouchFocus = true;
    public int mVideoBitrate = 700;
    public int mVideoEncodeGop = 3;
    public boolean mVideoEncoderXMirror;
    public int mVideoFPS = 20;
    public int mVideoResolution;
    public Bitmap mWatermark;
    public int mWatermarkX;
    public int mWatermarkY;

    public void setAutoAdjustBitrate(boolean enabled) {
        mAutoAdjustBitrate = enabled;
    }

    public void setBeautyFilter(int beautyLevel, int whiteningLevel) {
        mBeautyLevel = beautyLevel;
        mWhiteningLevel = whiteningLevel;
    }

    public void setFrontCamera(boolean front) {
        mFrontCamera = front;
    }

    public void setHardwareAcceleration(boolean enabled) {
        mHardwareAccel = enabled;
    }

    public void setHomeOrientation(int orientation) {
        mHomeOrientation = orientation;
    }

    public void setMaxVideoBitrate(int kbps) {
        mMaxVideoBitrate = kbps;
    }

    public void setMinVideoBitrate(int kbps) {
        mMinVideoBitrate = kbps;
    }

    public void setTouchFocus(boolean enabled) {
        mTouchFocus = enabled;
    }

    public void setVideoBitrate(int kbps) {
        mVideoBitrate = kbps;
    }

    public void setVideoResolution(int resolution) {
        mVideoResolution = resolution;
    }

    public void setVideoEncoderXMirror(boolean mirror) {
        mVideoEncoderXMirror = mirror;
    }
}
