/*
 * Copies views from an inflated problem-card layout into the public view fields of a
 * QAMixCardHolder. It does this one field per resource id and casts each lookup to that field's
 * widget type. bindViewsInternal is the only member. Each getView call gets the source view, the
 * id and the field's current value, and its result replaces that field.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.ad.common.ImageAd;
import me.garsavio.g7anno.processor.GeneralProcessor;

/**
 * QAMixCardHolder view injector.
 */
public class QAMixCardHolder$$Processor<T extends QAMixCardHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View source) {
        // The ids here match the idStr values on the holder's @ViewBinding fields, so renaming a
        // layout id means changing both places. A widget of a different class under an id makes
        // its cast throw ClassCastException.
        target.mTVName = (TextView) getView(source, AppResourceIds.IdRes2.problem_card_tv_single_name, target.mTVName);
        target.mTVDesc = (TextView) getView(source, AppResourceIds.IdRes2.problem_card_tv_single_desc, target.mTVDesc);
        target.mLayoutExtra = (ViewGroup) getView(source, AppResourceIds.IdRes2.problem_card_tv_single_extra, target.mLayoutExtra);
        target.mTVExtraTitle = (TextView) getView(source, AppResourceIds.IdRes2.problem_card_tv_single_extra_title, target.mTVExtraTitle);
        target.mLLExtraContent = (LinearLayout) getView(source, AppResourceIds.IdRes2.problem_card_ll_single_extra_content, target.mLLExtraContent);
        target.mLLDetails = (LinearLayout) getView(source, AppResourceIds.IdRes2.problem_card_ll_details, target.mLLDetails);
        target.mImageAdTag = (ImageAd) getView(source, AppResourceIds.IdRes2.img_ad_tag, target.mImageAdTag);
        target.mLLContent = (LinearLayout) getView(source, AppResourceIds.IdRes2.problem_card_ll_content, target.mLLContent);
        target.mLLViewAll = (LinearLayout) getView(source, AppResourceIds.IdRes2.problem_card_ll_view_all, target.mLLViewAll);
    }
}
