/*
 * Fills a QACommonCardHolder's six view fields from an inflated card view. Each id is looked up
 * through the inherited getView together with the field's current value, and the result is cast
 * and stored back into that field for showContentView to use.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class QACommonCardHolder$$Processor<T extends QACommonCardHolder> extends GeneralProcessor<T>{
    @Override
    protected void bindViewsInternal(T instance, View view) {
        instance.mImageView = (WebImageView) getView(view, AppResourceIds.IdRes2.problem_common_card_image, instance.mImageView);
        instance.mTitleView = (TextView) getView(view, AppResourceIds.IdRes2.problem_common_card_title, instance.mTitleView);
        instance.mDescView = (TextView) getView(view, AppResourceIds.IdRes2.problem_common_card_desc, instance.mDescView);
        // mExtraLauout and mLayout are cast only to View, so any view type in the layout fits
        // them.
        instance.mExtraLauout = (View) getView(view, AppResourceIds.IdRes2.problem_common_card_extra_layout, instance.mExtraLauout);
        instance.mExtraText = (TextView) getView(view, AppResourceIds.IdRes2.problem_common_card_extra_text, instance.mExtraText);
        instance.mLayout = (View) getView(view, AppResourceIds.IdRes2.problem_common_card_layout, instance.mLayout);
    }
}
