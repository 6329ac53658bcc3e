/*
 * Supplies the layout resource that the fragment processor inflates for
 * DocListVolunteerGraphFragment.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class DocListVolunteerGraphFragment$$Processor<T extends DocListVolunteerGraphFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.fragment_refreshable_listview_demo;
    }
}
