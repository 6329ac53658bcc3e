/*
 * Fills the title, name and portrait fields of a SpecailServiceViewHolder from views under root.
 * Each view is found by the id name its ViewBinding annotation carries, through the inherited
 * getView, with the field's current value passed in.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class ProblemDetailPostsAdapter361$SpecailServiceViewHolder$$Processor<T extends ProblemDetailPostsAdapter361.SpecailServiceViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T result, View root) {
        result.mTVTitle = (TextView)getView(root, "problem_item_tv_service_title", result.mTVTitle);
result.mTVName = (TextView)getView(root, "problem_item_tv_service_name", result.mTVName);
result.mRIVPortrait = (RoundedImageView)getView(root, "problem_item_portrait", result.mRIVPortrait);
    }
}
