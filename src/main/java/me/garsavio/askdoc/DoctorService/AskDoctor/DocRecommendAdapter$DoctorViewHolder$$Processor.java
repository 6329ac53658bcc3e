/*
 * Fills each widget field of a DocRecommendAdapter.DoctorViewHolder from an inflated doctor row.
 * The holder's constructor fetches this processor through ProcessorLookup.adaptProcessor for its
 * class and calls bindViews, which reaches bindViewsInternal. Each line there asks the inherited
 * getView helper for the child with one IdRes2 id, passes the field's current value along, and
 * casts the result to the field's type. The ids carry the same names as the idStr values in the
 * holder's @ViewBinding annotations.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.widget.widget.AutoFeedLineLayout;

public class DocRecommendAdapter$DoctorViewHolder$$Processor<T extends DocRecommendAdapter.DoctorViewHolder>
        extends GeneralProcessor<T> {

    /**
     * Every assignment casts its result, so if the row layout holds a widget of another type under
     * one of these ids, the cast throws ClassCastException while the holder is being built.
     */
    @Override
    protected void bindViewsInternal(T target, View view) {
        target.mRIVDocotorImage = (RoundedImageView) getView(view,
                me.garsavio.askdoc.AppResourceIds.IdRes2.cell_askmore_riv_doctor_portrait,
                target.mRIVDocotorImage);
        target.mLLContainer = (LinearLayout) getView(view, me.garsavio.askdoc.AppResourceIds.IdRes2.cell_askmore_ll_container,
                target.mLLContainer);
        target.mRBCheck = (RadioButton) getView(view, me.garsavio.askdoc.AppResourceIds.IdRes2.cell_askmore_rb_check,
                target.mRBCheck);
        target.mTVName = (TextView) getView(view, me.garsavio.askdoc.AppResourceIds.IdRes2.cell_askmore_tv_name,
                target.mTVName);
        target.mTVTitle = (TextView) getView(view, me.garsavio.askdoc.AppResourceIds.IdRes2.cell_askmore_tv_clinic_and_title,
                target.mTVTitle);
        target.mTVHospital = (TextView) getView(view, me.garsavio.askdoc.AppResourceIds.IdRes2.cell_askmore_tv_hospital,
                target.mTVHospital);
        target.mTVTag = (TextView) getView(view, me.garsavio.askdoc.AppResourceIds.IdRes2.cell_askmore_tv_toptag,
                target.mTVTag);
        target.mTVPrice = (TextView) getView(view, me.garsavio.askdoc.AppResourceIds.IdRes2.cell_askmore_tv_price,
                target.mTVPrice);
        target.mTVPurchaseNum = (TextView) getView(view,
                me.garsavio.askdoc.AppResourceIds.IdRes2.cell_askmore_tv_pusrchase_num,
                target.mTVPurchaseNum);
        target.mTVFollow = (TextView) getView(view, me.garsavio.askdoc.AppResourceIds.IdRes2.cell_askmore_tv_follow,
                target.mTVFollow);
        // getDoctorView clears this container and refills it with recommend-tag views on every
        // bind.
        target.mAfllTags = (AutoFeedLineLayout) getView(view,
                me.garsavio.askdoc.AppResourceIds.IdRes2.cell_askmore_afll_recommend_tags,
                target.mAfllTags);
    }
}
