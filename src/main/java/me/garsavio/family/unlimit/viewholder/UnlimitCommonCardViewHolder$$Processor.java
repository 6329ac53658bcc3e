/*
 * Binds the common card's root layout, web image, title and description views into
 * UnlimitCommonCardViewHolder. showContentView uses all four once they are set.
 */
package me.garsavio.family.unlimit.viewholder;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class UnlimitCommonCardViewHolder$$Processor<T extends UnlimitCommonCardViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T viewHolder, View view) {
        viewHolder.mRootView = getView(view, AppResources.IdRes2.problem_common_card_layout, viewHolder.mRootView);
        viewHolder.mImageView = ((WebImageView)getView(view, AppResources.IdRes2.problem_common_card_image, viewHolder.mImageView));
        viewHolder.mTitleView = ((TextView)getView(view, AppResources.IdRes2.problem_common_card_title, viewHolder.mTitleView));
        viewHolder.mDescView = ((TextView)getView(view, AppResources.IdRes2.problem_common_card_desc, viewHolder.mDescView));
    }
}
