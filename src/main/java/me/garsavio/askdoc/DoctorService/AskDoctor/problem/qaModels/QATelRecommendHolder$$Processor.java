/*
 * Binds QATelRecommendHolder's mContentView field to the TextView whose id is named in its
 * ViewBinding annotation.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

/**
 * G7AnnotationProcssor Generated Class
 * QATelRecommendHolder
 */
public class QATelRecommendHolder$$Processor<T extends QATelRecommendHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View view) {
        target.mContentView = (TextView) getView(view, AppResourceIds.IdRes2.myproblem_system_hint_textview, target.mContentView);
    }
}
