/*
 * Binds the voice-input bar of the audio record fragment. Each field gets the view found by its id
 * name inside the fragment's container, cast to the widget type. The fields are the voice layout,
 * the left and right volume layouts, the record button, and three rating bars on each side. The
 * field's current value is passed in as the last argument of every lookup.
 */
package me.garsavio.askdoc.DoctorService.audiorecord;

import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import me.garsavio.askdoc.DoctorService.AskDoctor.RecordButton;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class AudioRecordFragment$$Processor<T extends AudioRecordFragment>
		extends
			V4FragmentProcessor<T> {

	@Override
	protected void bindViewsInternal(T instance, View container) {
		instance.mVoiceLayout = (RelativeLayout) getView(container,
			"input_bottom_bar_layout_voice", instance.mVoiceLayout);
		instance.mLeftVolumeLayout = getView(container,
			"input_bottom_bar_layout_volume_left", instance.mLeftVolumeLayout);
		instance.mRightVolumeLayout = getView(container,
			"input_bottom_bar_layout_volume_right",
			instance.mRightVolumeLayout);
		// The cast requires the layout element with this id to be a RecordButton, and each
		// ratingbar id to be a RatingBar.
		instance.mRecordButton = (RecordButton) getView(container,
			"input_bottom_bar_button_record", instance.mRecordButton);
		instance.mRightBar1 = (RatingBar) getView(container,
			"input_bottom_bar_ratingbar_right1", instance.mRightBar1);
		instance.mRightBar2 = (RatingBar) getView(container,
			"input_bottom_bar_ratingbar_right2", instance.mRightBar2);
		instance.mRightBar3 = (RatingBar) getView(container,
			"input_bottom_bar_ratingbar_right3", instance.mRightBar3);
		instance.mLeftBar1 = (RatingBar) getView(container,
			"input_bottom_bar_ratingbar_left1", instance.mLeftBar1);
		instance.mLeftBar2 = (RatingBar) getView(container,
			"input_bottom_bar_ratingbar_left2", instance.mLeftBar2);
		instance.mLeftBar3 = (RatingBar) getView(container,
			"input_bottom_bar_ratingbar_left3", instance.mLeftBar3);
	}

}
