/*
 * Fills MyProblemVoiceFragment's view fields from the inflated layout by resource name. It binds
 * the voice container, the left and right volume layouts, the record button and three rating bars
 * on each side, which is how the volume display is exposed to the fragment. The processor assigns
 * the fields directly from the same package, so they cannot be private. Each lookup also passes
 * the field's current value, and the result, cast to the field's type, replaces it.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules;

import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import me.garsavio.askdoc.DoctorService.AskDoctor.RecordButton;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class MyProblemVoiceFragment$$Processor<T extends MyProblemVoiceFragment> extends V4FragmentProcessor<T> {
    @Override // me.garsavio.g7anno.processor.V4FragmentProcessor
    protected void bindViewsInternal(T component, View contentView) {
        component.mVoiceLayout = (RelativeLayout) getView(contentView, "input_bottom_bar_layout_voice", component.mVoiceLayout);
        component.mLeftVolumeLayout = getView(contentView, "input_bottom_bar_layout_volume_left", component.mLeftVolumeLayout);
        component.mRightVolumeLayout = getView(contentView, "input_bottom_bar_layout_volume_right", component.mRightVolumeLayout);
        component.mRecordButton = (RecordButton) getView(contentView, "input_bottom_bar_button_record", component.mRecordButton);
        component.mRightBar1 = (RatingBar) getView(contentView, "input_bottom_bar_ratingbar_right1", component.mRightBar1);
        component.mRightBar2 = (RatingBar) getView(contentView, "input_bottom_bar_ratingbar_right2", component.mRightBar2);
        component.mRightBar3 = (RatingBar) getView(contentView, "input_bottom_bar_ratingbar_right3", component.mRightBar3);
        component.mLeftBar1 = (RatingBar) getView(contentView, "input_bottom_bar_ratingbar_left1", component.mLeftBar1);
        component.mLeftBar2 = (RatingBar) getView(contentView, "input_bottom_bar_ratingbar_left2", component.mLeftBar2);
        component.mLeftBar3 = (RatingBar) getView(contentView, "input_bottom_bar_ratingbar_left3", component.mLeftBar3);
    }
}
