/*
 * Fills the four annotated view fields of a QASystemMessageViewHolder from an inflated view. Each
 * lookup uses the IdRes2 id named by that field's idStr, and passes the field's current value
 * along to getView.
 */
package me.garsavio.base.adapter;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.AppResources;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class QASystemMessageViewHolder$$Processor<T extends QASystemMessageViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T viewH, View view) {
        viewH.mContentView = (TextView) getView(view, AppResources.IdRes2.myproblem_system_hint_textview, viewH.mContentView);
        viewH.mIconView = (WebImageView) getView(view, AppResources.IdRes2.myproblem_system_hint_icon, viewH.mIconView);
        // mContainerText is declared as a plain View, so its result needs no cast.
        viewH.mContainerText = getView(view, AppResources.IdRes2.problem_system_hint_content, viewH.mContainerText);
        viewH.mImage = (WebImageView) getView(view, AppResources.IdRes2.myproblem_system_hint_image, viewH.mImage);
    }
}
