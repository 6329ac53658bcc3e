/*
 * Supplies the content layout for ProblemReviewActivity through the ActivityProcessor hook, so the
 * activity's screen is built from the refreshable-list layout resource.
 */
package me.garsavio.askdoc.DoctorService.ProblemReview;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ProblemReviewActivity$$Processor<T extends ProblemReviewActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T object, Context context) {
        return AppResourceIds.LayoutRes2.activity_refreshable_list_demo;
    }

}
