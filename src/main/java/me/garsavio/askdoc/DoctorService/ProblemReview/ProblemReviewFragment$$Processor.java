/*
 * Tells the fragment processor which list layout ProblemReviewFragment uses, and copies the
 * problem id out of its argument bundle.
 */
package me.garsavio.askdoc.DoctorService.ProblemReview;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class ProblemReviewFragment$$Processor<T extends ProblemReviewFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T object, Context context) {
        return AppResourceIds.LayoutRes2.fragment_data_list_model;
    }

    @Override
    protected void parseExtrasInternal(T object, Bundle bundle) {
        if (null == bundle) {
            return;
        }
        // Keeps the field's current value when key "f1" is absent, and a null bundle leaves it
        // unchanged as well.
        object.mProblemId = bundle.getString("f1", object.mProblemId);
    }

}
