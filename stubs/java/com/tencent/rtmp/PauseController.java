// Stands in for the Tencent live SDK's PauseController (com.tencent.rtmp): while the app's own
// LivePublisher is paused it hands the listener a background frame at the config's pause frame rate,
// and once the config's pause time has passed it runs the task given to start. There is no live
// engine here: the frame is a plain black one, and a push never connects (the listener hears the
// disconnect event, as with the TXLivePusher stand-in).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

final class PauseController {
    interface PauseListener {
        void onBackgroundFrame(byte[] frame, int width, int height);
    }

    private static final int FRAME_SIZE = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final byte[] blackFrame = new byte[FRAME_SIZE * FRAME_SIZE * 4];
    private PauseListener listener;
    private TXLivePushConfig config;
    private Runnable timeoutTask;
    private long startTime;

    private final Runnable frameTick = new Runnable() {
        @Override
        public void run() {
            int pauseTime = config != null ? config.mPauseTime : 300;
            if (SystemClock.uptimeMillis() - startTime >= pauseTime * 1000L) {
                Runnable task = timeoutTask;
                stop();
                if (task != null) {
                    task.run();
                }
                return;
            }
            if (listener != null) {
                listener.onBackgroundFrame(blackFrame, FRAME_SIZE, FRAME_SIZE);
            }
            int fps = config != null ? Math.max(1, config.mPauseFps) : 5;
            handler.postDelayed(this, 1000 / fps);
        }
    };

    PauseController(Context context) {
        for (int i = 3; i < blackFrame.length; i += 4) {
            blackFrame[i] = (byte) 0xff; // opaque
        }
    }

    void setListener(PauseListener listener) {
        this.listener = listener;
    }

    void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    /** Starts handing out frames; onTimeout runs when the pause time has passed. */
    void start(Runnable onTimeout) {
        stop();
        timeoutTask = onTimeout;
        startTime = SystemClock.uptimeMillis();
        handler.post(frameTick);
    }

    void stop() {
        handler.removeCallbacks(frameTick);
        timeoutTask = null;
    }
}
