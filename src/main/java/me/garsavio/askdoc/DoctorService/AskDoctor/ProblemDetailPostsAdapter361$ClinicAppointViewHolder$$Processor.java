/*
 * Assigns the four annotated view fields of a ClinicAppointViewHolder from views under root. Each
 * view is looked up by the same id name its ViewBinding annotation carries, through the inherited
 * getView, with the field's current value passed in. The holder's constructor calls bindViews on
 * the processor that ProcessorLookup returns for its class.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class ProblemDetailPostsAdapter361$ClinicAppointViewHolder$$Processor<T extends ProblemDetailPostsAdapter361.ClinicAppointViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T result, View root) {
        result.mRIVPortrait = (RoundedImageView)getView(root, "problem_item_portrait", result.mRIVPortrait);
result.mWebImageView = (WebImageView)getView(root, "problem_item_wiv_clinic_appoint", result.mWebImageView);
result.mTVTitle = (TextView)getView(root, "problem_item_tv_appoint_title", result.mTVTitle);
result.mTVTips = (TextView)getView(root, "problem_item_tv_appoint_tips", result.mTVTips);
    }
}
