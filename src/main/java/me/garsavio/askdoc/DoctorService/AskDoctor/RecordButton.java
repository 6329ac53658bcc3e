/*
 * A press-and-hold audio recording button. Pressing shows an indicator overlay and starts a
 * MediaRecorder that writes AMR-WB audio in a 3GP container to a temp file. Dragging outside the
 * button switches the overlay to its cancel look, and releasing either finishes or cancels the
 * recording. While recording, a RecordThread sends elapsed seconds and the recorder's max
 * amplitude to VolumeHandler. The handler updates the seconds label, finishes automatically at
 * mMaxTime, and turns amplitude into a 0 to 7 level for RecordListener.onRecording. setIndicator
 * must run before any touch, since the touch and record code uses the overlay and its bound views.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class RecordButton extends Button {

    /**
     * VolumeHandler splits the MIN_VOLUM_DB to MAX_VOLUM_DB range into this many steps and clamps
     * results to 0..VOLUME_LEVEL-1.
     */
    private final static int VOLUME_LEVEL = 8; // 音量大小的等级

    private final static int MAX_VOLUM_DB = 42; // 分贝上限

    private final static int MIN_VOLUM_DB = 15; // 分贝下限

    /**
     * A message with this what and a non-null obj carries elapsed seconds in obj. Any other
     * message is read as an amplitude.
     */
    private final static int MSG_TIME = 5;

    /**
     * onRecording receives elapsed seconds and the clamped 0 to 7 level. onFinishedRecord gets
     * cancel true with an empty path on cancel or failure, cancel true with the deleted file's
     * path when the recording is too short, and cancel false with the file path on success.
     */
    public interface RecordListener {

        void onRecording(int second, int volumeDB);

        void onFinishedRecord(String path, int second, boolean cancel);

        void onStartRecord();
    }

    @ViewBinding(idStr = "record_textview_tip")
    protected TextView mTipView;
    private View mRecordTipView;

    @ViewBinding(idStr = "record_textview_second")
    protected TextView mSecondView;

    private RecordListener mListener;

    private MediaRecorder mMediaRecorder;
    /**
     * Path of the pending output file. Null means no file is pending, and cancelRecord uses that
     * to decide whether to delete the file and notify.
     */
    private String mFileName = null;

    private RecordThread thread;

    /**
     * Set when recording starts; the poll thread, the handler and finishRecord all measure elapsed
     * time from it.
     */
    long startTime;

    /**
     * All three are in seconds. By default recording stops automatically at 60, anything under 2
     * is discarded, and the countdown appears from 50.
     */
    private int mMaxTime = 60;
    private int mMinTime = 2;
    private int mAlertTime = 50;

    private Handler volumeHandler;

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

    private void init() {
        volumeHandler = new VolumeHandler();
    }

    public void setMaxTime(int second) {
        mMaxTime = second;
    }

    public void setMinTime(int second) {
        mMinTime = second;
    }

    public void setAlertTime(int second) {
        mAlertTime = second;
    }

    public void setSavePath(String path) {
        mFileName = path;
    }

    /**
     * 音量变化的等级 0 - 7 8个等级
     */
    public int getVolumeLevel() {
        return 8;
    }

    public void setRecordListener(RecordListener listener) {
        mListener = listener;
    }

    /**
     * Inflates the overlay hidden at full size, adds it to parentView when one is given, then
     * binds mTipView and mSecondView from it through the processor looked up for this class.
     */
    public void setIndicator(ViewGroup parentView) {
        mRecordTipView = LayoutInflater.from(getContext()).inflate(AppResourceIds.LayoutRes.audio_record_indicator, null);
        mRecordTipView.setVisibility(View.INVISIBLE);
        mRecordTipView.setClickable(true);

        // Inflating with a null root leaves the view without layout params, so MATCH_PARENT params
        // are created here in that case.
        ViewGroup.LayoutParams params = mRecordTipView.getLayoutParams();
        if (null == params) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mRecordTipView.setLayoutParams(params);

        if (parentView != null) {
            parentView.addView(mRecordTipView); // Insert record tip to view tree
        }

        GeneralProcessor processor = (GeneralProcessor)ProcessorLookup.adaptProcessor(this.getClass());
        processor.bindViews(this, mRecordTipView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed so that the button keeps getting the whole gesture, up to
        // ACTION_UP.
        boolean consumeEvnet = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                setText(AppResourceIds.StringRes.record_button_release_to_cancel);
                mRecordTipView.setBackgroundColor(getResources().getColor(AppResourceIds.ColorRes.record_button_tip_normal_bg));
                mTipView.setText(AppResourceIds.StringRes.record_tip_move_up_to_delete);
                updateButtonColor(false, false);
                startRecord();
                break;
            }
            case MotionEvent.ACTION_UP: {
                setText(AppResourceIds.StringRes.record_button_press_to_start);
                updateButtonColor(true, false);

                // Overlay visibility serves as the recording-active flag. After cancelRecord, or
                // after an automatic finish at mMaxTime has hidden it, a later release does
                // nothing.
                if (mRecordTipView.getVisibility() == View.VISIBLE) {
                    if (!isInside(event)) {
                        cancelRecord();
                    } else {
                        finishRecord(-1);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The cancel look is shown only while a recorder exists.
                if (mMediaRecorder != null) {
                    if (isInside(event)) {
                        mTipView.setText(AppResourceIds.StringRes.record_tip_move_up_to_delete);
                        mRecordTipView.setBackgroundColor(getResources().getColor(AppResourceIds.ColorRes.record_button_tip_normal_bg));
                        updateButtonColor(false, false);
                    } else {
                        mTipView.setText(AppResourceIds.StringRes.record_tip_release_to_delete);
                        mRecordTipView.setBackgroundColor(getResources().getColor(AppResourceIds.ColorRes.record_button_tip_cancel_bg));
                        updateButtonColor(false, true);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                cancelRecord();
                setText(AppResourceIds.StringRes.record_button_press_to_start);
                updateButtonColor(true, false);
                break;
            }
        }
        return consumeEvnet;
    }

    private void startRecord() {
        mRecordTipView.setVisibility(View.VISIBLE);

        if (mListener != null) {
            mListener.onStartRecord();
        }
        // If the temp file can't be created, mFileName keeps its old value, which is null after
        // any earlier finish or cancel.
        try {
            setSavePath(FileUtils.getTempAudioFile().getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 使用 Runnable 是为了，方便主线程看见 mMediaRecorder 初始化
        new Thread(new Runnable() {

            @Override
            public void run() {
                startTime = System.currentTimeMillis();
                startRecording();
            }
        }).run();
    }

    /**
     * overtime is the number of seconds to report, or -1 to derive it from elapsed time. The
     * automatic finish passes mMaxTime, so the reported length equals the cap.
     */
    private void finishRecord(int overtime) {
        stopRecording();
        setText(AppResourceIds.StringRes.record_button_press_to_start);
        updateButtonColor(true, false);
        mRecordTipView.setVisibility(View.INVISIBLE);
        // The path is taken and cleared first, so a later cancelRecord sees null and neither
        // deletes this file nor reports again.
        String filePath = mFileName;
        mFileName = null;
        long duration = (System.currentTimeMillis() - startTime);
        // Example: with mMinTime 2, a release at 1500 ms deletes the file and reports cancel with
        // second 1.
        if (duration < mMinTime * 1000) {
            Toast.makeText(getContext(), "时间太短！", Toast.LENGTH_SHORT).show();
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            if (mListener != null) {
                mListener.onFinishedRecord(filePath, (int) duration / 1000, true);
            }
        } else {
            File tempFile = new File(filePath);
            // A missing or empty file means the recorder wrote nothing. It is reported as
            // cancelled with an empty path and zero seconds.
            if (!tempFile.exists() || tempFile.length() == 0) {
                if (mListener != null) {
                    mListener.onFinishedRecord("", 0, true);
                }
                Toast.makeText(getContext(), "录音出现未知错误", Toast.LENGTH_LONG).show();
            } else {
                // Example: a release after 12.7 s with overtime -1 reports 12.
                int second = overtime;
                if (second < 0) {
                    second = (int) (duration / 1000);
                }
                if (mListener != null) {
                    mListener.onFinishedRecord(filePath, second, false);
                }
            }
        }
    }

    /**
     * Always stops the recorder and hides the overlay. Only while a path is pending does it delete
     * the file, show a toast and report the cancel, so repeated calls report just once.
     */
    public void cancelRecord() {
        stopRecording();
        mRecordTipView.setVisibility(View.INVISIBLE);
        if (mFileName != null) {
            Toast.makeText(getContext(), "取消录音！", Toast.LENGTH_SHORT).show();
            File file = new File(mFileName);
            file.delete();
            mFileName = null;
            if (mListener != null) {
                mListener.onFinishedRecord("", 0, true);
            }
        }
    }

    /**
     * MediaRecorder requires source, output format, encoder and output file to be set in this
     * order before prepare and start.
     */
    void startRecording() {
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
        mMediaRecorder.setOutputFile(mFileName);
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            // Without a file cancelRecord tells no one, so the listener hears of the failure here.
            if (mFileName == null && mListener != null) {
                mListener.onFinishedRecord("", 0, true);
            }
            cancelRecord();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            // Without a file cancelRecord tells no one, so the listener hears of the failure here.
            if (mFileName == null && mListener != null) {
                mListener.onFinishedRecord("", 0, true);
            }
            cancelRecord();
            return;
        }

        // The polling thread starts only after start succeeded, so a failed start sends no ticks.
        thread = new RecordThread();
        thread.start();
    }

    private class RecordThread extends Thread {
        /**
         * volatile so that a call to exit from the main thread is seen by the loop.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        // 耗时的操作放在这个线程中执行
        @Override
        public void run() {
            while (running) {
                // Whole seconds since startTime, sent as the message obj.
                int tempTime = (int)(System.currentTimeMillis() - startTime) / 1000;
                Message msg = new Message();
                msg.what = MSG_TIME;
                msg.obj = tempTime;
                // Each pass sends the elapsed time, sleeps 200 ms, then sends the amplitude, so
                // roughly five of each arrive per second.
                volumeHandler.sendMessage(msg);
                try {
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Checked again after sleeping because stopRecording may have released the
                // recorder in the meantime. A RuntimeException from getMaxAmplitude also ends the
                // loop.
                if (mMediaRecorder == null || !running) {
                    break;
                }
                int volum;
                try {
                    volum = mMediaRecorder.getMaxAmplitude();
                } catch (RuntimeException e) {
                    break;
                }
                // The amplitude travels as the message's what, with no obj.
                volumeHandler.sendEmptyMessage(volum);
            }
        }
    }

    /**
     * Built in init, so it is bound to the looper of the thread that created the view.
     * handleMessage runs there and can update the views.
     */
    @SuppressLint("HandlerLeak")
    private final class VolumeHandler extends Handler {

        @Override
        public final void handleMessage(Message m) {
            if (m.what == MSG_TIME && m.obj != null) {
                Integer second = (Integer) m.obj;
                if (second == null) {
                    second = 0;
                }
                // Below mAlertTime the label shows the count in white. From then on it shows the
                // remaining seconds in the alert colour. Example: with max 60 and alert 50, second
                // 53 shows 7 remaining.
                if (second < mAlertTime) {
                    mSecondView.setText(String.valueOf(second));
                    mSecondView.setTextColor(Color.WHITE);
                } else {
                    mSecondView.setText(String.format(Locale.getDefault(), "还剩%s秒", mMaxTime - second));
                    mSecondView.setTextColor(0xFFFFE4A9);
                }

                // Reaching the cap finishes the recording and reports exactly mMaxTime seconds.
                if (second >= mMaxTime) {
                    finishRecord(mMaxTime);
                }
            } else {
                try {
                    int vol = m.what;
                    if (vol == 0) {
                        // vol 为 0 时非法，会出现 -infinite
                        return;
                    }
                    // Converts amplitude to 10·log10 decibels. Example: amplitude 1000 gives 30
                    // dB, then (30-15)*8/27 = 4 after integer division.
                    int db = (int)(10 * Math.log(vol) / Math.log(10));
                    System.err.println(db);
                    int volum = (db - MIN_VOLUM_DB) * VOLUME_LEVEL / (MAX_VOLUM_DB - MIN_VOLUM_DB);

                    // Clamping example: amplitude 10 gives 10 dB and a negative result, clamped to
                    // 0. Amplitude 100000 gives 50 dB and 10, clamped to 7.
                    if (volum < 0) {
                        volum = 0;
                    } else if (volum >= VOLUME_LEVEL) {
                        volum = VOLUME_LEVEL - 1;
                    }
                    if (mListener != null) {
                        long tempTime = System.currentTimeMillis();
                        final int second = (int)((tempTime - startTime) / 1000);
                        mListener.onRecording(second, volum);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Signals the polling thread first, then stops the recorder. The finally block releases and
     * clears it even when stop throws, as MediaRecorder does if no valid audio was captured yet.
     */
    private void stopRecording() {
        if (thread != null) {
            thread.exit();
            thread = null;
        }
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                return;
            } finally {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    private boolean isInside(MotionEvent e) {
        // The bounds are strict, so a touch exactly on an edge, such as x == 0, counts as outside
        // and cancels on release.
        return e.getX() > 0 && e.getX() < getWidth() && e.getY() > 0 && e.getY() < getHeight();
    }

    /**
     * normalBg takes precedence. (false, true) gives the cancel background and (false, false) the
     * pressed one.
     */
    private void updateButtonColor(boolean normalBg, boolean bgCancel) {
        if (normalBg) {
            setBackgroundResource(AppResourceIds.DrawableRes.input_bottom_bar_record_button_bg);
        } else if (bgCancel) {
            setBackgroundResource(AppResourceIds.DrawableRes.input_bottom_bar_record_button_cacel_bg);
        } else {
            setBackgroundResource(AppResourceIds.DrawableRes.input_bottom_bar_record_button_pressed_bg);
        }
    }
}
