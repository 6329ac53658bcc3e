/*
 * Keeps the user on this screen until the stored PIN is entered: a PinCodeInput checks each
 * submitted code with PinCodeManager and returns RESULT_OK on a match. A forgot-PIN link opens a
 * confirmation dialog; confirming it logs the user out, clears the PIN and hands NV.or the code 21
 * with the login action. onActivityResult then either moves on to PIN management or finishes and
 * goes home. Back does not leave the screen but shows the device home screen instead.
 */
package me.garsavio.base.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.AppResources;
import me.garsavio.base.view.PinCodeInput;
import me.garsavio.model.datamanager.PinCodeManager;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.ChatPushHelper;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

/**
 * 校验pincode
 */
@URLRegister(url = "garsavio://account/checkpin/")
public class CheckPinActivity extends CYSupportActivity {

    private PinCodeInput inputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes2.activity_check_pin);
        setTitle(getString(AppResources.StringRes2.local_pwd));
        inputView = new PinCodeInput(CheckPinActivity.this, new PinCodeInput.OnPinSubmitListener() {

            @Override
            public void onInputPin(String pinCode) {
                // A wrong PIN clears the typed digits and swaps the hint to the error text, so the
                // user can try again on the same screen.
                if (PinCodeManager.checkPinCode(pinCode)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    inputView.reset();
                    inputView.setHint(AppResources.StringRes2.pin_code_err);
                }
            }
        });

        inputView.setHint(AppResources.StringRes2.input_pin_code);

        View forgetPinView = findViewById(AppResources.IdRes2.forget_pin);
        forgetPinView.setVisibility(View.VISIBLE);
        forgetPinView.findViewById(AppResources.IdRes2.forget_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
                dialog.setMessage(getString(AppResources.StringRes2.forget_pin_code_msg)).
                        setButtons(getString(AppResources.StringRes2.forget_pin_code_msg_confirm), getString(AppResources.StringRes2.cancel)).
                        setOnButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int pos) {
                                // Only the listener's position 1 performs the reset; any other
                                // position just closes the dialog. The PIN is set to null after
                                // logging out and before the login request with code 21 is made.
                                if (pos == 1) {
                                    logout();
                                    PinCodeManager.setPinCode(CheckPinActivity.this, null);
                                    NV.or(CheckPinActivity.this, 21, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
                                }
                                dialog.dismiss();
                            }
                        });
                dialog.show(getSupportFragmentManager(), "");
            }
        });
    }


    /**
     * Ends the session in three steps: the User logout, cancelling chat push, and a local
     * "login_out" broadcast for in-app receivers registered with LocalBroadcastManager.
     */
    private void logout() {
        User.getUser(getApplicationContext()).logout();
        ChatPushHelper.cancel();
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("login_out"));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 21 comes from the forgot-PIN flow, and a RESULT_OK for it leads on to PIN
        // management with code 36. Every other outcome, such as a cancelled login or any result
        // for code 36, finishes this screen and goes home.
        if (requestCode == 21 && resultCode == RESULT_OK) {
            NV.or(this, 36, "me.garsavio.GarsavioIntent.ACTION_MANAGE_PINCODE");
        } else {
            jumpToHome();
        }
    }

    @Override
    protected boolean needCheckPinCode() {
        return false;
    }

    private void jumpToHome() {
        finish();
        NV.of(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, "me.garsavio.GarsavioIntent.ACTION_HOME");
    }

    @Override
    public void onBackPressed() {
        // Back does not call super here; it starts the launcher home intent in a new task, so this
        // activity stays in place instead of finishing.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }
}
