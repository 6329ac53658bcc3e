/*
 * Sets up VerifyPassWordActivity for activity_verify_password. Click listeners on the confirm
 * button and on the forget-password text call onClickConfirmPwd and onClickForgetPwd, and the
 * password input and confirm button are stored in the activity's fields. No launch extras are
 * read.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class VerifyPassWordActivity$$Processor<T extends VerifyPassWordActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T injectee, Context context) {
        return R.layout.activity_verify_password;
    }

    @Override
    protected void bindViewsInternal(final T target) {
        View view = null;
        view = getView(target, R.id.verify_pwd_btn_confirm, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    target.onClickConfirmPwd(v);
                }
            });
        }
        view = getView(target, R.id.verify_pwd_textview_findpass, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    target.onClickForgetPwd(v);
                }
            });
        }
        target.mPwdET = (EditText)getView(target, R.id.verify_pwd_edittext, target.mPwdET);
        // The confirm button is looked up twice, once for its listener and once for the mConfirm
        // field, just as the lookups above pair with the handlers.
        target.mConfirm = (Button)getView(target, R.id.verify_pwd_btn_confirm, target.mConfirm);
    }

}
