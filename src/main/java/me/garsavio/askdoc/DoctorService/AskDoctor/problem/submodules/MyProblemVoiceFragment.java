/*
 * Provides the voice input panel at the foot of the problem page: a record button flanked by
 * rating bars that act as a volume meter. init registers a fresh instance on the EventBus. The
 * fragment adds itself to the container when an InputTypeEvent selects voice and is checked, and
 * removes itself on any other InputTypeEvent or on any Marker event. The record button's listener
 * shows the meters, updates them while recording, and posts a VoiceRecordEvent with the file path
 * and length when a recording finishes without being cancelled. The indicator view is found in the
 * host activity by the id passed to init and is cleared when the view is destroyed.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.base.adapter.Marker;
import me.garsavio.base.fragment.BaseInputBarFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.widget.RecordButton;

/**
 * 问题页面底部 - 语音输入框
 */
@ContentView(idStr = "input_bottom_bar_voice_layout")
public class MyProblemVoiceFragment extends G7Fragment {

    private FragmentManager mFragmentManager;
    private int mContainerId;
    /**
     * Id of a ViewGroup in the host activity, not in this fragment's layout. It is handed to the
     * record button as its indicator and emptied in onDestroyView.
     */
    private int mIndicatorId;
    private EventBus mEventBus;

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

    public static void init(FragmentManager fragmentManager, int containerId, int indicatorId,
                            @NonNull EventBus eventBus) {
        MyProblemVoiceFragment fragment = new MyProblemVoiceFragment();
        fragment.mFragmentManager = fragmentManager;
        fragment.mContainerId = containerId;
        fragment.mIndicatorId = indicatorId;
        fragment.mEventBus = eventBus;

        eventBus.register(fragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRecordButton is used right after super returns, so the bound fields must already be set
        // by then.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v != null) {
            // Sets a fixed panel height of 205 dp, converted to pixels for the screen density,
            // which replaces the root's inflated layout params.
            int px = AppUtils.dpToPx(getActivity(), 205);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));
        }
        mRecordButton.setFragment(MyProblemVoiceFragment.this);
        mRecordButton.setRecordListener(new RecordListener());
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The indicator belongs to the activity's layout, so it is looked up here, after the
        // activity has created its views.
        mRecordButton.setIndicator((ViewGroup) getActivity().findViewById(mIndicatorId));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels any recording in progress, so no recording continues while the screen is
        // in the background.
        mRecordButton.cancelRecord();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewGroup indicator = (ViewGroup) getActivity().findViewById(mIndicatorId);
        if (indicator != null) {
            indicator.removeAllViews();
        }
    }

    /**
     * The right bars show the level, and the left bars show getVolumeLevel() minus the level.
     * Example: if getVolumeLevel() returns 5 and the level is 2, each right bar is rated 2 and
     * each left bar 3.
     */
    private void updateVoiceVolumeView(int volumeLevel) {
        mRightBar1.setRating(volumeLevel);
        mRightBar2.setRating(volumeLevel);
        mRightBar3.setRating(volumeLevel);

        mLeftBar1.setRating(mRecordButton.getVolumeLevel() - volumeLevel);
        mLeftBar2.setRating(mRecordButton.getVolumeLevel() - volumeLevel);
        mLeftBar3.setRating(mRecordButton.getVolumeLevel() - volumeLevel);
    }

    /**
     * Posted on the fragment's EventBus; both values come straight from the record button's finish
     * callback.
     */
    public static class VoiceRecordEvent {
        public String audioPath;
        public int seconds;

        public VoiceRecordEvent(String audioPath, int seconds) {
            this.audioPath = audioPath;
            this.seconds = seconds;
        }
    }

    /**
     * Permission results are not acted on here.
     */
    @Override
    public void onPermission(int requestCode, boolean granted, boolean whetherChecked, String[] permissions) {
    }

    private class RecordListener implements RecordButton.RecordListener {
        @Override
        public void onStartRecord() {
            mLeftVolumeLayout.setVisibility(View.VISIBLE);
            mRightVolumeLayout.setVisibility(View.VISIBLE);
            updateVoiceVolumeView(0);
        }

        @Override
        public void onFinishedRecord(String path, int seconds, boolean isCanceled) {
            mLeftVolumeLayout.setVisibility(View.GONE);
            mRightVolumeLayout.setVisibility(View.GONE);
            // The meters are hidden in every case, but a cancelled recording posts nothing.
            if (!isCanceled && mEventBus != null) {
                mEventBus.post(new VoiceRecordEvent(path, seconds));
            }
        }

        @Override
        public void onRecording(int seconds, int volume) {
            updateVoiceVolumeView(volume);
        }
    }

    /**
     * Any InputTypeEvent other than a checked Voice one hides the panel, so both switching the
     * input type and unchecking voice remove it.
     */
    public void onEventMainThread(BaseInputBarFragment.InputTypeEvent e) {
        if (e.type == BaseInputBarFragment.InputTypeEvent.InputType.Voice && e.isChecked) {
            show();
        } else {
            hide();
        }
    }

    /**
     * Any Marker posted on the bus hides the panel, whatever the marker holds.
     */
    public void onEventMainThread(Marker marker) {
        hide();
    }

    /**
     * The isAdded guards make repeated show or hide calls no-ops. commitAllowingStateLoss lets the
     * transaction run even after the host saved its state.
     */
    private void show() {
        if (!isAdded()) {
            mFragmentManager.beginTransaction().add(mContainerId, this, getTagName())
                    .commitAllowingStateLoss();
        }
    }

    private void hide() {
        if (isAdded()) {
            mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private static String getTagName() {
        return MyProblemVoiceFragment.class.getName();
    }
}
