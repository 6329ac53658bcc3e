/*
 * Binds each view field of ProblemReviewViewHolder to its child in a row's view by resource id,
 * casting the result to the field's declared type. Each getView call receives the parent, the id
 * and the field's current value, and its result replaces the field. The eight ids match the idStr
 * names on the holder's ViewBinding annotations. setData in the holder dereferences these fields
 * without null checks, so they have to be bound before it fills the row.
 */
package me.garsavio.askdoc.DoctorService.ProblemReview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class ProblemReviewViewHolder$$Processor<T extends ProblemReviewViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T object, View parent) {
        // If the view found under this id is not a RoundedImageView, the cast fails with a
        // ClassCastException.
        object.mRIVAvatar = (RoundedImageView) getView(
                parent,
                AppResourceIds.IdRes2.pro_review_wiv_avatar,
                object.mRIVAvatar
        );
        object.mTVName = (TextView) getView(
                parent,
                AppResourceIds.IdRes2.pro_review_tv_name,
                object.mTVName
        );
        object.mTVClinicAndTitle = (TextView) getView(
                parent,
                AppResourceIds.IdRes2.pro_review_tv_clinic_and_title,
                object.mTVClinicAndTitle
        );
        object.mTVHospital = (TextView) getView(
                parent,
                AppResourceIds.IdRes2.pro_review_tv_hospital,
                object.mTVHospital
        );
        object.mTVContent = (TextView) getView(
                parent,
                AppResourceIds.IdRes2.pro_review_tv_content,
                object.mTVContent
        );
        object.mLLSpecialService = (LinearLayout) getView(
                parent,
                AppResourceIds.IdRes2.pro_review_ll_special_service,
                object.mLLSpecialService
        );
        object.mTVViewSolution = (TextView) getView(
                parent,
                AppResourceIds.IdRes2.pro_review_tv_view_solution,
                object.mTVViewSolution
        );
        object.mTVNoHelp = (TextView) getView(
                parent,
                AppResourceIds.IdRes2.pro_review_tv_no_help,
                object.mTVNoHelp
        );
    }

}
