/*
 * Fills a QAADHolder's view fields from an inflated row view. bindViewsInternal looks up each
 * resource id through the inherited getView, passing the field's current value as well, and casts
 * and stores the result back into that same field, where QAADHolder's render methods read it.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.ad.DJTAdContainer;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class QAADHolder$$Processor<T extends QAADHolder> extends GeneralProcessor<T>{
    @Override
    protected void bindViewsInternal(T instance, View view) {
        // The ids match the idStr values of QAADHolder's @ViewBinding annotations, and each cast
        // must fit the view type in the layout or a ClassCastException is thrown.
        instance.rootView = (ViewGroup) getView(view, AppResourceIds.IdRes2.problem_item_doc_post_ad, instance.rootView);
        instance.mAdContainer = (LinearLayout) getView(view, AppResourceIds.IdRes2.problem_item_ad_ll, instance.mAdContainer);
        instance.mContentTV = (TextView) getView(view, AppResourceIds.IdRes2.problem_ad_text, instance.mContentTV);
        instance.mIconWV = (WebImageView) getView(view, AppResourceIds.IdRes2.problem_ad_icon, instance.mIconWV);
        instance.djtAdContainer = (DJTAdContainer) getView(view, AppResourceIds.IdRes2.qa_item_news_DJT_ad_container, instance.djtAdContainer);
    }
}
