/*
 * Connects FindPasswordVerifyActivity to its layout, views and extras. bindViewsInternal sends the
 * reset button to onResetBtnClick and fills the code field, the countdown and resend views, and
 * the title tip. parseExtrasInternal reads "k1" and "g12" into mFrom and mPhoneNum, the keys
 * FindPasswordInputActivity passes. The resend text gets no listener here; the activity sets one
 * itself in initView.
 */
package me.garsavio.base.activity.account660;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FindPasswordVerifyActivity$$Processor<T extends FindPasswordVerifyActivity> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T t, Context context) {
    return AppResources.LayoutRes2.activity_find_password_verify;
  }

  @Override
  protected void bindViewsInternal(final T activity) {
    View view;
    view = getView(activity, AppResources.IdRes2.find_password_btn_reset, null);
    // A missing reset button leaves no click handler instead of throwing.
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          activity.onResetBtnClick(v);
        }
      });
    }
    // The six views are assigned in no required order, each from getView with its current value as
    // the third argument.
    activity.mCaptchaView = (EditText)getView(activity, AppResources.IdRes2.find_password_et_captcha, activity.mCaptchaView);
    activity.mCountDown = (TextView)getView(activity, AppResources.IdRes2.find_password_count_down, activity.mCountDown);
    activity.mCountDownLayout = (LinearLayout)getView(activity, AppResources.IdRes2.find_password_count_down_layout, activity.mCountDownLayout);
    activity.mSendAgainLayout = (LinearLayout)getView(activity, AppResources.IdRes2.find_password_send_again_layout, activity.mSendAgainLayout);
    activity.mSendAgain = (TextView)getView(activity, AppResources.IdRes2.find_password_send_again, activity.mSendAgain);
    activity.mTitleTip = (TextView)getView(activity, AppResources.IdRes2.find_password_verify_tip_title, activity.mTitleTip);
  }

  @Override
  protected void parseExtrasInternal(T t, Bundle extras) {
    // Without extras, mPhoneNum stays null and initView then skips setting the tip text.
    if (extras == null) {
      return;
    }
    t.mFrom = extras.getString("k1", t.mFrom);
    t.mPhoneNum = extras.getString("g12", t.mPhoneNum);
  }
}
