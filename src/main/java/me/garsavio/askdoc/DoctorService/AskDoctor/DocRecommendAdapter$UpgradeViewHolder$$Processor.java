/*
 * Fills the four widget fields of a DocRecommendAdapter.UpgradeViewHolder from an upgrade row, the
 * same way the doctor row is filled. Each field gets the child that the inherited getView helper
 * finds for one doc_rmd_upgrade IdRes2 id, cast to the field's type.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class DocRecommendAdapter$UpgradeViewHolder$$Processor<T extends DocRecommendAdapter.UpgradeViewHolder>
        extends GeneralProcessor<T> {

    /**
     * Runs from bindViews when the UpgradeViewHolder constructor looks this processor up by its
     * class.
     */
    @Override
    protected void bindViewsInternal(T target, View view) {
        target.mLayoutDesc = (LinearLayout) getView(view, me.garsavio.askdoc.AppResourceIds.IdRes2.doc_rmd_upgrade_layout_desc,
                target.mLayoutDesc);
        target.mTVPrice = (TextView) getView(view, me.garsavio.askdoc.AppResourceIds.IdRes2.doc_rmd_upgrade_tv_price,
                target.mTVPrice);
        target.mRBCheck = (RadioButton) getView(view, me.garsavio.askdoc.AppResourceIds.IdRes2.doc_rmd_upgrade_rb_check,
                target.mRBCheck);
        target.mRIVUpgradeImage = (RoundedImageView) getView(view,
                me.garsavio.askdoc.AppResourceIds.IdRes2.doc_rmd_upgrade_riv_portrait,
                target.mRIVUpgradeImage);
    }
}
