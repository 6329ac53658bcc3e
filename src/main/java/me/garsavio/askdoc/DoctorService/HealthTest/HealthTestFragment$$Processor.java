/*
 * Supplies HealthTestFragment's layout and binds its views. It finds the title view and routes its
 * clicks to onTitleClick, matching the @ClickResponder id. Then it assigns the pager and dot
 * fields that updateView uses.
 */
package me.garsavio.askdoc.DoctorService.HealthTest;

import android.content.Context;
import android.view.View;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HealthTestFragment$$Processor<T extends HealthTestFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
        return AppResourceIds.LayoutRes2.fragment_health_test;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View view) {
        View onTitleClickView = getView(view, AppResourceIds.IdRes2.health_test_title_tv, null);
        // If the title view is missing, no click handler is set and binding goes on.
        if (onTitleClickView != null) onTitleClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onTitleClick(v);
            }
        });
        fragment.mViewPager = (android.support.v4.view.ViewPager) getView(view, AppResourceIds.IdRes2.health_test_viewpager, fragment.mViewPager);
        fragment.mBannerDotView = (me.garsavio.widget.widget.GuideDotView) getView(view, AppResourceIds.IdRes2.doc_service_view_guide_dot, fragment.mBannerDotView);
    }
}
