/*
 * Sets up VerifyNewPhoneActivity for its layout. It reads the phone number from the launch extras,
 * supplies the layout resource, and attaches click listeners on the confirm button and the
 * send-again layout that call the activity's submit and resend handlers. It then stores the tip,
 * code input and countdown views in the activity's fields.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class VerifyNewPhoneActivity$$Processor<T extends VerifyNewPhoneActivity> extends ActivityProcessor<T> {
    @Override
    protected void parseExtrasInternal(T t, Bundle arguments) {
        // With no extras bundle the phone field keeps its current value, and getString's default
        // does the same when the key is absent.
        if (arguments == null)
            return;
        t.mPhone = arguments.getString("g12", t.mPhone);
    }

    @Override
    protected int layoutResource(T injectee, Context context) {
        return R.layout.activity_verify_new_phone;
    }

    @Override
    protected void bindViewsInternal(final T target) {
        View view = null;
        view = getView(target, R.id.verify_confirm_btn, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    target.onSubmitVerifyCode(v);
                }
            });
        }
        // The send-again layout is looked up twice: here to attach the resend listener, and again
        // below to fill mSendAgainLayout, which the activity swaps in and out against the
        // countdown layout.
        view = getView(target, R.id.verify_send_again_layout, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    target.onClickReSendCode(v);
                }
            });
        }
        target.mTitleTip = (TextView)getView(target, R.id.verify_tip_title_tv, target.mTitleTip);
        target.mVerifyCodeET = (EditText)getView(target, R.id.verify_code_et, target.mVerifyCodeET);
        target.mCountDownLayout = getView(target, R.id.verify_count_down_layout, target.mCountDownLayout);
        target.mCountDownView = (TextView)getView(target, R.id.verify_count_down, target.mCountDownView);
        target.mSendAgainLayout = getView(target, R.id.verify_send_again_layout, target.mSendAgainLayout);
    }

}
