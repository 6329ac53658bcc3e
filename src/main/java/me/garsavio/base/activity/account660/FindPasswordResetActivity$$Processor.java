/*
 * Connects FindPasswordResetActivity to its layout, views and extras. bindViewsInternal sends the
 * start button to onStartClick and fills the two password fields. parseExtrasInternal reads "k1",
 * "g12" and "activation_num" into mFrom, mPhone and mActivationNum. These are the keys
 * FindPasswordVerifyActivity passes when it opens this screen.
 */
package me.garsavio.base.activity.account660;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FindPasswordResetActivity$$Processor<T extends FindPasswordResetActivity> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T t, Context context) {
    return AppResources.LayoutRes2.activity_find_password_reset;
  }

  @Override
  protected void bindViewsInternal(final T activity) {
    View view;
    view = getView(activity, AppResources.IdRes2.find_password_btn_start, null);
    // A missing start button is skipped, not treated as an error.
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          activity.onStartClick(v);
        }
      });
    }
    // Both password fields are assigned from getView, each with its current value as the third
    // argument.
    activity.mFirstPasswordView = (EditText)getView(activity, AppResources.IdRes2.find_password_et_first_password, activity.mFirstPasswordView);
    activity.mSecondPasswordView = (EditText)getView(activity, AppResources.IdRes2.find_password_et_second_password, activity.mSecondPasswordView);
  }

  @Override
  protected void parseExtrasInternal(T t, Bundle extras) {
    // Without extras, all three fields keep their current values.
    if (extras == null) {
      return;
    }
    t.mFrom = extras.getString("k1", t.mFrom);
    t.mPhone = extras.getString("g12", t.mPhone);
    t.mActivationNum = extras.getString("activation_num", t.mActivationNum);
  }
}
