/*
 * Screen where a user enters a phone number to ask for a password reset link. onSubmitPhone checks
 * that the number is present and valid, shows a dialog tagged submitting, then sends a
 * ForgetPasswordOperation through the activity's scheduler. The callback closes that dialog and
 * either finishes the screen after a success toast or shows the error text. The tag submitting is
 * shared by showDialog and both dismissDialog calls, so all three must stay in step.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.AccountUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ForgetPasswordOperation;

/**
 * Opened either by class or through the registered garsavio URL. The layout is found by its resource
 * name, which must match the name in the processor.
 */
@ContentView(idStr = "activity_find_pass")
@URLRegister(url = "garsavio://account/find_password/")
public class FindPasswordActivity extends CYSupportNetworkActivity {

    /**
     * Assigned by FindPasswordActivity$$Processor when views are bound, and read by onSubmitPhone
     * on each submit.
     */
    @ViewBinding(idStr = "findpass_edittext_phone")
    protected EditText mPhoneEdit;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.find_pass_title);
    }

    @ClickResponder(idStr = "findpass_button_submit")
    protected void onSubmitPhone(View v) {
        final String phoneStr = mPhoneEdit.getText().toString();
        // An empty field shows the username hint toast rather than the invalid-number message, and
        // no request is sent.
        if (TextUtils.isEmpty(phoneStr)) {
            showToast(R.string.login_username_hint);
            return;
        }

        if (!AccountUtils.isCellphoneValid(mPhoneEdit.getText().toString())) {
            showToast(R.string.register_username_err);
            return;
        }
        // The dialog is shown only after both checks pass, so an early return never leaves it
        // open.
        showDialog(R.string.submitting, "submitting");
        getScheduler().sendOperation(new ForgetPasswordOperation(phoneStr, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                showToast(R.string.pass_link_sent);
                dismissDialog("submitting");
                finish();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                dismissDialog("submitting");
                // On failure the screen stays open, so the user can correct the number and submit
                // again.
                showToast(error.toString());
            }
        }));
    }

    /**
     * requestCode, resultCode and data are not inspected. They are only passed on to the
     * superclass after finish has been requested.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity ends this screen with a success result
        setResult(Activity.RESULT_OK);
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
