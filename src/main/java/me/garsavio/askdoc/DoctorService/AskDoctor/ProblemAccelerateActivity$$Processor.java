/*
 * Binds a click on the problem view to the activity's handler, reads the problem id extra, and
 * supplies the accelerate-problem layout.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ProblemAccelerateActivity$$Processor<T extends ProblemAccelerateActivity>
        extends ActivityProcessor<T> {

    @Override
    protected void bindViewsInternal(final T target) {
        // A null fallback is passed, and the listener is attached only when the view is found, so
        // a layout without this id simply has no click handling.
        View view = getView(target, AppResourceIds.IdRes2.problemaccelerate_view, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    target.onViewProblemClicked(clickedView);
                }
            });
        }
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // If "f1" is absent, mProblemId keeps its current value, which is null for a new activity.
        target.mProblemId = bundle.getString("f1", target.mProblemId);
    }

    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_problem_accelerate;
    }
}
