/*
 * Wires RegisterConfirmActivity to the activity_register layout, copies its two intent extras into
 * fields and binds the submit button and password field.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.widget.widget.EditTextDrawableRight;

public class RegisterConfirmActivity$$Processor<T extends RegisterConfirmActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_register;
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle bundle) {
        // With no extras bundle, both fields keep whatever values they already hold.
        if (bundle == null) {
            return;
        }

        // The current field value is the default, so a missing "k2" or activation-code key leaves
        // the field unchanged rather than setting it to null.
        activity.mUsername = bundle.getString("k2", activity.mUsername);

        activity.mActivateCode = bundle.getString(RegisterConfirmActivity.ARG_ACTIVATE_CODE, activity.mActivateCode);

    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View view;

        // Submit gets a listener only when the view is found.
        view = getView(activity, R.id.register_btn_submit, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickSubmit(v);
                }
            });
        }

        activity.mETPwd = (EditTextDrawableRight) getView(activity, R.id.register_et_pwd, activity.mETPwd);
    }
}
