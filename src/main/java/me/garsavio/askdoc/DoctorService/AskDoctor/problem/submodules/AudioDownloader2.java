/*
 * Downloads audio files on one background thread and reports each result back over the EventBus.
 * addToEventBus registers an instance, and onEvent queues each posted AudioDownloadTask, starting
 * a DownloadWorker if none is running. The worker drains the queue and saves every URI of a task
 * to the temp audio path. It measures each file's length with a static MediaPlayer shared by all
 * instances, then posts one AudioDownloadResult per URI carrying the task's token. mThreadRunning
 * is read and written only under the instance lock, so a task added while the worker shuts down
 * still gets a thread.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.media.AudioManager;
import android.media.MediaPlayer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.model.network.weboperations.FileDownloadOperation;

@Deprecated
public class AudioDownloader2 {

    /**
     * Written by onEvent under the lock; the worker polls it once without the lock, which the
     * thread-safe LinkedBlockingQueue allows.
     */
    private Queue<AudioDownloadTask> mQueue = new LinkedBlockingQueue<>();

    /**
     * True while a worker thread owns the queue; cleared when the queue is found empty under the
     * lock, or when the worker leaves by an exception.
     */
    private volatile boolean mThreadRunning;

    private EventBus mEventBus;

    /**
     * One player for the whole process, created on demand and released when a worker finds nothing
     * left to do.
     */
    private static MediaPlayer sPlayer;

    /**
     * The constructor is private, so this is the only way to get an instance, and the bus holds
     * the only reference to it.
     */
    public static void addToEventBus(EventBus eventBus) {
        eventBus.register(new AudioDownloader2(eventBus));
    }

    private AudioDownloader2(EventBus eventBus) {
        mEventBus = eventBus;
    }

    /**
     * EventBus calls this on the posting thread; the enqueue and the flag check share the lock
     * with the worker's final poll.
     */
    public void onEvent(AudioDownloadTask task) {
        synchronized (this) {
            mQueue.add(task);
            if (!mThreadRunning) {
                mThreadRunning = true;
                new Thread(new DownloadWorker(), getClass().getName()).start();
            }
        }
    }

    private class DownloadWorker implements Runnable {

        @Override
        public void run() {
            // exited is set only on the normal empty-queue return, which has already cleared the
            // flag, so the finally block acts only when an exception escapes processNextTask.
            boolean exited = false;
            try {
                while (true) {
                    if (!processNextTask()) {
                        exited = true;
                        break;
                    }
                }
            } finally {
                if (!exited) {
                    synchronized (AudioDownloader2.this) {
                        mThreadRunning = false;
                        AudioDownloader2.releaseMediaPlayer();
                    }
                }
            }
        }

        private boolean processNextTask() {
            AudioDownloadTask task = mQueue.poll();
            if (task == null) {
                // 与 onEvent 使用同一把锁，避免刚加入的任务无人处理
                synchronized (AudioDownloader2.this) {
                    // The repeat poll closes a race: if onEvent added a task after the first poll,
                    // this poll sees it; if onEvent runs after this block, it finds the flag false
                    // and starts a new worker.
                    task = mQueue.poll();
                    if (task == null) {
                        mThreadRunning = false;
                        AudioDownloader2.releaseMediaPlayer();
                        return false;
                    }
                }
            }
            // Results go out per URI, so a task with two URIs posts two AudioDownloadResult events
            // with the same token.
            for (String audioURI : task.audioURIs) {
                downloadAudio(task.token, audioURI);
            }
            return true;
        }

        private void downloadAudio(String token, String audioURI) {
            String url = NetworkConfig.getMediaImageUrl(audioURI);
            String fileName = getAudioFileName(audioURI);
            // Runs synchronously on the worker thread, and the download is written to the same
            // path that is checked next.
            NetworkResponse response = new FileDownloadOperation(url, fileName, 0, null).execute();
            File audioFile = new File(fileName);
            // A download counts as successful only if the response succeeded and a non-empty file
            // exists; otherwise seconds is -1.
            if (response.isSuccess() && audioFile.exists() && audioFile.length() > 0) {
                // This can still be -1 while isSuccess is true, if the player cannot read the
                // file.
                int seconds = getAudioSeconds(audioFile.getAbsolutePath());
                mEventBus.post(new AudioDownloadResult(token, true, seconds));
            } else {
                mEventBus.post(new AudioDownloadResult(token, false, -1));
            }
        }
    }

    public static class AudioDownloadTask {
        public String token;

        public List<String> audioURIs;

        public AudioDownloadTask(String token, String audioURI) {
            this.token = token;
            this.audioURIs = new ArrayList<>(0);
            this.audioURIs.add(audioURI);
        }

        /**
         * The given list is stored as is, so later changes to it by the caller show up in the
         * task.
         */
        public AudioDownloadTask(String token, List<String> audioURIs) {
            this.token = token;
            this.audioURIs = audioURIs;
        }
    }

    public static class AudioDownloadResult {
        public String token;

        public boolean isSuccess;

        public int seconds;

        public AudioDownloadResult(String token, boolean success, int seconds) {
            this.token = token;
            this.isSuccess = success;
            this.seconds = seconds;
        }
    }

    /**
     * Gives the absolute path inside the temp audio directory; the worker uses it both as the
     * download target and to read the duration.
     */
    public static String getAudioFileName(String imgKey) {
        String name = NetworkConfig.getLocalMediaFileName(imgKey);
        File audioFile = new File(FileUtils.getTempAudioPath(), name);
        return audioFile.getAbsolutePath();
    }

    /**
     * Resets and reuses the shared player and returns the millisecond duration converted by
     * AppUtils.getRecordAudioTime. Any exception is printed and gives -1, and the stream is closed
     * after the duration has been read.
     */
    public static int getAudioSeconds(String audioPath) {
        MediaPlayer mediaPlayer = getMediaPlayer();
        FileInputStream in = null;
        try {
            in = new FileInputStream(audioPath);
            mediaPlayer.setDataSource(in.getFD());
            mediaPlayer.prepare();
            return AppUtils.getRecordAudioTime(mediaPlayer.getDuration());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * reset puts an existing player back in the idle state, so setDataSource can be called on it
     * again.
     */
    private static synchronized MediaPlayer getMediaPlayer() {
        if (sPlayer != null) {
            sPlayer.reset();
        } else {
            sPlayer = new MediaPlayer();
        }

        sPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        return sPlayer;
    }

    /**
     * After this, the next getMediaPlayer call creates a new player.
     */
    public static synchronized void releaseMediaPlayer() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
    }
}
