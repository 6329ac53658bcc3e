/*
 * Supplies the activity framework with this screen's layout, looked up by the name
 * activity_refreshable_list_40 in the app's package at runtime.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class ProblemDetailActivity361$$Processor<T extends ProblemDetailActivity361> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context){
        return t.getResources().getIdentifier("activity_refreshable_list_40","layout",context.getPackageName());
    }
}
