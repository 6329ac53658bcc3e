/*
 * Supplies the layout for SeeDoctorFragment: layoutResource returns the shared refreshable list
 * view layout for any instance or context.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class SeeDoctorFragment$$Processor<T extends SeeDoctorFragment>
        extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T object, Context context) {
        return AppResourceIds.LayoutRes2.fragment_refreshable_listview_demo;
    }
}
