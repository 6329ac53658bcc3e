/*
 * Wires RegisterActivity to its layout: it supplies the activity_register_input layout, connects
 * three clickable views to the activity's handlers and fills the phone field. Each click view is
 * looked up with a null fallback and gets a listener only when the lookup returns a view.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class RegisterActivity$$Processor<T extends RegisterActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_register_input;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View view;

        // The login view routes to onLoginClick, which RegisterActivity declares by the string id
        // "login".
        view = getView(activity, R.id.login, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onLoginClick(v);
                }
            });
        }

        view = getView(activity, R.id.register_bottom_hint_protocol, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickProtocol(v);
                }
            });
        }

        view = getView(activity, R.id.register_btn_get_captcha, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickRegister(v);
                }
            });
        }

        // Unlike the click targets, the phone field's lookup passes the field's current value as
        // the third argument, and the result is cast to EditText.
        activity.mUsernameEdit = (EditText) getView(activity, R.id.register_et_phone, activity.mUsernameEdit);
    }

}
