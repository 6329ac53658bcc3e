/*
 * Binds QASystemAskCardHolder's single mContentView field to the LinearLayout whose id is named in
 * its ViewBinding annotation.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

/**
 * G7AnnotationProcssor Generated Class
 * QASystemAskCardHolder
 */
public class QASystemAskCardHolder$$Processor<T extends QASystemAskCardHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View view) {
        target.mContentView = (LinearLayout) getView(view, AppResourceIds.IdRes2.problem_ask_card_content, target.mContentView);
    }
}
