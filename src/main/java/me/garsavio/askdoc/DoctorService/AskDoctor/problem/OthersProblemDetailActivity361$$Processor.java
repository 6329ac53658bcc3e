/*
 * Supplies the activity's layout, view bindings and intent extras, finding each resource by its
 * string name in the app package at runtime. The layout, the submit button's click listener, the
 * bottom layout field and the two extras all go through this class before the activity uses them.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class OthersProblemDetailActivity361$$Processor<T extends OthersProblemDetailActivity361> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T inst, Context c) {
        // getIdentifier returns 0 when the package has no layout of that name.
        return inst.getResources().getIdentifier("activity_others_problem_detail", "layout", c.getPackageName());
    }

    @Override
    protected void bindViewsInternal(T receiver) {
        View view = null;
        view = getView(receiver, "searchresult_button_submit_problem", view);
        // The click listener is attached only when the button exists in the inflated layout.
        if (view != null) {
            view.setOnClickListener(new e(this, receiver));
        }
        receiver.mRLAskDoctor = (RelativeLayout)getView(receiver, "searchresult_layout_bottom", receiver.mRLAskDoctor);
    }

    @Override
    protected void parseExtrasInternal(T receiver, Bundle extras) {
        if (extras != null) {
            // Each read uses the field's current value as its default, so an absent key leaves
            // mSymptomName as it was and mFromSearch false.
            receiver.mSymptomName = extras.getString("z1", receiver.mSymptomName);
            receiver.mFromSearch = extras.getBoolean("k1", receiver.mFromSearch);
        }
    }
}
