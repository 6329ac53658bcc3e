/*
 * Runs a live push session: it holds a TXLivePushConfig, starts and stops the native RTMP push
 * through TXRtmpApi, and wires microphone capture, a camera/beauty preview, screen capture and a
 * software VideoPusher around that push. setPushConfig compares the new config with a
 * ConfigSnapshot to decide whether to rebuild the preview and encoders or only retune bitrates.
 * startPublish and stopPublish bracket a session and register or unregister a broadcast receiver.
 * pausePublish and resumePublish swap the live sources for a PauseController-driven background
 * feed, chosen per bit of mPauseFlag. The shared captureMode field (0 none, 1 hardware preview, 2
 * beauty preview, 3 screen capture) decides which path pause, resume and background frames take.
 */
package com.tencent.rtmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.rtmp.audio.TXAudioPlayer;
import com.tencent.rtmp.audio.TXAudioRecorder;
import com.tencent.rtmp.net.NetConfigManager;
import com.tencent.rtmp.stats.PushStats;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.video.BeautyRenderer;
import com.tencent.rtmp.video.CaptureStateManager;
import com.tencent.rtmp.video.EncodeConfig.EncodeParams;
import com.tencent.rtmp.video.FrameDispatcher;
import com.tencent.rtmp.video.MediaEncoder;
import com.tencent.rtmp.video.TXScreenCapture;
import com.tencent.rtmp.video.VideoPusher;
import com.tencent.rtmp.video.VideoRenderer;

/**
 * Acts as the listener for native push callbacks, RTMP data, the pause controller and frame
 * delivery, so all of those callbacks land back on this object.
 */
public final class LivePublisher implements ITXLivePushListener, TXRtmpApi.IRtmpDataListener, PauseController.PauseListener, FrameDispatcher.FrameListener {
    private MediaEncoder mediaEncoder;

    TXLivePushConfig pushConfig; // 推流配置
    private BroadcastReceiver serverConfigReceiver;
    private Context appContext;// 上下文
    /**
     * Set to true at the start of startPublish and cleared on an empty URL or by stopPublish.
     * isPublishing also requires the native push to be active.
     */
    boolean publishing; // 是否正在推流
    ITXLivePushListener pushListener;// 推流回调监听
    TXAudioRecorder audioRecorder; // 录音采集类
    BeautyRenderer beautyRenderer;// 视频滤镜绘制类
    PushStats stats;
    /**
     * Kept so the rotation can be applied again to any view attached later through setRenderView.
     */
    private int renderRotation;
    /**
     * 0 means no source. It takes the result of setupBeauty (1 with hardware acceleration, 2
     * without), and startScreenCapture sets it to 3. releaseEncoder leaves it unchanged, so
     * resumePublish knows which source to rebuild.
     */
    int captureMode;
    /**
     * Software encoder used while paused and for custom YUV input. startVideoEncoder creates it
     * and stopVideoEncoder clears it, both synchronized on this object.
     */
    VideoPusher videoPusher;
    TXScreenCapture screenCapture;
    private TXAudioPlayer audioPlayer;
    TXCloudVideoView renderView;
    /**
     * Bound to the application's main looper. It exists only when the constructor received a
     * non-null context, and the push event and net status callbacks post through it.
     */
    private Handler mainHandler;
    private TXLivePusher.OnBGMNotify bgmNotify;
    /**
     * Created lazily by the first pausePublish and then reused across pauses.
     */
    private PauseController pauseController;

    /**
     * Holds the five config values from the last setPushConfig call that had a non-null config. It
     * stays null until then, so the first such call never triggers a restart.
     */
    private ConfigSnapshot lastConfigSnapshot;// 配置快照,确定是否重启编码器推流

    /**
     * Starts true. onStatusChanged clears it and notifies under this object's monitor.
     */
    private boolean stopFlag;
    /**
     * Tracks whether serverConfigReceiver is registered, so startPublish registers it only once
     * and stopPublish unregisters it only when registered.
     */
    private boolean receiverRegistered;

    /**
     * 配置参数快照,包括影响推流核心流程的参数
     * 这些快照主要可用于变更配置时,判定是否需要重启编码器的判断
     */
    private final class ConfigSnapshot
    {
        /**
         * 否开启硬件加速,还是软编
         */
        boolean hardwareAccel;
        /**
         * 视频帧率
         */
        int     videoFPS;
        /**
         * HOME键的方向,取值有HOME_ORIENTATION_DOWN,HOME_ORIENTATION_LEFT,HOME_ORIENTATION_RIGHT,HOME_ORIENTATION_UP
         */
        int     homeOrientation;
        /**
         * 视频分辨率
         */
        int     videoResolution;
        /**
         * 设置是触摸聚焦
         */
        boolean touchFocus;
    }

    /**
     * @param context Application上下文
     */
    public LivePublisher(Context context) {
        stats = new PushStats();
        renderRotation = 0;
        captureMode = 0;
        videoPusher = null;
        // The receiver is given this publisher; it is registered only while a push is running.
        serverConfigReceiver = new ServerConfigReceiver(this);
        receiverRegistered = false;
        stopFlag = true; //default is true
        // appContext and mainHandler stay null with a null context, so a publisher built that way
        // cannot start a push or deliver callbacks.
        if (context != null) {
            appContext = context.getApplicationContext();
            mainHandler = new Handler(appContext.getMainLooper());
            TXRtmpApi.initCrashReport(context);
        }
        pushListener = null;
        publishing = false;
        TXRtmpApi.setTempPath(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Initialises the network config manager and requests its config. checkHardwareAccel later
        // asks this manager whether hardware acceleration is supported.
        NetConfigManager.getInstance().init(context);
        NetConfigManager.getInstance().requestConfig();
    }

    /**
     * 设置相关参数
     *
     * @param config config
     */
    public final void setPushConfig(TXLivePushConfig config) {
        pushConfig = config;
        // A zero audio sample rate is replaced with 44100 before the config reaches the recorder
        // or the native layer.
        if (pushConfig != null && pushConfig.mAudioSample == 0) {
            pushConfig.mAudioSample = 44100;
        }
        //正在推流中的参数变更,可能存在配置参数不支持的情况(常见的是硬件加速不支持),这种情况要对参数就行矫正
        if (publishing) {
            // While a push is running, an unsupported hardware flag is turned off in place before
            // the snapshot comparison. Because config and pushConfig are the same object, the
            // corrected value is the one compared below.
            checkHardwareAccel();
        }
        boolean flagRestart = false;
        // A restart is needed when any of home orientation, resolution, touch focus, frame rate or
        // the hardware flag differs from the snapshot. For example, changing mVideoFPS from 15 to
        // 20 restarts the pipeline, while changing only mVideoBitrate takes the bitrate-only
        // branch.
        if (lastConfigSnapshot != null && config != null
                && (lastConfigSnapshot.homeOrientation != config.mHomeOrientation || lastConfigSnapshot.videoResolution != config.mVideoResolution || lastConfigSnapshot.touchFocus != config.mTouchFocus
                || lastConfigSnapshot.videoFPS != config.mVideoFPS || lastConfigSnapshot.hardwareAccel != config.mHardwareAccel))
        {
            flagRestart = true;
        }

        if (flagRestart && renderView != null) {
            // Detaching releases the beauty renderer, and reattaching the same view runs
            // setupBeauty again with the new config, which also recomputes captureMode.
            TXCloudVideoView renderViewTmp = renderView;
            detachRenderView();
            setRenderView(renderViewTmp);
        }
        // 采集类型为摄像头采集或者截屏采集时,检查是否需要重启编码器,
        if (flagRestart) {
            if (screenCapture != null)//采集类型为截屏
            {
                // Restarts the existing screen capture with parameters rebuilt from the new
                // config.
                startCapture();//重建
            }
            if (videoPusher != null) {
                // The pause pusher, if running, is restarted at mPauseFps. Orientation-based
                // sizing is applied unless the source is screen capture.
                EncodeParams param = buildEncodeParams(true, captureMode != 3);
                videoPusher.start(param);
            }
        } else {
            // 码率参数调整
            if (pushConfig != null) {
                // Bitrate-only path: each active component gets the target rate and a range.
                // Without auto-adjust the range collapses to the target, e.g. 800 becomes min 800
                // and max 800.
                if (screenCapture != null) {
                    screenCapture.setBitrate(pushConfig.mVideoBitrate);
                    if (pushConfig.mAutoAdjustBitrate)
                        screenCapture.setBitrateRange(pushConfig.mMinVideoBitrate, pushConfig.mMaxVideoBitrate);
                    else
                        screenCapture.setBitrateRange(pushConfig.mVideoBitrate, pushConfig.mVideoBitrate);
                }
                if (beautyRenderer != null) {
                    beautyRenderer.setBitrate(pushConfig.mVideoBitrate);
                    if (pushConfig.mAutoAdjustBitrate)
                        beautyRenderer.setBitrateRange(pushConfig.mMinVideoBitrate, pushConfig.mMaxVideoBitrate);
                    else
                        beautyRenderer.setBitrateRange(pushConfig.mVideoBitrate, pushConfig.mVideoBitrate);
                }
                if (videoPusher != null) {
                    videoPusher.setBitrate(pushConfig.mVideoBitrate);
                    if (pushConfig.mAutoAdjustBitrate)
                        videoPusher.setBitrateRange(pushConfig.mMinVideoBitrate, pushConfig.mMaxVideoBitrate);
                    else
                        videoPusher.setBitrateRange(pushConfig.mVideoBitrate, pushConfig.mVideoBitrate);
                }
            }
        }

        // 底层需要使用setPublishConfig的配置信息，在推流前可随时调用该接口设置推流参数
        TXRtmpApi.setPublishConfig(pushConfig);

        // 更新配置快照
        if (pushConfig == null)
            return;
        // A null config leaves the previous snapshot unchanged, so the next non-null config is
        // still compared against it.
        if (lastConfigSnapshot == null)
            lastConfigSnapshot = new ConfigSnapshot();

        lastConfigSnapshot.homeOrientation = pushConfig.mHomeOrientation;
        lastConfigSnapshot.touchFocus = pushConfig.mTouchFocus;
        lastConfigSnapshot.videoFPS = pushConfig.mVideoFPS;
        lastConfigSnapshot.videoResolution = pushConfig.mVideoResolution;
        lastConfigSnapshot.hardwareAccel = pushConfig.mHardwareAccel;
    }

    public final TXLivePushConfig getPushConfig() {
        return pushConfig;
    }

    /**
     * 设置事件回调MainThread
     * @param listener 回调接口
     */
    public final void setPushListener(ITXLivePushListener listener) {
        // With a main handler, the listener is handed to a posted ButtonAnimation runnable instead
        // of being assigned here; without one it is assigned directly.
        if (mainHandler != null) {
            mainHandler.post(new ButtonAnimation(this, listener));
        } else {
            this.pushListener = listener;
        }
        // The native layer reports to this object only while a listener is set. onPushEvent and
        // onNetStatus then repost those reports to the main thread.
        if (listener != null) {
            TXRtmpApi.setPushListener(this);
        } else {
            TXRtmpApi.setPushListener(null);
        }
    }

    /**
     * @param url RTMP URL
     * @return int
     */
    public final int startPublish(String url) {
        // Requests the network config again at every start.
        NetConfigManager.getInstance().requestConfig();
        publishing = true;
        // A null or empty URL resets the publishing flag and returns -1 before any native call.
        if (TextUtils.isEmpty(url)) {
            publishing = false;
            return -1;
        }

        // Guarantees a non-null config with a checked hardware flag; the microphone check below
        // dereferences it.
        ensureConfig();

        // SDK打印编码配置
        if (pushConfig != null) {
            TXLog.e("TXLivePublisher", "*********************************************************************************************");
            TXLog.e("TXLivePublisher", "***************************                  TXLivePushConfig        ************************");
            TXLog.e("TXLivePublisher", "*********************************************************************************************");
            TXLog.e("TXLivePublisher", "***************************           customModeType : " + pushConfig.mCustomModeType);
            TXLog.e("TXLivePublisher", "***************************              beautyLevel : " + pushConfig.mBeautyLevel);
            TXLog.e("TXLivePublisher", "***************************           whiteningLevel : " + pushConfig.mWhiteningLevel);
            TXLog.e("TXLivePublisher", "***************************          homeOrientation : " + pushConfig.mHomeOrientation);
            TXLog.e("TXLivePublisher", "***************************                 videoFPS : " + pushConfig.mVideoFPS);
            TXLog.e("TXLivePublisher", "***************************          videoResolution : " + pushConfig.mVideoResolution);
            TXLog.e("TXLivePublisher", "***************************          videoBitrateMax : " + pushConfig.mMaxVideoBitrate);
            TXLog.e("TXLivePublisher", "***************************          videoBitrateMin : " + pushConfig.mMinVideoBitrate);
            TXLog.e("TXLivePublisher", "***************************             videoBitrate : " + pushConfig.mVideoBitrate);
            TXLog.e("TXLivePublisher", "***************************           videoEncodeGop : " + pushConfig.mVideoEncodeGop);
            TXLog.e("TXLivePublisher", "***************************          audioSampleRate : " + pushConfig.mAudioSample);
            TXLog.e("TXLivePublisher", "***************************           mAudioChannels : " + pushConfig.mAudioChannels);
            TXLog.e("TXLivePublisher", "***************************              frontCamera : " + pushConfig.mFrontCamera);
            TXLog.e("TXLivePublisher", "***************************        connectRetryCount : " + pushConfig.mConnectRetryCount);
            TXLog.e("TXLivePublisher", "***************************     connectRetryInterval : " + pushConfig.mConnectRetryInterval);
            TXLog.e("TXLivePublisher", "***************************                enableANS : " + pushConfig.mEnableANS);
            TXLog.e("TXLivePublisher", "***************************                pauseTime : " + pushConfig.mPauseTime);
            TXLog.e("TXLivePublisher", "***************************                 pauseFps : " + pushConfig.mPauseFps);
            TXLog.e("TXLivePublisher", "***************************            hardwareAccel : " + pushConfig.mHardwareAccel);
            TXLog.e("TXLivePublisher", "***************************        enableAutoBitrate : " + pushConfig.mAutoAdjustBitrate);
            TXLog.e("TXLivePublisher", "***************************       autoAdjustStrategy : " + pushConfig.mAutoAdjustStrategy);
            TXLog.e("TXLivePublisher", "***************************               touchFocus : " + pushConfig.mTouchFocus);
            TXLog.e("TXLivePublisher", "*********************************************************************************************");
        }

        // Surrounding whitespace is removed before the URL is logged or passed to the native push.
        url = url.trim();

        TXRtmpApi.setPublishConfig(pushConfig);
        TXRtmpApi.setTempPath(Environment.getExternalStorageDirectory().getAbsolutePath());
        TXRtmpApi.setDeviceInfo(appContext);
        // 打开麦克风
        if ((pushConfig.mCustomModeType & 1) != 1) {
            // The recorder is created once with the config's sample rate and fixed second and
            // third arguments of 1 and 16. It is reused until stopPublish drops it.
            if (audioRecorder == null) {
                audioRecorder = new TXAudioRecorder();
                audioRecorder.setAudioParam(pushConfig.mAudioSample, 1, 16);
            }
            if (mediaEncoder != null) {
                mediaEncoder.runTask(new ProfileFetchOperation(this));
            }
            else {
                audioRecorder.start();
            }
        }

        // 不打印URL中的鉴权参数
        int queryStart = url.indexOf('?');
        TXLog.d("TXLivePublisher", "===========================================================================================================================================================");
        TXLog.d("TXLivePublisher", "===========================================================================================================================================================");
        TXLog.d("TXLivePublisher", "=====  StartPublish url = " + (queryStart >= 0 ? url.substring(0, queryStart) : url) + "    ======");
        TXLog.d("TXLivePublisher", "===========================================================================================================================================================");
        TXLog.d("TXLivePublisher", "===========================================================================================================================================================");

        // The data listener is registered before the push starts, so PCM data from the native side
        // reaches onPcmData. The BGM notify stored by setBGMNotify is handed over here.
        TXRtmpApi.setRtmpDataListener(this);
        TXRtmpApi.startPublishRtmp(url);
        TXRtmpApi.setBGMNotify(bgmNotify);
        // Any background feed left over from a pause is stopped when a new push starts.
        if (pauseController != null)
            pauseController.stop();

        /**
         * 启动拉取服务
         */
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.rtmp.net.serverconfig.get");
        // Registers the server-config receiver only once per session; stopPublish clears the flag.
        if (!receiverRegistered) {
            appContext.registerReceiver(serverConfigReceiver, filter);
            receiverRegistered = true;
        }
        // Returns 0 whenever the URL is non-empty, whatever the native start does.
        return 0;
    }

    /**
     * 停止推流
     *
     * @return int
     */
    public final int stopPublish() {
        // Mirrors the microphone rule in startPublish. The recorder is dropped, so the next start
        // builds a new one with the current sample rate.
        if (pushConfig != null) {
            if ((pushConfig.mCustomModeType & 1) != 1) {
                if (mediaEncoder != null) {
                    mediaEncoder.runTask(new Resources2(this));  // 停止录音以及相关内容
                } else if (audioRecorder != null) {
                    audioRecorder.stop();
                    audioRecorder = null;
                }
            }
        }
        // Audio is stopped first. Then pause handling, screen capture and the video encoder are
        // torn down before the native push stops.
        publishing = false;
        // 停止推流清空log
        if (renderView != null)
            renderView.clearLog();
        // 停止后台推流
        if (pauseController != null)
            pauseController.stop();
        // 停止截屏采集
        stopScreenCapture();
        // 停止视频编码
        stopVideoEncoder();
        // Android throws IllegalArgumentException when an unregistered receiver is unregistered,
        // so the flag is checked and cleared first.
        if(receiverRegistered)
        {
            receiverRegistered = false;
            appContext.unregisterReceiver(serverConfigReceiver);
        }

        // The native push stops before its data listener and BGM notify are cleared, and
        // playback is stopped last.
        TXRtmpApi.stopPublishRtmp();
        TXRtmpApi.setRtmpDataListener(null);
        TXRtmpApi.setBGMNotify(null);
        // 停止音频流播放
        stopAudioPlayer();

        return 0;
    }

    public final void stopAudioPlayer() {
        // Clearing the field lets onPcmData build a new player from the format of the next packet.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }

    public final void setBGMNotify(TXLivePusher.OnBGMNotify bmgNotify) {
        // Only stored here; the native layer receives it at the next startPublish.
        this.bgmNotify = bmgNotify;
    }

    /**
     * 暂停推流
     */
    public final void pausePublish() {
        // Requires both the local flag and the native push to be active, so a dropped push makes
        // pause a logged no-op.
        if (!isPublishing()) {
            TXLog.w("TXLivePublisher", "pausePublish when is not publishing");
            return;
        }

        if (pauseController == null) {
            // The controller reports back to this publisher, and it receives the current config on
            // every pause.
            pauseController = new PauseController(appContext);
            pauseController.setListener(this);
        }

        if (pauseController != null) {
            pauseController.setConfig(pushConfig);
            pauseController.start(new PauseTask(this));
        }

        // 音频后台
        if (pushConfig != null && (pushConfig.mPauseFlag & 2) == 2) {
            // 停止捕获麦克风的声音
            if (audioRecorder != null) {
                audioRecorder.stop();
            }
            TXRtmpApi.OnAudioControl(1, 2);
            // 停止音频流播放
            stopAudioPlayer();
        }

        // Bit 1 of mPauseFlag pauses video. Mode 2 only drops the camera path, so
        // onBackgroundFrame sends frames straight to the native layer. Modes 1 and 3 start a
        // pusher with orientation sizing off, and frames are fed to its renderer.
        if (pushConfig != null && (pushConfig.mPauseFlag & 1) == 1) {
            if (captureMode == 2) {
                releaseEncoder(); // 移除了BeautySurfaceView
            }

            if (captureMode == 1) {
                releaseEncoder();
                startVideoEncoder(true);
            }

            if (captureMode == 3) {
                // The paused state is set before capture is released, and resumePublish clears it
                // only after capture has restarted.
                CaptureStateManager.getInstance().setPaused(true, this); // 停止截屏
                releaseScreenCapture();
                startVideoEncoder(false);
            }
        }
    }

    /**
     * 恢复推流
     */
    public final void resumePublish() {
        // Same guard as pausePublish: resuming a push that is not live is logged and ignored.
        if (!isPublishing()) {
            TXLog.w("TXLivePublisher", "resumePublish when is not publishing");
            return;
        }

        // The background feed stops first, so background frames stop before the live sources
        // return.
        if (pauseController != null)
            pauseController.stop();

        // 音频后台
        if (pushConfig != null && (pushConfig.mPauseFlag & 2) == 2) {
            // 继续捕获麦克风的声音
            if (audioRecorder != null)
                audioRecorder.start();
            // Matches the pause call with OnAudioControl(1, 3) after the recorder restarts.
            TXRtmpApi.OnAudioControl(1, 3);
        }

        if (pushConfig != null && (pushConfig.mPauseFlag & 1) == 1) {
            // The pause pusher is stopped before any live source is rebuilt. Camera modes then get
            // a new beauty renderer from the view, since releaseEncoder cleared the old one.
            stopVideoEncoder();

            if (captureMode == 2) {
                setupBeauty(); // 重新添加BeautySurfaceView并刷新
            }

            if (captureMode == 1) {
                setupBeauty();
            }

            if (captureMode == 3) {
                // Builds a fresh screen capture, because pausePublish released the old one, and
                // only then clears the paused state.
                startCapture();
                CaptureStateManager.getInstance().setPaused(false, this); // 恢复截屏
            }
        }
    }

    /**
     * 判断是否正在推流
     *
     * @return boolean
     */
    public final boolean isPublishing() {
        return publishing && TXRtmpApi.isPublishing();
    }

    /**
     * 确保推流配置不为空
     */
    private void ensureConfig() {
        // A default config is created on first need, and its hardware flag is then checked against
        // device support.
        if (pushConfig == null) {
            pushConfig = new TXLivePushConfig();
        }
        checkHardwareAccel();

        return;
    }

    /**
     * 设置预览view
     */
    public final void setRenderView(TXCloudVideoView view) {
        // The config must exist before setupBeauty reads it. The view must be non-null because it
        // is dereferenced immediately, and the stored rotation is applied to it.
        ensureConfig();
        this.renderView = view;
        this.renderView.setRenderRotation(renderRotation);
        captureMode = setupBeauty();
        return;
    }

    /**
     * 获取render渲染模式
     *
     * @return int
     */
    private int setupBeauty() {
        // Bit 2 of mCustomModeType disables the camera preview entirely, and the method reports
        // mode 0.
        if (pushConfig != null && (pushConfig.mCustomModeType & 2) == 2) {
            return 0;
        }
        if (pushConfig == null || renderView == null) {
            return 0;
        }

        // 打开美颜相机
        if (beautyRenderer == null) {
            // The renderer comes from the view and is reused until releaseEncoder clears it.
            beautyRenderer = renderView.getBeautySurfaceView();
        }
        renderView.setUseBeautyView(true);

        // The preview starts with the current camera, mirror, watermark, resolution, focus,
        // orientation, frame rate, bitrate and GOP from the config. The beauty and whitening
        // levels are applied afterwards.
        beautyRenderer.start(pushConfig.mHardwareAccel, pushConfig.mFrontCamera, pushConfig.mVideoEncoderXMirror, pushConfig.mWatermark, pushConfig.mWatermarkX, pushConfig.mWatermarkY, renderView, pushConfig.mVideoResolution, pushConfig.mFrontCamera, pushConfig.mTouchFocus, pushConfig.mHomeOrientation, pushConfig.mVideoFPS, pushConfig.mVideoBitrate, pushConfig.mVideoEncodeGop);
        beautyRenderer.setBeautyLevel(pushConfig.mBeautyLevel);
        beautyRenderer.setWhiteningLevel(pushConfig.mWhiteningLevel);

        if (pushConfig.mHardwareAccel) {
            return 1; // 硬件直播，返回1
        }
        return 2; // 美颜直播，返回2
    }

    /**
     * 释放攝像頭
     */
    public final int detachRenderView() {
        // captureMode is reset only for the camera modes, so an active screen capture (mode 3)
        // keeps its mode.
        releaseEncoder();
        renderView = null;
        if (captureMode == 2 || captureMode == 1)
            captureMode = 0;
        return 0;
    }

    /**
     * 释放encoder
     */
    final int releaseEncoder() {
        // With bit 2 of mCustomModeType set, the renderers are left alone; a null config still
        // releases them. Always returns 0.
        if (pushConfig == null || (pushConfig.mCustomModeType & 2) != 2) {
            if (mediaEncoder != null) {
                mediaEncoder.release();
            }
            mediaEncoder = null;
            if (beautyRenderer != null)
                beautyRenderer.release();
            beautyRenderer = null;
        }

        return 0;
    }

    /**
     * 切换前置和后置摄像头
     */
    public final void switchCamera() {
        if (mediaEncoder != null)
            mediaEncoder.switchCamera();

        if (beautyRenderer != null)
            beautyRenderer.switchCamera();

        // Flipping the stored camera flag means later preview restarts open the camera that is now
        // selected.
        if (pushConfig != null)
            pushConfig.setFrontCamera(!pushConfig.mFrontCamera);
        return;
    }

    /**
     * 开启/关闭闪光灯
     *
     * @param enabled enabled
     */
    public final boolean setTorch(boolean enabled) {
        // The first available source handles the torch; false means no source exists.
        if (mediaEncoder != null)
            return mediaEncoder.setTorch(enabled);

        if (beautyRenderer != null)
            return beautyRenderer.setTorch(enabled);
        return false;
    }

    /**
     * 获取当前缩放倍数
     */
    public final int getZoomLevel() {
        int mZoomLevel = 0;
        if (mediaEncoder != null && mediaEncoder.isZoomSupported()) {
            mZoomLevel = mediaEncoder.getZoomLevel();
        }

        // When the beauty renderer supports zoom, its level overrides the media encoder's value. 0
        // is returned when neither source supports zoom.
        if (beautyRenderer != null && beautyRenderer.isZoomSupported()) {
            return beautyRenderer.getZoomLevel();
        }

        return mZoomLevel;
    }

    /**
     * 设置缩放倍数
     *
     * @param zoomLevel zoomLevel
     */
    public final boolean setZoomLevel(int zoomLevel) {
        // The media encoder is tried before the beauty renderer; false means neither supports
        // zoom.
        if (mediaEncoder != null && mediaEncoder.isZoomSupported()) {
            return mediaEncoder.setZoomLevel(zoomLevel);
        }

        if (beautyRenderer != null && beautyRenderer.isZoomSupported()) {
            return beautyRenderer.setZoomLevel(zoomLevel);
        }

        return false;
    }

    /**
     * 设置镜像
     *
     * @param mirror mirror
     */
    public final boolean setMirror(boolean mirror) {
        // The encoder mirror is stored in the config, and the preview is mirrored as well when a
        // renderer exists. Returns false without a config.
        if (pushConfig != null) {
            pushConfig.setVideoEncoderXMirror(mirror);

            // 同时设置预览镜像
            if (beautyRenderer != null)
                beautyRenderer.setMirror(mirror);

            return true;
        }
        return false;
    }

    public final void setMute(boolean bMute) {
        // Has no effect until startPublish has created the recorder.
        if (audioRecorder != null)
            audioRecorder.setMute(bMute);
    }

    /**
     * 设置滤镜
     *
     * @param type 美颜级别
     * @param value 美白级别
     */
    public final void setBeautyFilter(int type, int value) {
        // Stored in the config so a rebuilt preview keeps the levels, and applied to the live
        // renderer if there is one.
        if (pushConfig != null)
            pushConfig.setBeautyFilter(type, value);

        if (beautyRenderer != null) {
            beautyRenderer.setBeautyLevel(type);
            beautyRenderer.setWhiteningLevel(value);
        }
    }

    @Override
    public final void onPushEvent(int event, Bundle param) {
        // Reposted to the main thread as a ProblemDetailEvent; a main handler is needed here.
        mainHandler.post(new ProblemDetailEvent(this, event, param));
    }

    /**
     * 网路状态
     */
    @Override
    public final void onNetStatus(Bundle status) {

        // Reposted to the main thread as a NetStatusRunnable, like push events.
        mainHandler.post(new NetStatusRunnable(this, status));
    }

    @Override
    public final void onBackgroundFrame(byte[] frame, int width, int height) {
        // In modes 1 and 3 background frames go through the pause pusher's renderer. In other
        // modes they go straight to the native layer.
        if (captureMode == 1 || captureMode == 3) {
            if (videoPusher != null) {
                VideoRenderer renderer = (VideoRenderer) videoPusher.getRenderer();
                if (renderer != null) {
                    renderer.sendRgbaFrame(frame, width, height);
                }
            }
        } else {
            TXRtmpApi.sendVideoBackgroudWithRBGA(frame, width, height);
        }
    }

    @Override
    public final void onStatusChanged(int nWindowStatus) {
        // The status argument is ignored. The flag is cleared and one thread waiting on this
        // object's monitor is woken.
        synchronized (this) {
            stopFlag = false;
            notify();
        }
    }

    @Override
    public final void onPcmData(byte[] pData, int sampleRate, int channels, long timestamp)
    {
        // The player is built lazily from the first packet's sample rate and channel count. Later
        // packets are played with those settings until stopAudioPlayer clears it.
        if (audioPlayer == null) {
            audioPlayer = new TXAudioPlayer();
            audioPlayer.setAudioParam(sampleRate, channels, 16);
            audioPlayer.start();
        }
        if (audioPlayer != null) {
            audioPlayer.play(pData, timestamp);
        }
    }

    @Override
    public final void onVideoData(byte[] frame, int length, int width, int height, int fps, long timestamp)
    {

    }


    /**
     * @param yuvBuffer yuvBuffer
     * @param videoFormat videoFormat
     * @param w w
     * @param h h
     * @return int
     */
    public final int sendCustomYuv(byte[] yuvBuffer, int videoFormat, int w, int h) {
        // -5 without a config. The preset resolution then fixes the minimum frame size, and an
        // unknown preset returns -1.
        if (pushConfig == null) {
            return -5;
        }
        int realWidth;
        int realHeight;
        switch (pushConfig.mVideoResolution) {
            case 0:
                realWidth = 360;
                realHeight = 640;
                break;
            case 1:
                realWidth = 540;
                realHeight = 960;
                break;
            case 2:
                realWidth = 720;
                realHeight = 1280;
                break;
            case 3:
                realWidth = 640;
                realHeight = 360;
                break;
            case 4:
                realWidth = 960;
                realHeight = 540;
                break;
            case 5:
                realWidth = 1280;
                realHeight = 720;
                break;
            default:
                TXLog.e("TXLivePublisher", "sendCustomYUVData: invalid video_resolution");
                return -1;
        }

        // Frames smaller than the preset are rejected with -4. For example, preset 1 (540x960)
        // with a 480x854 frame fails, while larger frames pass.
        if (realWidth > w || realHeight > h) {
            return -4;
        }

        // In hardware custom-video mode the pusher is started on the first frame; later calls
        // return early because the pusher already exists.
        if (pushConfig != null && pushConfig.mHardwareAccel && (pushConfig.mCustomModeType & 2) == 2) {
            this.startVideoEncoder(false);
        }

        // Formats 1, 2, 3 and 5 are also fed to the pusher's renderer when a pusher exists. This
        // happens before the buffer length check below.
        if ((videoFormat == 5 || videoFormat == 1 || videoFormat == 2 || videoFormat == 3) && videoPusher != null) {
            VideoRenderer renderer = (VideoRenderer) videoPusher.getRenderer();
            if (renderer != null) {
                if (videoFormat == 5) {
                    renderer.sendRgbaFrame(yuvBuffer, w, h);
                }
                if (videoFormat == 1) {
                    renderer.sendFormat1Frame(yuvBuffer, w, h);
                }
                if (videoFormat == 2) {
                    renderer.sendFormat2Frame(yuvBuffer, w, h);
                }
                if (videoFormat == 3) {
                    renderer.sendFormat3Frame(yuvBuffer, w, h);
                }
            }
        }

        // The buffer must hold at least w*h*3/2 bytes; for 720x1280 that is 921600*3/2 = 1382400.
        if (yuvBuffer.length < w * h * 3 / 2) {
            TXLog.e("TXLivePublisher", "sendCustomYUVData: invalid yuvBuffer");
            return -2;
        }
        boolean unsupported;
        // Formats 1 to 5 are accepted here; format 4 reaches only the native path. The native
        // result is returned as is.
        unsupported = videoFormat <= 0 || videoFormat > 5;
        if (unsupported) {
            TXLog.e("TXLivePublisher", "Unkown video format :" + videoFormat);
            return -3;
        }
        return TXRtmpApi.sendVideoWithYUV(yuvBuffer, videoFormat, w, h, true);
    }

    public static void sendCustomPcm(byte[] pcmBuffer) {
        boolean isPlay = false;
        // Static: the PCM goes to the native layer with isPlay false, whatever the state of any
        // publisher.
        TXRtmpApi.sendAudioWithPCM(pcmBuffer, isPlay, true);
    }

    // ------------------------- 视频采集部分实现 --------------------

    /**
     * 启动采集流程
     */
    public final void startScreenCapture() {
        // >=5.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Android 5.0 the code reports event -1309 with a description and returns
            // without changing captureMode.
            Bundle param = new Bundle();
            param.putString("EVT_DESCRIPTION", "录屏失败,不支持的Android系统版本,需要5.0以上的系统");
            TXRtmpApi.onPushEvent(-1309, param);
            TXLog.e("TXLivePublisher",
                    "Screen capture need running on Android Lollipop or higher version, current:" + Build.VERSION.SDK_INT);
            return;
        }

        // Capture starts before the mode becomes 3, so a failure in start leaves the old mode in
        // place.
        startCapture();
        captureMode = 3;
    }

    /**
     * 启动视频采集
     */
    private void startCapture() {
        // The existing capture instance is reused; it runs at mVideoFPS without orientation-based
        // sizing.
        if (screenCapture == null) {
            screenCapture = new TXScreenCapture(appContext);
        }

        EncodeParams param = buildEncodeParams(false, false);
        screenCapture.start(param);
    }

    /**
     * 停止采集
     */
    public final void stopScreenCapture() {
        // The mode and paused state are reset only if screen capture was the active source.
        releaseScreenCapture();
        if (captureMode == 3) {
            captureMode = 0;
            CaptureStateManager.getInstance().setPaused(false, this);
        }
    }

    private void releaseScreenCapture() {
        if (screenCapture != null) {
            screenCapture.stop();
            screenCapture = null;
        }
    }

    private EncodeParams buildEncodeParams(boolean isSoft, boolean scrolling) {
        EncodeParams param;
        // Without a config: 368x656 at 700 for target, min and max bitrate, GOP 3, and 10 fps for
        // the soft path or 25 otherwise.
        if(pushConfig == null) {
            param = new EncodeParams();
            param.width = 368;
            param.height = 656;
            param.bitrate = 700 ;
            param.maxBitrate = 700 ;
            param.minBitrate = 700 ;
            param.gop = 3;
            param.fps = isSoft ? 10 : 25;
            param.resolution = 0;
            param.watermarkX = 0;
            param.watermarkY = 0;
            param.watermarkWidth = 0;
            param.watermarkHeight = 0;
            param.watermark = null;

            return param;
        }
        int videoW = 360;
        int videoH = 640;
        int alignW = 9;
        int alignH = 16;
        // Sets base size and aspect units from the preset; an unknown preset keeps 360x640 at
        // 9:16.
        switch (pushConfig.mVideoResolution) {
            case 0:
                videoW = 360; videoH = 640; alignW = 9; alignH = 16; break;
            case 1:
                videoW = 540; videoH = 960; alignW = 9; alignH = 16; break;
            case 2:
                videoW = 720; videoH = 1280; alignW = 9; alignH = 16; break;
            case 3:
                videoW = 640; videoH = 360; alignW = 16; alignH = 9; break;
            case 4:
                videoW = 960; videoH = 540; alignW = 16; alignH = 9; break;
            case 5:
                videoW = 1280; videoH = 720; alignW = 16; alignH = 9; break;
        }

        // Orientations 0 and 2 make the width the larger side with 16:9 units. Orientations 1 and
        // 3 make it the smaller side with 9:16 units. Only the width changes, because the height
        // is derived from it below.
        if (scrolling) {
            switch (pushConfig.mHomeOrientation) {
                case 0:
                case 2:
                    if (videoW < videoH) {
                        videoW = videoH;
                    }
                    alignW = 16;
                    alignH = 9;
                    break;
                case 1:
                case 3:
                    if (videoH < videoW) {
                        videoW = videoH;
                    }
                    alignW = 9;
                    alignH = 16;
                    break;
            }
        }

        // 16倍数对齐
        int alignCeil = videoW + 15;
        param = new EncodeParams();
        // The width is rounded up to a multiple of 16, and the height is the width scaled by the
        // aspect units, rounded up. Preset 1 without scrolling gives 555/16*16 = 544 and
        // (544+8)/9*16 = 976. Preset 0 with orientation 0 gives 640x360.
        param.width = (alignCeil / 16) << 4; // 视频宽度
        param.height = (param.width + alignW - 1) / alignW * alignH; // 视频高度
        param.bitrate = pushConfig.mVideoBitrate; // 目标码率
        if (pushConfig.mAutoAdjustBitrate) {
            param.maxBitrate = pushConfig.mMaxVideoBitrate;
            param.minBitrate = pushConfig.mMinVideoBitrate;
        } else {
            param.maxBitrate = pushConfig.mVideoBitrate;
            param.minBitrate = pushConfig.mVideoBitrate;
        }
        param.gop = pushConfig.mVideoEncodeGop; // GOP
        // The soft path runs at the pause frame rate, and all other callers at the configured
        // video frame rate. Watermark width and height are always 0.
        param.fps = isSoft ? pushConfig.mPauseFps : pushConfig.mVideoFPS; // 帧率
        param.resolution = pushConfig.mVideoResolution; // 分辨率
        param.watermarkX = pushConfig.mWatermarkX;
        param.watermarkY = pushConfig.mWatermarkY;
        param.watermarkWidth = 0;
        param.watermarkHeight = 0;
        param.watermark = pushConfig.mWatermark;

        return param;
    }

    /**
     * 启动软件视频编码器
     */
    private synchronized void startVideoEncoder(boolean isSoft)
    {
        // Synchronized and a no-op while a pusher exists. Its argument becomes buildEncodeParams'
        // scrolling flag while the soft flag is always true, so the pusher runs at mPauseFps.
        if (videoPusher != null)
            return;

        videoPusher = new VideoPusher();
        EncodeParams param = buildEncodeParams(true, isSoft);
        videoPusher.start(param);
    }

    /**
     * 停止软件视频编码器
     */
    final synchronized void stopVideoEncoder()
    {
        // Synchronized with startVideoEncoder, so a stop cannot interleave with creation.
        if (videoPusher == null)
            return;

        videoPusher.stop();
        videoPusher = null;
    }

    /** 矫正硬件加速特性 */
    final void checkHardwareAccel() {
        if (pushConfig != null) {
            //硬件加速检测
            if (pushConfig.mHardwareAccel) {
                // Turns the hardware flag off in the config itself when the network config manager
                // reports no support. It then raises event 1103 with a description. It runs on
                // start, on setRenderView and on config changes during a push.
                if(!NetConfigManager.getInstance().isHardwareAccelSupported()){
                    pushConfig.mHardwareAccel = false;
                    TXLog.w("TXLivePublisher", "该机型不在白名单中，自动切换视频软编码");

                    Bundle params = new Bundle();
                    params.putString("EVT_DESCRIPTION", "硬件加速失败");
                    TXRtmpApi.onPushEvent(1103, params);
                }
            }
        }

    }

    public final void setRenderRotation(int rotation) {
        // Stored so setRenderView applies the rotation to views attached later.
        renderRotation = rotation;
        if (renderView != null) {
            renderView.setRenderRotation(renderRotation);
        }
    }

}
