/*
 * Supplies the row-list layout that the V4FragmentProcessor base uses for a
 * LimitedBuyDocListFragment, ignoring the object and context it is given.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class LimitedBuyDocListFragment$$Processor<T extends LimitedBuyDocListFragment> extends V4FragmentProcessor<T> {

@Override
    protected int layoutResource(T object, Context context) {
        return AppResourceIds.LayoutRes2.fragment_refreshable_listview_demo;
    }
}
