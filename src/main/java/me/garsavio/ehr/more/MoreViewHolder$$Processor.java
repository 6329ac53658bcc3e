/*
 * Binds MoreViewHolder's five view fields to their ehr_more_* ids in the row's root view. The ids
 * match the idStr values in the holder's @ViewBinding annotations, so renaming one side means
 * renaming the other.
 */
package me.garsavio.ehr.more;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class MoreViewHolder$$Processor<T extends MoreViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T target, View rootView) {
        target.mImageView = (RoundedImageView) getView(rootView, AppResources.Id.ehr_more_icon, target.mImageView);
        target.mName = (TextView) getView(rootView, AppResources.Id.ehr_more_name, target.mName);
        target.mRelation = (TextView) getView(rootView, AppResources.Id.ehr_more_relation, target.mRelation);
        target.mSex = (TextView) getView(rootView, AppResources.Id.ehr_more_sex, target.mSex);
        target.mAge = (TextView) getView(rootView, AppResources.Id.ehr_more_age, target.mAge);
    }
}
