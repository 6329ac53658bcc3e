/*
 * Supplies the layout for MineProblemDetailActivity361 by looking up a layout resource by name at
 * runtime, in this app's package.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class MineProblemDetailActivity361$$Processor<T extends MineProblemDetailActivity361> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return t.getResources().getIdentifier("activity_my_problem_detail_361", "layout", context.getPackageName());
    }
}
