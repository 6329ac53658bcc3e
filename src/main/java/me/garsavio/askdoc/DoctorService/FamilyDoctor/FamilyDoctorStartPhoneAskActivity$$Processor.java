/*
 * Supplies FamilyDoctorStartPhoneAskActivity's layout by looking up its resource ID by name at
 * runtime, and binds the confirm view's clicks to a ConfirmClickListener.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import android.content.Context;
import android.view.View;

import me.garsavio.g7anno.processor.ActivityProcessor;

@SuppressWarnings("unchecked")
public class FamilyDoctorStartPhoneAskActivity$$Processor <T extends FamilyDoctorStartPhoneAskActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context ctx) {
        int resId;
        // getIdentifier returns 0 when no layout of this name exists in the app package.
        resId = t.getResources().getIdentifier("activity_doctor_phone_pay_470", "layout", ctx.getPackageName());
        return resId;
    }

    @Override
    protected void bindViewsInternal(final T t) {
        View view = null;
    
        // bind click for method: onSubmitClicked
        view = getView(t, "phoneask_tv_confirm", null);
        // No listener is attached if the lookup finds no view.
        if (view != null) {
            view.setOnClickListener(new ConfirmClickListener(this, t));
        }
    }
    
}
