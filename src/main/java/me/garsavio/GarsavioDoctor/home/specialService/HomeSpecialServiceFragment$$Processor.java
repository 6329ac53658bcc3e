/*
 * Supplies the layout resource for the special-service fragment and copies three views from the
 * inflated source view into its fields, casting two of them to their declared widget types.
 */
package me.garsavio.GarsavioDoctor.home.specialService;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.widget.InsetGridView;

public class HomeSpecialServiceFragment$$Processor<T extends HomeSpecialServiceFragment> extends V4FragmentProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View source) {
        // Each lookup passes the field's current value as the last argument, and the casts must
        // match the widget classes in the layout, or binding fails with a ClassCastException.
        target.mRootView = getView(source, R.id.home_special_service_root_layout, target.mRootView);
        target.mBarCenterTitle = (TextView) getView(source, R.id.home_navigation_bar_center, target.mBarCenterTitle);
        target.mGridView = (InsetGridView) getView(source, R.id.home_special_service_grid_view, target.mGridView);
    }

    @Override
    protected int layoutResource(T target, Context context) {
        return R.layout.doc_home_special_service_layout;
    }
}
