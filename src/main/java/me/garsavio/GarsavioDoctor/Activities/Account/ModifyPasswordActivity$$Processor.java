/*
 * Binds ModifyPasswordActivity to activity_modify_password. Clicks on the save button go to save,
 * and the three password fields and the save button itself are assigned from the layout.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ModifyPasswordActivity$$Processor<T extends ModifyPasswordActivity> extends ActivityProcessor<T> {
  @Override
  protected void bindViewsInternal(final T activity) {
    View view;
    // The save button id is looked up twice: once here to attach its click listener, and once
    // below to fill mSaveButton.
    view = getView(activity, R.id.modifypassword_button_save, null);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          activity.save(view);
        }
      });
    }
    // Each cast fixes the view type. A view with these ids that is not a TextView, or a Button for
    // the last one, throws ClassCastException here.
    activity.mPasswordView = (android.widget.TextView) getView(activity, R.id.modifypassword_edittext_psw, (android.widget.TextView) activity.mPasswordView);
    activity.mNewPasswordView = (android.widget.TextView) getView(activity, R.id.modifypassword_edittext_new_psw, (android.widget.TextView) activity.mNewPasswordView);
    activity.mConfirmPasswordView = (android.widget.TextView) getView(activity, R.id.modifypassword_edittext_confirm_psw, (android.widget.TextView) activity.mConfirmPasswordView);
    activity.mSaveButton = (android.widget.Button) getView(activity, R.id.modifypassword_button_save, (android.widget.Button) activity.mSaveButton);
  }

  @Override
  protected int layoutResource(T activity, Context context) {
    return R.layout.activity_modify_password;
  }
}
