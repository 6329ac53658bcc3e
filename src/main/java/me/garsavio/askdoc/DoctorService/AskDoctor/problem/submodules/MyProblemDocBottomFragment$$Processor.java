/*
 * Supplies fragment_myproblem_doc_bottom as the layout resource for MyProblemDocBottomFragment and
 * its subclasses, through the V4FragmentProcessor it extends.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class MyProblemDocBottomFragment$$Processor<T extends MyProblemDocBottomFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T module, Context context) {
        return AppResourceIds.LayoutRes2.fragment_myproblem_doc_bottom;
    }

}
