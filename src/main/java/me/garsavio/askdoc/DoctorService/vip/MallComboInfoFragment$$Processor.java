/*
 * Wires MallComboInfoFragment's annotations: returns the fragment_mall_combo_info layout and binds
 * the mall_combo_info_layout container that the fragment fills with combo entries.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class MallComboInfoFragment$$Processor<T extends MallComboInfoFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.fragment_mall_combo_info;
    }

    @Override
    protected void bindViewsInternal(T t, View view) {
        // Unlike the activity processors, the lookup runs against the inflated root view that is
        // passed in.
        t.mLinearLayout = (LinearLayout) getView(view, AppResourceIds.IdRes2.mall_combo_info_layout, t.mLinearLayout);
    }
}
