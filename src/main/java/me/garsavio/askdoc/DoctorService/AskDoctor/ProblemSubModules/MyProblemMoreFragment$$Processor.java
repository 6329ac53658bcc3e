/*
 * Wires click listeners for MyProblemMoreFragment's bottom bar by finding five views by resource
 * name: analysis, thank-doctor, share, refund and ask-more. Each listener receives this processor
 * and the fragment. A view absent from the inflated layout is skipped, so a layout may carry any
 * subset of the five without failing.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules;

import android.view.View;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class MyProblemMoreFragment$$Processor<T extends MyProblemMoreFragment> extends V4FragmentProcessor<T> {
    @Override // me.garsavio.g7anno.processor.V4FragmentProcessor
    protected void bindViewsInternal(T component, View contentView) {
        View target = getView(contentView, "input_bottom_bar_tv_analysis", null);
        if (target != null) {
            target.setOnClickListener(new AnalysisClickListener(this, component));
        }
        View target2 = getView(contentView, "input_bottom_bar_tv_thank_doc", null);
        if (target2 != null) {
            target2.setOnClickListener(new ThankDocClickListener(this, component));
        }
        View target3 = getView(contentView, "input_bottom_bar_tv_share", null);
        if (target3 != null) {
            target3.setOnClickListener(new ShareClickListener(this, component));
        }
        View target4 = getView(contentView, "input_bottom_bar_tv_refund", null);
        if (target4 != null) {
            target4.setOnClickListener(new RefundClickListener(this, component));
        }
        View target5 = getView(contentView, "input_bottom_bar_tv_askmore", null);
        if (target5 != null) {
            target5.setOnClickListener(new AskMoreClickListener(this, component));
        }
    }
}
