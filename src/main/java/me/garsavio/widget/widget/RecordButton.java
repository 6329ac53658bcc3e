/*
 * A push-to-talk audio button: pressing checks the audio permission, starts a MediaRecorder
 * writing AMR-WB 3GPP audio to a temp file and shows an overlay; dragging outside the button
 * switches the overlay to its cancel look; releasing inside finishes, releasing outside cancels.
 * While recording, a background RecordThread posts the elapsed seconds and the recorder's max
 * amplitude, about every 200 ms, to a Handler on the view's thread. That Handler updates the
 * seconds label, turns amplitude into a volume level for the listener, and finishes the recording
 * on its own at mMaxTime. setIndicator must run before any touch, since it creates the overlay and
 * binds its text views, and results reach RecordListener through onFinishedRecord with a cancel
 * flag.
 */
package me.garsavio.widget.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import me.garsavio.G7Annotation.Dialog.G7DialogFragment;
import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.PermissionUtils;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.widget.ResourceIds;

public class RecordButton extends Button {
    /**
     * Tags the elapsed-seconds message; amplitude messages also put a number in "what", so
     * handleMessage tells the two apart by obj, which only the seconds message sets.
     */
    private static final int MSG_TIME = 5;
    /**
     * Decibel range spread over the volume levels: with the mapping in handleMessage, 42 dB or
     * more gives the top level and anything under 15 dB gives level 0.
     */
    private static final int MAX_VOLUM_DB = 42;
    private static final int MIN_VOLUM_DB = 15;
    private static final int VOLUME_LEVEL = 8;
    private static final String tag = "RecordButton";
    @ViewBinding(idStr = "record_textview_second")
    protected TextView mSecondView;
    @ViewBinding(idStr = "record_textview_tip")
    protected TextView mTipView;
    private long startTime;
    private RecordListener mListener;
    private String mFileName = null;
    private MediaRecorder mMediaRecorder;
    /**
     * In seconds; the seconds label reaching this value triggers finishRecord, and it also caps
     * the seconds reported for a too-short recording.
     */
    private int mMaxTime = 60;
    /**
     * In seconds; a recording shorter than mMinTime * 1000 ms is thrown away in finishRecord.
     */
    private int mMinTime = 2;
    /**
     * From this second on, the label shows the remaining time instead of elapsed/max.
     */
    private int mAlertTime = 50;
    private View mRecordTipView;
    /**
     * False once the recorder starts, true once stopRecording releases it; read on ACTION_UP
     * before API 23 to tell a failed start from a finished one.
     */
    private boolean mIsCurrentRecordFinished;
    /**
     * True only while a recorder runs (or when forced just before cancelling a failed start);
     * finishRecord and cancelRecord return at once when it is false, so a second stop is a no-op.
     */
    private volatile boolean mIsRecording;
    private Fragment mFragment;

    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so RecordThread's
     * messages are handled there; every constructor calls this.
     */
    private void init() {
        volumeHandler = new VolumeHandler();
    }

    public void setMaxTime(int maxTime) {
        this.mMaxTime = maxTime;
    }

    public void setMinTime(int minTime) {
        this.mMinTime = minTime;
    }

    public void setAlertTime(int alertTime) {
        this.mAlertTime = alertTime;
    }

    public void setSavePath(String path) {
        this.mFileName = path;
    }

    public void setRecordListener(RecordListener listener) {
        this.mListener = listener;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public View getRecordTipView() {
        return mRecordTipView;
    }

    /**
     * Must be called before touch handling, because onTouchEvent uses mRecordTipView and mTipView
     * without null checks; after inflating and adding the overlay it binds mTipView and
     * mSecondView through the processor found for this class.
     */
    public void setIndicator(ViewGroup parent) {
        mRecordTipView = LayoutInflater.from(getContext()).inflate(ResourceIds.Layout2.audio_record_indicator, null);
        mRecordTipView.setVisibility(INVISIBLE);
        mRecordTipView.setClickable(true);
        // Inflating with a null root usually leaves no layout params, so a new MATCH_PARENT pair
        // is made; either branch ends with the overlay filling its parent.
        ViewGroup.LayoutParams params = mRecordTipView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mRecordTipView.setLayoutParams(params);
        if (parent != null) {
            parent.addView(mRecordTipView);
        }
        ((GeneralProcessor) ProcessorLookup.adaptProcessor(this.getClass())).bindViews(this, mRecordTipView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true so the button keeps receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setText(ResourceIds.String2.record_button_release_to_cancel);
                mRecordTipView.setBackgroundColor(getResources().getColor(ResourceIds.Color2.record_button_tip_normal_bg));
                mTipView.setText(ResourceIds.String2.record_tip_move_up_to_delete);
                updateButtonColor(false, false);
                getPermissionAndRecord();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelRecord();
                setText(ResourceIds.String2.record_button_press_to_start);
                updateButtonColor(true, false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only reacts once recording is underway; the look switches between normal and
                // cancel as the finger crosses the button's bounds.
                if (mRecordTipView.getVisibility() == View.VISIBLE && mMediaRecorder != null) {
                    if (isInside(event)) {
                        mTipView.setText(ResourceIds.String2.record_tip_move_up_to_delete);
                        mRecordTipView.setBackgroundColor(getResources().getColor(ResourceIds.Color2.record_button_tip_normal_bg));
                        updateButtonColor(false, false);
                    } else {
                        mTipView.setText(ResourceIds.String2.record_tip_release_to_delete);
                        mRecordTipView.setBackgroundColor(getResources().getColor(ResourceIds.Color2.record_button_tip_cancel_bg));
                        updateButtonColor(false, true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Before API 23 a hidden overlay with no finished recording means startRecord
                // never ran (the permission probe failed), so only an error toast is shown.
                if ((Build.VERSION.SDK_INT < 23) && (getRecordTipView().getVisibility() != View.VISIBLE) && !mIsCurrentRecordFinished) {
                    ToastManager.getInstance(getContext()).showToast(ResourceIds.String2.audio_permission_error_tip);
                    break;
                }
                setText(ResourceIds.String2.record_button_press_to_start);
                updateButtonColor(true, false);
                // -1 tells finishRecord to work the seconds out from the elapsed time.
                if (isInside(event)) {
                    finishRecord(-1);
                } else {
                    cancelRecord();
                }

                break;
        }
        return true;
    }

    private void getPermissionAndRecord() {
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 on, recording needs a fragment to check against; without one, or without
            // the permission, a request is made instead.
            if (mFragment != null && PermissionUtils.isPermissionValid(mFragment.getActivity(), Manifest.permission.RECORD_AUDIO)) {
                startRecord();
            } else {
                requestPermission();
            }
        } else {
            // Below API 23 permission is judged by PermissionUtils' recording-state probe.
            if (PermissionUtils.getRecordState() == PermissionUtils.STATE_AUDIO_SUCCESS) {
                startRecord();
            } else {
                ToastManager.getInstance(getContext()).showToast(ResourceIds.String2.permission_audio);
            }
        }
    }

    private void requestPermission() {
        if (mFragment != null && Build.VERSION.SDK_INT >= 23) {
            // Request code 3 is used for both fragment kinds; any other Fragment type gets no
            // request.
            if (mFragment instanceof G7Fragment) {
                ((G7Fragment) mFragment).requestPermissions(3, new String[]{Manifest.permission.RECORD_AUDIO});
            } else if (mFragment instanceof G7DialogFragment) {
                ((G7DialogFragment) mFragment).requestPermissions(3, new String[]{Manifest.permission.RECORD_AUDIO});
            }
        }
    }

    /**
     * Shows the overlay and notifies the listener before the recorder is set up, so a failed start
     * still reaches the listener through cancelRecord.
     */
    public void startRecord() {
        mRecordTipView.setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onStartRecord();
        }
        try {
            // If no temp file can be made, mFileName keeps whatever value it already had.
            File tempFile = FileUtils.getTempAudioFile();
            setSavePath(tempFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(tag, "startRecord:IOException");
        }
        // Set before the timer thread starts, which reads it at once.
        startTime = System.currentTimeMillis();
        startRecording();
    }

    private void finishRecord(int seconds) {
        if (!mIsRecording) {
            return;
        }

        stopRecording();
        setText(ResourceIds.String2.record_button_press_to_start);
        updateButtonColor(true, false);

        mRecordTipView.setVisibility(INVISIBLE);
        // The path is cleared before any checks, so a later cancelRecord finds no file to delete.
        String name = mFileName;
        mFileName = null;

        long duration = System.currentTimeMillis() - startTime;
        // With mMinTime 2, a 1500 ms recording is too short: its file is deleted and the listener
        // gets the path with cancel set and the seconds capped at mMaxTime.
        if (duration < mMinTime * 1000) {
            ToastManager.getInstance(getContext()).showToast("时间太短！");
            if (!TextUtils.isEmpty(name)) {
                File filePath = new File(name);
                if (filePath.exists()) {
                    filePath.delete();
                }
            }
            if (mListener != null) {
                int secondsReal = AppUtils.getRecordAudioTime(duration);
                mListener.onFinishedRecord(name, secondsReal >= mMaxTime ? mMaxTime : secondsReal, true);
            }
        } else {
            File file = new File(name);
            // A missing or zero-length file counts as a failed recording, reported as an empty
            // name, 0 seconds, cancelled.
            if (file.exists() && file.length() != 0) {
                // Only touch release passes a negative value; the auto-finish passes mMaxTime
                // directly.
                if (seconds < 0) {
                    seconds = AppUtils.getRecordAudioTime(duration);
                }
                if (mListener != null) {
                    mListener.onFinishedRecord(name, seconds, false);
                }
            } else {
                if (mListener != null) {
                    mListener.onFinishedRecord("", 0, true);
                }
                ToastManager.getInstance(getContext()).showToast("录音出现未知错误！");
            }
        }
    }

    public void cancelRecord() {
        if (!mIsRecording) {
            return;
        }

        stopRecording();

        mRecordTipView.setVisibility(INVISIBLE);

        // With no file path (no temp file could be made) there is nothing to delete, but the
        // listener is still told of the cancel.
        if (mFileName == null) {
            if (mListener != null) {
                mListener.onFinishedRecord("", 0, true);
            }
            return;
        }
        ToastManager.getInstance(this.getContext()).showToast("取消录音！");
        File file = new File(mFileName);
        // Deletes the partial recording, then clears the path so no stale file name is reused.
        file.delete();
        mFileName = null;
        if (mListener != null) {
            mListener.onFinishedRecord("", 0, true);
        }
    }

    private void startRecording() {
        try {
            // MediaRecorder requires this order: source, format, encoder, output file, prepare,
            // start; any failure skips the thread start and flag updates below.
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);

            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
            mMediaRecorder.setOutputFile(mFileName);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            thread = new RecordThread();
            thread.start();
            mIsRecording = true;
            mIsCurrentRecordFinished = false;
        } catch (IOException e) {
            Log.e(tag, "startRecording:IOException");
            e.printStackTrace();
            // cancelRecord releases the recorder, hides the overlay and tells the listener.
            mIsRecording = true;
            cancelRecord();
        } catch (Exception e) {
            Log.e(tag, "startRecording:Exception");
            e.printStackTrace();
            mIsRecording = true;
            cancelRecord();
        }
    }

    private void stopRecording() {
        // The thread only has its loop flag cleared; it may still be asleep and leaves at its next
        // check, which also stops once mMediaRecorder is null.
        if (thread != null) {
            thread.exit();
            thread = null;
        }
        if (mMediaRecorder != null) {
            try {
                // stop can throw a RuntimeException, for example when no audio was captured yet;
                // the finally block releases the recorder and resets both flags either way.
                mMediaRecorder.stop();
                mMediaRecorder.reset();
            } catch (RuntimeException e) {
                Log.e(tag, "stopRecording:RuntimeException");
            } finally {
                mMediaRecorder.release();
                mMediaRecorder = null;
                mIsRecording = false;
                mIsCurrentRecordFinished = true;
            }
        }
    }

    private boolean isInside(MotionEvent event) {
        // Coordinates are relative to the button, and the bounds are strict, so a touch exactly on
        // an edge counts as outside.
        return event.getX() > 0 && event.getX() < getWidth()
                && event.getY() > 0 && event.getY() < getHeight();
    }

    /**
     * Normal when idle, the cancel look while the finger is outside the button, and the pressed
     * look otherwise.
     */
    private void updateButtonColor(boolean isNormal, boolean cancel) {
        if (isNormal) {
            setBackgroundResource(ResourceIds.Drawable2.input_bottom_bar_record_button_bg);
        } else if (cancel) {
            setBackgroundResource(ResourceIds.Drawable2.input_bottom_bar_record_button_cacel_bg);
        } else {
            setBackgroundResource(ResourceIds.Drawable2.input_bottom_bar_record_button_pressed_bg);
        }
    }

    private Handler volumeHandler;

    @SuppressLint("HandlerLeak")
    private class VolumeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // An amplitude of exactly 5 also has what == MSG_TIME, but its obj is null, so it
            // falls to the amplitude branch.
            if (msg.what == MSG_TIME && msg.obj != null) {
                Integer i = (Integer) msg.obj;
                if (i == null) {
                    i = 0;
                }
                // With mAlertTime 50 and mMaxTime 60, second 12 shows elapsed against max in
                // white; second 55 shows 5 seconds remaining in a warm yellow.
                if (i < mAlertTime) {
                    mSecondView.setText(String.format("%d\" / %d\"", i, mMaxTime));
                    mSecondView.setTextColor(Color.WHITE);
                } else {
                    mSecondView.setText(String.format(Locale.getDefault(), "还剩%s秒", mMaxTime - i));
                    mSecondView.setTextColor(0xFFFFE4A9);
                }
                // The label message arrives about every 200 ms, so the recording ends soon after
                // the elapsed seconds reach mMaxTime.
                if (i >= mMaxTime) {
                    finishRecord(mMaxTime);
                }
            } else {
                // any other message carries the recorder's max amplitude in "what"
                try {
                    int x = msg.what;
                    // Zero is skipped because its log would be negative infinity.
                    if (x == 0) {
                        return;
                    }
                    // amplitude to decibels, then mapped onto 0..VOLUME_LEVEL-1
                    int vol = (int) (Math.log(x) * 10 / Math.log(10));
                    System.err.println(vol);
                    // Examples: amplitude 500 gives 26 dB and level (26-15)*8/27 = 3; amplitude 5
                    // gives 6 dB and -2, clamped to 0; amplitude 20000 gives 43 dB and 8, clamped
                    // to 7.
                    int result = (vol - MIN_VOLUM_DB) * VOLUME_LEVEL / (MAX_VOLUM_DB - MIN_VOLUM_DB);
                    if (result < 0) {
                        result = 0;
                    } else if (result >= VOLUME_LEVEL) {
                        result = VOLUME_LEVEL - 1;
                    }

                    if (mListener != null) {
                        // The listener gets the elapsed seconds together with the level, measured
                        // from the same startTime as the label.
                        long timeCost = System.currentTimeMillis() - startTime;
                        int secondsUsed = AppUtils.getRecordAudioTime(timeCost);
                        mListener.onRecording(secondsUsed, result);
                    }
                } catch (Exception e) {
                    Log.e(tag, "handleMessage:Exception");
                    e.printStackTrace();
                }
            }
        }
    }

    private RecordThread thread;

    private class RecordThread extends Thread {
        /**
         * Written by exit on the view's thread and read by the loop, so it is volatile.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                {
                    // The seconds message goes out before the sleep, so the label updates at once
                    // after the recorder starts.
                    int seconds = AppUtils.getRecordAudioTime(System.currentTimeMillis() - startTime);
                    Message msg = new Message();
                    msg.what = MSG_TIME;
                    msg.obj = seconds;
                    volumeHandler.sendMessage(msg);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Log.e(tag, "run:InterruptedException");
                    }
                }
                // Checked after the sleep because stopRecording may have run meanwhile and
                // released the recorder.
                if (mMediaRecorder == null || !running) {
                    break;
                }
                try {
                    // getMaxAmplitude gives the peak since the previous call, sent as the "what"
                    // of an otherwise empty message.
                    int amplitude = mMediaRecorder.getMaxAmplitude();
                    volumeHandler.sendEmptyMessage(amplitude);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface RecordListener {
        // level: 0~VOLUME_LEVEL-1
        void onRecording(int seconds, int level);

        /**
         * cancel is true for a too-short recording (name given, file already deleted), a user
         * cancel or an empty file; false means fileName holds a usable recording of the given
         * seconds.
         */
        void onFinishedRecord(String fileName, int seconds, boolean cancel);

        void onStartRecord();
    }

    /**
     * Number of levels passed to onRecording, which range from 0 to this value minus one.
     */
    public int getVolumeLevel() {
        return VOLUME_LEVEL;
    }
}
