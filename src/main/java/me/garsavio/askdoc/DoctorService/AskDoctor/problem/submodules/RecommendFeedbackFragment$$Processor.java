/*
 * Supplies the layout resource for RecommendFeedbackFragment and sends clicks on its ask-doctor
 * and solved text views to onClickFeedback, which tells them apart by view id. A button that is
 * missing from the layout gets no listener.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.content.Context;
import android.view.View;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class RecommendFeedbackFragment$$Processor<T extends RecommendFeedbackFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
        // Returns the same layout named by the fragment's ContentView annotation, whatever
        // fragment or context is passed in.
        return AppResourceIds.LayoutRes2.layout_myproblem_recommend_feedback;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View contentView) {
        View container;
        container = getView(contentView, AppResourceIds.IdRes2.myproblem_recommend_tv_ask_doctor, null);
        if (container != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onClickFeedback(v);
                }
            });
        }
        View container2 = getView(contentView, AppResourceIds.IdRes2.myproblem_recommend_tv_solved, null);
        if (container2 != null) {
            container2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onClickFeedback(v);
                }
            });
        }
    }
}
