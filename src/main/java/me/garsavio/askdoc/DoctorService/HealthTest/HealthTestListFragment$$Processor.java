/*
 * Supplies only HealthTestListFragment's layout resource; no view fields are bound.
 */
package me.garsavio.askdoc.DoctorService.HealthTest;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HealthTestListFragment$$Processor<T extends HealthTestListFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T healthTestListFragment, Context context) {
        return AppResourceIds.LayoutRes2.fragment_refreshable_listview_demo;
    }
}
