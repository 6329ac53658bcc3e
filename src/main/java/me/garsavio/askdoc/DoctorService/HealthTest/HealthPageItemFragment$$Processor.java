/*
 * Supplies HealthPageItemFragment's layout and fills its six view fields by looking up each id in
 * the inflated view. The fields are protected, so this class can assign them from the same
 * package. The fragment's initView reads these fields, so it depends on this binding having run
 * first.
 */
package me.garsavio.askdoc.DoctorService.HealthTest;

import android.content.Context;
import android.view.View;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HealthPageItemFragment$$Processor<T extends HealthPageItemFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
        // Matches the fragment's @ContentView idStr, fragment_health_page_item.
        return AppResourceIds.LayoutRes2.fragment_health_page_item;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View view) {
        fragment.mFirstLayout = (android.widget.RelativeLayout) getView(view, AppResourceIds.IdRes2.first_layout, fragment.mFirstLayout);
        fragment.mFirstImageView = (me.garsavio.base.image.WebImageView) getView(view, AppResourceIds.IdRes2.first_image, fragment.mFirstImageView);
        fragment.mFirstTitleTV = (android.widget.TextView) getView(view, AppResourceIds.IdRes2.first_title, fragment.mFirstTitleTV);
        fragment.mSecondLayout = (android.widget.RelativeLayout) getView(view, AppResourceIds.IdRes2.second_layout, fragment.mSecondLayout);
        fragment.mSecondImageView = (me.garsavio.base.image.WebImageView) getView(view, AppResourceIds.IdRes2.second_image, fragment.mSecondImageView);
        fragment.mSecondTitleTV = (android.widget.TextView) getView(view, AppResourceIds.IdRes2.second_title, fragment.mSecondTitleTV);
    }
}
