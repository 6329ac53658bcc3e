/*
 * Dialog fragment holding a recording control. It inflates the voice bar layout, binds its
 * annotated views through the generated processor, and wires a RecordButton. The button's
 * callbacks show the volume bars, move them with the recording amplitude and hide them when
 * recording ends. A recording that ends without cancel is announced as a local broadcast carrying
 * the file path and the record time, under the category set by the caller. The time limits,
 * indicator and category must be set before onCreateView runs, since only that method reads them.
 */
package me.garsavio.widget.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import me.garsavio.cyutil.os.IntentEx;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.ResourceIds;
import me.garsavio.widget.dialog.CYDialogFragment;

public class AudioRecordFragment extends CYDialogFragment {

    /**
     * Action of the local broadcast sent when a recording ends without cancel; the class-name
     * prefix keeps it apart from other actions.
     */
    public final static String ACTION_RECORD_FINISH =
            AudioRecordFragment.class.getName() + ".action.record_finish";

    private ViewGroup mIndicatorView;
    private String mCategory;

    @ViewBinding(idStr = "input_bottom_bar_layout_voice")
    protected RelativeLayout mVoiceLayout;

    @ViewBinding(idStr = "input_bottom_bar_layout_volume_left")
    protected View mLeftVolumeLayout;

    @ViewBinding(idStr = "input_bottom_bar_layout_volume_right")
    protected View mRightVolumeLayout;

    @ViewBinding(idStr = "input_bottom_bar_button_record")
    protected RecordButton mRecordButton;

    @ViewBinding(idStr = "input_bottom_bar_ratingbar_right1")
    protected RatingBar mRightBar1;
    @ViewBinding(idStr = "input_bottom_bar_ratingbar_right2")
    protected RatingBar mRightBar2;
    @ViewBinding(idStr = "input_bottom_bar_ratingbar_right3")
    protected RatingBar mRightBar3;
    @ViewBinding(idStr = "input_bottom_bar_ratingbar_left1")
    protected RatingBar mLeftBar1;
    @ViewBinding(idStr = "input_bottom_bar_ratingbar_left2")
    protected RatingBar mLeftBar2;
    @ViewBinding(idStr = "input_bottom_bar_ratingbar_left3")
    protected RatingBar mLeftBar3;

    /**
     * Zero means unset: onCreateView forwards each limit to the RecordButton only when it is
     * positive, leaving the button's own values otherwise.
     */
    private int mMaxTime = 0;
    private int mMinTime = 0;
    private int mAlertTime = 0;

    public void setMaxTime(int maxTime) {
        mMaxTime = maxTime;
    }

    public void setMinTime(int minTime) {
        mMinTime = minTime;
    }

    public void setAlertTime(int alertTime) {
        mAlertTime = alertTime;
    }

    public void setIndicatorView(ViewGroup indicatorView) {
        this.mIndicatorView = indicatorView;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.Layout2.input_bottom_bar_voice_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding must come before the RecordButton calls below, since mRecordButton and the bars
        // are assigned only by the processor.
        V4FragmentProcessor lookup = (V4FragmentProcessor) ProcessorLookup.adaptProcessor(getClass());
        lookup.bindViews(this, view);
        mRecordButton.setFragment(this);
        mRecordButton.setRecordListener(new RecordEventHandler());
        // The indicator is passed on as given, so it is null when setIndicatorView was never
        // called.
        mRecordButton.setIndicator(mIndicatorView);
        if (mMaxTime > 0) {
            mRecordButton.setMaxTime(mMaxTime);
        }
        if (mMinTime > 0) {
            mRecordButton.setMinTime(mMinTime);
        }
        if (mAlertTime > 0) {
            mRecordButton.setAlertTime(mAlertTime);
        }

        return view;
    }

    @Override
    public void onPermission(int requestCode, boolean allGranted, boolean showRationale, String[] perms) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any recording still running is cancelled whenever the fragment pauses.
        mRecordButton.cancelRecord();
    }

    private class RecordEventHandler implements RecordButton.RecordListener {
        @Override
        public void onFinishedRecord(String audioFilePath, int recordTime, boolean doCancel) {
            mLeftVolumeLayout.setVisibility(View.GONE);
            mRightVolumeLayout.setVisibility(View.GONE);
            // The broadcast needs an attached activity as its context. When the recording was
            // cancelled, or the fragment is detached, the bars are still hidden but nothing is
            // sent.
            if (!doCancel && getActivity() != null) {
                new IntentEx(ACTION_RECORD_FINISH)
                        .addCategories(mCategory)
                        .putSimpleExtras(audioFilePath, recordTime)
                        .localBroadcast(getActivity());
            }
        }

        @Override
        public void onRecording(int recordTime, int amplitude) {
            updateVoiceVolumeView(amplitude);
        }

        @Override
        public void onStartRecord() {
            mLeftVolumeLayout.setVisibility(View.VISIBLE);
            mRightVolumeLayout.setVisibility(View.VISIBLE);
            updateVoiceVolumeView(0);
        }
    }

    /**
     * Right bars show the level and left bars the remainder of the button's volume level: with a
     * volume level of 5 and a level of 2, the right bars read 2 and the left bars 3. At level 0,
     * as on start, the left bars show the whole volume level.
     */
    private void updateVoiceVolumeView(int level) {
        mRightBar1.setRating(level);
        mRightBar2.setRating(level);
        mRightBar3.setRating(level);
        mLeftBar1.setRating(mRecordButton.getVolumeLevel() - level);
        mLeftBar2.setRating(mRecordButton.getVolumeLevel() - level);
        mLeftBar3.setRating(mRecordButton.getVolumeLevel() - level);
    }
}
