/*
 * Supplies the layout for MyProblemDocBottomFragment by looking up the layout named
 * "fragment_myproblem_doc_bottom" in the app's package at run time.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules;

import android.content.Context;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class MyProblemDocBottomFragment$$Processor<T extends MyProblemDocBottomFragment> extends V4FragmentProcessor<T> {
    @Override // me.garsavio.g7anno.processor.V4FragmentProcessor
    protected int layoutResource(T component, Context ctx) {
        // getIdentifier resolves by name and type within the context's package, and returns 0 when
        // no layout of that name exists.
        return component.getResources().getIdentifier("fragment_myproblem_doc_bottom", "layout", ctx.getPackageName());
    }
}
