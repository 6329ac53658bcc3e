/*
 * Binds ModifyPhoneActivity to activity_modify_phone. Clicks on the confirm button go to
 * onClickConfirm, newPhoneNumET is taken from the layout, and mToken is restored from a bundle
 * under ARG_TOKEN.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ModifyPhoneActivity$$Processor<T extends ModifyPhoneActivity> extends ActivityProcessor<T> {
  @Override
  protected void bindViewsInternal(final T activity) {
    View view;
    view = getView(activity, R.id.btn_new_phone_confirm, null);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          activity.onClickConfirm(view);
        }
      });
    }
    // onClickConfirm reads this field on every click to get the number to submit.
    activity.newPhoneNumET = (android.widget.EditText) getView(activity, R.id.edittext_new_phone, (android.widget.EditText) activity.newPhoneNumET);
  }

  @Override
  protected void parseExtrasInternal(T activity, android.os.Bundle savedInstanceState) {
    // A null bundle leaves mToken unchanged. Otherwise, a missing ARG_TOKEN key keeps the current
    // value as the default.
    if(savedInstanceState == null) { return; }
    activity.mToken = savedInstanceState.getString("ARG_TOKEN", activity.mToken);
  }

  @Override
  protected int layoutResource(T activity, Context context) {
    return R.layout.activity_modify_phone;
  }
}
