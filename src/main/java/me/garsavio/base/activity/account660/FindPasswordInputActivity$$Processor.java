/*
 * Connects FindPasswordInputActivity to its layout, views and extras. layoutResource supplies the
 * layout. bindViewsInternal attaches the two click handlers and fills phoneView.
 * parseExtrasInternal copies the "k1" extra into mFrom. The view ids and extra key match the
 * activity's annotations, so changing one side means changing the other.
 */
package me.garsavio.base.activity.account660;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FindPasswordInputActivity$$Processor<T extends FindPasswordInputActivity> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T t, Context context) {
    return AppResources.LayoutRes2.activity_find_password_input;
  }

  @Override
  protected void bindViewsInternal(final T activity) {
    View view;
    view = getView(activity, AppResources.IdRes2.find_password_btn_get_captcha, null);
    // When getView returns null, that button gets no click listener instead of throwing.
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          activity.onGetCaptchaClick(v);
        }
      });
    }
    view = getView(activity, AppResources.IdRes2.find_password_phone_unused, null);
    // The unused-phone link is handled the same way: no view, no listener.
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          activity.phoneNoMoreUsed(v);
        }
      });
    }
    activity.phoneView = (EditText)getView(activity, AppResources.IdRes2.find_password_et_phone, activity.phoneView);
  }

  @Override
  protected void parseExtrasInternal(T t, Bundle extras) {
    if (extras == null) {
      return;
    }
    // If "k1" is absent, mFrom keeps its current value, because that value is also the default.
    t.mFrom = extras.getString("k1", t.mFrom);
  }
}
