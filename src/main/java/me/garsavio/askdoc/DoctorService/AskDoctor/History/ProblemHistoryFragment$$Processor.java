/*
 * Supplies the layout for ProblemHistoryFragment: layoutResource returns the
 * fragment_data_list_model layout for any instance or context.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class ProblemHistoryFragment$$Processor<T extends ProblemHistoryFragment>
        extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T object, Context context) {
        return AppResourceIds.LayoutRes2.fragment_data_list_model;
    }
}
