/*
 * Generated binder for AudioRecordFragment. bindViewsInternal fills each annotated field of the
 * fragment with the view that getView finds under root for the resource id named in that field's
 * ViewBinding annotation. It casts the result to the field's type where that type is narrower than
 * View.
 */
package me.garsavio.widget.widget;

import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.ResourceIds;

/**
 * Generated file. Do not modify! *
 */
@SuppressWarnings("ALL")
public class AudioRecordFragment$$Processor<T extends AudioRecordFragment> extends V4FragmentProcessor<T> {
  @Override
  protected void bindViewsInternal(T target,View root) {
    // Fields are written in declaration order. Each field takes whatever getView returns for its
    // id, and the field's current value is passed as the last argument.
    target.mVoiceLayout = (RelativeLayout) getView(root, ResourceIds.Id.input_bottom_bar_layout_voice,target.mVoiceLayout );
    target.mLeftVolumeLayout = getView(root, ResourceIds.Id.input_bottom_bar_layout_volume_left,target.mLeftVolumeLayout );
    target.mRightVolumeLayout = getView(root, ResourceIds.Id.input_bottom_bar_layout_volume_right,target.mRightVolumeLayout );
    target.mRecordButton = (RecordButton) getView(root, ResourceIds.Id.input_bottom_bar_button_record,target.mRecordButton );
    target.mRightBar1 = (RatingBar) getView(root, ResourceIds.Id.input_bottom_bar_ratingbar_right1,target.mRightBar1 );
    target.mRightBar2 = (RatingBar) getView(root, ResourceIds.Id.input_bottom_bar_ratingbar_right2,target.mRightBar2 );
    target.mRightBar3 = (RatingBar) getView(root, ResourceIds.Id.input_bottom_bar_ratingbar_right3,target.mRightBar3 );
    target.mLeftBar1 = (RatingBar) getView(root, ResourceIds.Id.input_bottom_bar_ratingbar_left1,target.mLeftBar1 );
    target.mLeftBar2 = (RatingBar) getView(root, ResourceIds.Id.input_bottom_bar_ratingbar_left2,target.mLeftBar2 );
    target.mLeftBar3 = (RatingBar) getView(root, ResourceIds.Id.input_bottom_bar_ratingbar_left3,target.mLeftBar3 );
  }
}
