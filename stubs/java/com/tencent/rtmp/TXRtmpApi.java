// Stand-in for the Tencent cloud live SDK's TXRtmpApi (com.tencent.rtmp): the native push layer
// under the app's own LivePublisher, and the listener of FLV connections the live screens set.
// There is no live engine or streaming server here: starting a push reports
// PUSH_ERR_NET_DISCONNECT to the push listener on the main thread, after which nothing is being
// published; the frames and samples handed in are dropped, and no FLV connection is ever opened.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class TXRtmpApi {
    public interface ITXFlvConnectListener {
        void onConnect(boolean connected);
    }

    /** Hears the audio and video a push plays back locally. */
    public interface IRtmpDataListener {
        void onPcmData(byte[] pData, int sampleRate, int channels, long timestamp);

        void onVideoData(byte[] frame, int length, int width, int height, int fps, long timestamp);
    }

    private static ITXFlvConnectListener sFlvConnectListener;
    private static ITXLivePushListener sPushListener;
    private static IRtmpDataListener sRtmpDataListener;
    private static TXLivePusher.OnBGMNotify sBGMNotify;
    private static TXLivePushConfig sPublishConfig;
    private static String sTempPath;
    private static boolean sPublishing;
    private static Handler sMainHandler;

    private TXRtmpApi() {
    }

    public static synchronized void setTXFlvConnectListener(ITXFlvConnectListener listener) {
        sFlvConnectListener = listener;
    }

    /** There is no native crash report here. */
    public static void initCrashReport(Context context) {
    }

    public static synchronized void setTempPath(String path) {
        sTempPath = path;
    }

    /** There is no native layer here to hand the device details to. */
    public static void setDeviceInfo(Context context) {
    }

    public static synchronized void setPublishConfig(TXLivePushConfig config) {
        sPublishConfig = config;
    }

    public static synchronized void setPushListener(ITXLivePushListener listener) {
        sPushListener = listener;
    }

    public static synchronized void setRtmpDataListener(IRtmpDataListener listener) {
        sRtmpDataListener = listener;
    }

    public static synchronized void setBGMNotify(TXLivePusher.OnBGMNotify notify) {
        sBGMNotify = notify;
    }

    /** The push is on until its connection fails, which is reported on the main thread. */
    public static synchronized void startPublishRtmp(String url) {
        sPublishing = true;
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (TXRtmpApi.class) {
                    if (!sPublishing) {
                        return;
                    }
                    sPublishing = false;
                }
                Bundle param = new Bundle();
                param.putString(TXLiveConstants.EVT_DESCRIPTION, "no streaming server");
                onPushEvent(TXLiveConstants.PUSH_ERR_NET_DISCONNECT, param);
            }
        });
    }

    public static synchronized void stopPublishRtmp() {
        sPublishing = false;
    }

    public static synchronized boolean isPublishing() {
        return sPublishing;
    }

    /** Tells the push listener of an event. */
    public static void onPushEvent(int event, Bundle param) {
        ITXLivePushListener listener;
        synchronized (TXRtmpApi.class) {
            listener = sPushListener;
        }
        if (listener != null) {
            listener.onPushEvent(event, param);
        }
    }

    /** There is no audio engine here to mute or resume. */
    public static void OnAudioControl(int type, int action) {
    }

    public static void sendVideoBackgroudWithRBGA(byte[] frame, int width, int height) {
    }

    /** Answers -1 when nothing is being published, else 0; the frame is dropped. */
    public static synchronized int sendVideoWithYUV(byte[] buffer, int format, int width, int height, boolean custom) {
        return sPublishing ? 0 : -1;
    }

    public static void sendAudioWithPCM(byte[] pcm, boolean play, boolean custom) {
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
