// Stand-in for the Tencent cloud live SDK's TXLivePlayer (com.tencent.rtmp). There is no streaming
// server or decoder here, so a stream never connects: starting a play reports
// PLAY_ERR_NET_DISCONNECT to the listener on the main thread, and the player is not playing.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private int renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
    private int renderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
    private boolean hardwareDecode;
    private boolean playing;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public boolean enableHardwareDecode(boolean enable) {
        this.hardwareDecode = enable;
        return true;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    /** Answers -1 for an empty address; otherwise 0, and the connection then fails. */
    public int startPlay(String url, int type) {
        if (url == null || url.length() == 0) {
            return -1;
        }
        playing = false;
        paused = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXLivePlayListener l = listener;
                if (l != null) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_DESCRIPTION, "no streaming server");
                    l.onPlayEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, param);
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mainHandler.removeCallbacksAndMessages(null);
        playing = false;
        paused = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public int seek(int seconds) {
        return playing ? 0 : -1;
    }
}
