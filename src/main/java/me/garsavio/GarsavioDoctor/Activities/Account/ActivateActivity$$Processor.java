/*
 * Wires ActivateActivity to its layout. It reports activity_register_verify as the content layout,
 * attaches click listeners that forward to the activity's onClickRegister, onClickTerms and
 * onResendCode, fills the activity's view fields, and copies intent extras into mType and mPhone.
 * The resource ids and extra keys match the @ContentView, @ClickResponder, @ViewBinding and
 * @IntentArgs annotations declared on ActivateActivity.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ActivateActivity$$Processor<T extends ActivateActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context mContext) {
        return R.layout.activity_register_verify;
    }

    protected void bindViewsInternal(final T activity) {

        View view;

        view = getView(activity, R.id.register_btn_register, null);
        // A listener is attached only when the lookup yields a non-null view, so a layout without
        // this id leaves the handler unbound instead of throwing.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onClickRegister(view);
                }

            });
        }

        view = getView(activity, R.id.register_textView_terms, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onClickTerms(view);
                }

            });
        }

        view = getView(activity, R.id.register_password_send_again, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onResendCode(view);
                }

            });
        }


        // --- 在这里绑定所有的activity的views

        activity.mTitle = (TextView) getView(activity, R.id.login_verify_tip_title, activity.mTitle);
        activity.mCodeEdit = (EditText) getView(activity, R.id.register_et_captcha, activity.mCodeEdit);
        activity.mCountDownLayout = getView(activity, R.id.register_count_down_layout, activity.mCountDownLayout);
        activity.mCountDownView = (TextView) getView(activity, R.id.register_count_down, activity.mCountDownView);
        activity.mSendAgainLayout = getView(activity, R.id.register_send_again_layout, activity.mSendAgainLayout);
        // mSubmit is the same register button that got the onClickRegister listener above, and
        // ActivateActivity.hideRegistText later casts it to TextView to relabel it.
        activity.mSubmit = getView(activity, R.id.register_btn_register, activity.mSubmit);
        activity.mRegisterTermLayout = getView(activity, R.id.register_term, activity.mRegisterTermLayout);
    }

    protected void parseExtrasInternal(T activity, Bundle bundle) {

        // With no extras the fields keep their initial values, and each getter falls back to the
        // current field value, so a missing "z4" leaves mType at TYPE_FOR_REGISTER (0).
        if (bundle == null) return;

        activity.mType = (int)bundle.getInt("z4", activity.mType);
        activity.mPhone = (String)bundle.getString("z1", activity.mPhone);
    }

}
