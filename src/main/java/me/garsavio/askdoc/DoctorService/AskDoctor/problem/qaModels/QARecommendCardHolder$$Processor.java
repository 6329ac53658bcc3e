/*
 * Binds the six view fields of a QARecommendCardHolder: the gold-coin, similar and recommend info
 * lines, the image, the title and the description. Each is looked up by the id named in its
 * ViewBinding annotation.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

/**
 * G7AnnotationProcssor Generated Class
 * QARecommendCardHolder
 */
public class QARecommendCardHolder$$Processor<T extends QARecommendCardHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View view) {
        // Each cast must match the field's declared type. mWIVImage is the only WebImageView; the
        // other five fields are TextViews.
        target.mTVGoldCoinInfo = (TextView) getView(view, AppResourceIds.IdRes2.myproblem_recommend_tv_gold_coin_info, target.mTVGoldCoinInfo);
        target.mTVSimilarInfo = (TextView) getView(view, AppResourceIds.IdRes2.myproblem_recommend_tv_similar_info, target.mTVSimilarInfo);
        target.mWIVImage = (WebImageView) getView(view, AppResourceIds.IdRes2.myproblem_recommend_imageview, target.mWIVImage);
        target.mTVTitle = (TextView) getView(view, AppResourceIds.IdRes2.myproblem_recommend_tv_title, target.mTVTitle);
        target.mTVDesc = (TextView) getView(view, AppResourceIds.IdRes2.myproblem_recommend_tv_desc, target.mTVDesc);
        target.mTVRecommendInfo = (TextView) getView(view, AppResourceIds.IdRes2.myproblem_recommend_tv_recommend_info, target.mTVRecommendInfo);
    }
}
