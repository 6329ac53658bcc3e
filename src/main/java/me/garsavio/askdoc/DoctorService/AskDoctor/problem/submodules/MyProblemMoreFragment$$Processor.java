/*
 * Binds the input_bottom_bar_layout_more view of the inflated layout to
 * MyProblemMoreFragment.mLLContent; onCreateView runs this through ProcessorLookup before
 * refreshView uses the field.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class MyProblemMoreFragment$$Processor<T extends MyProblemMoreFragment> extends V4FragmentProcessor<T>{

    @Override
    protected void bindViewsInternal(T target, View sourceView) {
        target.mLLContent = (LinearLayout) getView(sourceView, R.id.input_bottom_bar_layout_more, target.mLLContent);
    }
}
