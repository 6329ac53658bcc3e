/*
 * Screen where the user types a reason and submits it to cancel a phone service. The Submit
 * action-bar button sends a blocking PhoneCancelOperation for mServiceId, or shows a toast if the
 * text is empty. Back, from either the action bar or the system, shows a confirmation dialog while
 * text is present, and leaves at once when the field is empty or the dialog has been confirmed. A
 * successful request sets RESULT_OK and finishes.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.view.GarsavioActionBar;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr = "activity_phone_service_cancel")
public class PhoneServiceCancelActivity extends CYSupportNetworkActivity{
    @IntentArgs(key = "h18")
    protected String mServiceId;

    @ViewBinding(idStr = "ps_cancel_et_msg")
    protected EditText mEtMsg;

    /**
     * Set only by the dialog's confirm branch and never reset, so once it is confirmed every later
     * back press leaves without asking again.
     */
    private boolean mIsCancelOK = false;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        this.setTitle(getString(AppResourceIds.StringRes.phone_service_cancel_title));
        GarsavioActionBar actionBar = this.getCYSupportActionBar();
        actionBar.setNaviBtn(getResources().getString(AppResourceIds.StringRes.submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cancelMsg = mEtMsg.getText().toString();
                // The text is not trimmed, so a message made only of spaces passes this check and
                // is sent.
                if (!TextUtils.isEmpty(cancelMsg)) {
                    sendCancelOperation(cancelMsg);
                } else {
                    ToastManager.getInstance(getApplicationContext())
                            .showToast(AppResourceIds.StringRes.phone_service_cancel_empty_toast);
                }
            }
        });
        actionBar.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls showCancelDialog directly when text is present, and otherwise goes through
                // onBackPressed, which checks the text again and closes the screen.
                if (!TextUtils.isEmpty(mEtMsg.getText().toString()))
                    showCancelDialog();
                else
                    onBackPressed();
            }
        });
    }

    private void showCancelDialog() {
        CYAlertDialogFragment dialog = new CYAlertDialogFragment();
        dialog.setTitle(getString(AppResourceIds.StringRes.phone_service_cancel_dialog_title))
                .setButtons("确认退出", "取消");
        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only which == 1 sets the flag and goes back; any other button just closes the
                // dialog, leaving the draft in place.
                if (which == 1) {
                    mIsCancelOK = true;
                    // The flag is set first so that onBackPressed skips its own dialog branch;
                    // otherwise the same dialog would open again in a loop.
                    onBackPressed();
                }
            }
        });
        showDialog(dialog, "phone_service_cancel");
    }

    @Override
    public void onBackPressed() {
        // An empty message or an earlier confirmation lets the screen close; any typed text
        // without confirmation shows the dialog instead.
        if(TextUtils.isEmpty(mEtMsg.getText().toString()) || mIsCancelOK) {
            super.onBackPressed();
        } else {
            showCancelDialog();
        }
    }

    private void sendCancelOperation(String cancelMsg) {
        ToastFailureCallback callback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(
                    NetworkOperation op, NetworkOperation.OperationResult result) {
                PhoneServiceCancelActivity.this.showToast("取消成功");
                // RESULT_OK is set before finish, so a caller that started this screen for a
                // result receives it.
                PhoneServiceCancelActivity.this.setResult(RESULT_OK);
                PhoneServiceCancelActivity.this.finish();
            }
        };
        PhoneCancelOperation op = new PhoneCancelOperation(mServiceId, cancelMsg, callback);
        // Blocking send with the submitting text, so the request finishes before the user can act
        // again; failures are shown by ToastFailureCallback and leave the screen open.
        this.getScheduler().sendBlockOperation(this, op,
                this.getString(AppResourceIds.StringRes.submitting));
    }
}
