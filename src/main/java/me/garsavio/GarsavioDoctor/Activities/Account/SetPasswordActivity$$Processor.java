/*
 * Connects SetPasswordActivity to the activity_set_password layout, binding the submit button to
 * onSubmitPassword and the password field to mPasswordEdit.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SetPasswordActivity$$Processor<T extends SetPasswordActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_set_password;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View view;

        // The submit listener is attached only when the lookup returns a view.
        view = getView(activity, R.id.setpassword_button_submit, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onSubmitPassword(v);
                }
            });
        }

        // The field's current value is passed as the lookup's third argument, and the result is
        // cast to EditText.
        activity.mPasswordEdit = (EditText) getView(activity, R.id.setpassword_textedit_pass, activity.mPasswordEdit);
    }

}
