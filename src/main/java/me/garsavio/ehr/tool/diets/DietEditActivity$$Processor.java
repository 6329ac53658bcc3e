/*
 * Gives the activity processor the diet form layout and binds the activity's ViewPager field. The
 * holder here is the activity itself, so the view lookup is made on the holder rather than on a
 * separate source view.
 */
package me.garsavio.ehr.tool.diets;

import android.content.Context;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

/**
 * The Processor for DietEditActivity
 */
public class DietEditActivity$$Processor<T extends DietEditActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T injectTarget, Context context) {
        return AppResources.LayoutRes2.activity_ehr_diet_form;
    }

    @Override
    protected void bindViewsInternal(final T holder) {
        holder.mViewPager = (android.support.v4.view.ViewPager) getView(holder,
                AppResources.Id.activity_ehr_diet_form_viewpager, holder.mViewPager);
    }
}
