/*
 * Supplies FeedbackFragment's layout by name at run time and binds its feedback row and title into
 * the fragment's annotated fields. The fields are assigned directly from the same package, so they
 * cannot be private.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class FeedbackFragment$$Processor<T extends FeedbackFragment> extends V4FragmentProcessor<T> {
    @Override // me.garsavio.g7anno.processor.V4FragmentProcessor
    protected int layoutResource(T component, Context ctx) {
        // getIdentifier returns 0 when no layout of that name exists in the app's package.
        return component.getResources().getIdentifier("frag_problem_feedback", "layout", ctx.getPackageName());
    }

    @Override // me.garsavio.g7anno.processor.V4FragmentProcessor
    protected void bindViewsInternal(T component, View contentView) {
        component.mLLFeedBack = (LinearLayout) getView(contentView, "frag_feedback_layout", component.mLLFeedBack);
        component.mTVTitle = (TextView) getView(contentView, "frag_feedback_tv_title", component.mTVTitle);
    }
}
