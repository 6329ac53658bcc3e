/*
 * Binds MyProblemVoiceFragment's views. It names input_bottom_bar_voice_layout as the layout to
 * inflate, finds each view by id in the inflated tree and stores it in the matching fragment
 * field, casting where the field type is narrower than View. Each id equals the idStr on the
 * receiving field's @ViewBinding, so renaming an id in one place needs the same change in the
 * other.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.widget.RecordButton;

public class MyProblemVoiceFragment$$Processor<T extends MyProblemVoiceFragment> extends V4FragmentProcessor<T> {
  @Override
  protected int layoutResource(T o, Context context) {
    return AppResourceIds.LayoutRes2.input_bottom_bar_voice_layout;
  }

  @Override
  protected void bindViewsInternal(T o, View view) {
    o.mVoiceLayout = (RelativeLayout) getView(view, AppResourceIds.IdRes2.input_bottom_bar_layout_voice, o.mVoiceLayout);
    // The two volume layouts are declared as plain View, so they need no cast.
    o.mLeftVolumeLayout = getView(view, AppResourceIds.IdRes2.input_bottom_bar_layout_volume_left, o.mLeftVolumeLayout);
    o.mRightVolumeLayout = getView(view, AppResourceIds.IdRes2.input_bottom_bar_layout_volume_right, o.mRightVolumeLayout);
    o.mRecordButton = (RecordButton) getView(view, AppResourceIds.IdRes2.input_bottom_bar_button_record, o.mRecordButton);
    o.mRightBar1 = (RatingBar) getView(view, AppResourceIds.IdRes2.input_bottom_bar_ratingbar_right1, o.mRightBar1);
    o.mRightBar2 = (RatingBar) getView(view, AppResourceIds.IdRes2.input_bottom_bar_ratingbar_right2, o.mRightBar2);
    o.mRightBar3 = (RatingBar) getView(view, AppResourceIds.IdRes2.input_bottom_bar_ratingbar_right3, o.mRightBar3);
    o.mLeftBar1 = (RatingBar) getView(view, AppResourceIds.IdRes2.input_bottom_bar_ratingbar_left1, o.mLeftBar1);
    o.mLeftBar2 = (RatingBar) getView(view, AppResourceIds.IdRes2.input_bottom_bar_ratingbar_left2, o.mLeftBar2);
    o.mLeftBar3 = (RatingBar) getView(view, AppResourceIds.IdRes2.input_bottom_bar_ratingbar_left3, o.mLeftBar3);
  }
}
