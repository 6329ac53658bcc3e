/*
 * Binds the container, icon and name views of one category row, each looked up by id in the row
 * view, onto DiseaseCategoryHolder's fields so that its setData can style them by selection state.
 */
package me.garsavio.knowledge.diseases;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;

public class DiseaseFragment$DiseaseCategoryHolder$$Processor<T extends DiseaseFragment.DiseaseCategoryHolder> extends GeneralProcessor<T> {


    @Override
    protected void bindViewsInternal(T target, View source) {
        target.mLlContainer = (LinearLayout) getView(source, ResourceIds.Id.tab_ll_container, target.mLlContainer);
        target.mIvImage = (ImageView) getView(source, ResourceIds.Id.tab_iv_image, target.mIvImage);
        target.mTvName = (TextView) getView(source, ResourceIds.Id.tab_tv_name, target.mTvName);
    }
}
