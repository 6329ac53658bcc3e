/*
 * Supplies IntroduceActivity's layout and binds its pager and index container from the same ids
 * named in the ViewBinding annotations on those fields.
 */
package me.garsavio.base.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class IntroduceActivity$$Processor<T extends IntroduceActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResources.LayoutRes2.activity_introduce;
    }

    @Override
    protected void bindViewsInternal(T activity) {
        // initIntroducePage uses both fields directly, so they must be non-null by the time it
        // runs.
        activity.mIndexPager = (ViewPager) getView(activity, AppResources.IdRes2.index_pager, activity.mIndexPager);
        activity.mContainer = (LinearLayout) getView(activity, AppResources.IdRes2.index_container, activity.mContainer);
    }
}
