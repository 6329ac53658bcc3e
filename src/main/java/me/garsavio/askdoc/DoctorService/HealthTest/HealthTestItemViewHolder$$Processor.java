/*
 * Binds HealthTestItemViewHolder's image and two title views by looking up each id under the given
 * root. HealthTestListFragment's adapter maps each HealthTestItemDetail row to this holder.
 */
package me.garsavio.askdoc.DoctorService.HealthTest;

import android.view.View;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class HealthTestItemViewHolder$$Processor<T extends HealthTestItemViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T healthTestItemViewHolder, View root) {
        healthTestItemViewHolder.mImageView = (me.garsavio.base.image.WebImageView) getView(root, AppResourceIds.IdRes2.image_view, healthTestItemViewHolder.mImageView);
        healthTestItemViewHolder.mTitleTV = (android.widget.TextView) getView(root, AppResourceIds.IdRes2.title_tv, healthTestItemViewHolder.mTitleTV);
        healthTestItemViewHolder.mSecondTitleTV = (android.widget.TextView) getView(root, AppResourceIds.IdRes2.second_title_tv, healthTestItemViewHolder.mSecondTitleTV);
    }
}
