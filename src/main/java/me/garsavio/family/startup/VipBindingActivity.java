/*
 * Screen where the user enters a VIP card number to bind it. The action-bar button starts the bind
 * request while a progress dialog is shown. A successful bind then fetches the family-doctor card
 * info, stores its status on the User, opens VipBoundActivity and closes this screen. Both
 * callbacks dismiss the shared progress dialog field.
 */
package me.garsavio.family.startup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.base.view.GarsavioActionBar;
import me.garsavio.family.AppResources;
import me.garsavio.family.purchase.FamilyDoctorCardInfo;
import me.garsavio.family.purchase.VipTypeListOperation;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.user.User;

@ContentView(idStr = "activity_bind_vip")
public class VipBindingActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "bind_vip_et_input_card")
    EditText mVipInput;

    private ProgressDialogFragment mProgressDialogFragment;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResources.StringRes2.vip_binding);
        setActionBarFunctions();
    }

    /**
     * Without an action bar there is nowhere to put the finish button, so the screen has no way to
     * start binding.
     */
    private void setActionBarFunctions() {
        GarsavioActionBar actionBar = getCYSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setNaviBtn(getString(AppResources.StringRes2.finish), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBind();
            }
        });
        actionBar.showNaviBtn(true);
    }

    private void gotoBind() {
        String input = mVipInput.getText().toString().trim();
        // The input is trimmed first, so a card number made only of spaces counts as empty and no
        // request is sent.
        if (TextUtils.isEmpty(input)) {
            showToast(AppResources.StringRes2.vip_no_input_error);
            return;
        }
        //初始化界面,监听数据
        mProgressDialogFragment = new ProgressDialogFragment();
        mProgressDialogFragment.setTitle(getString(AppResources.StringRes2.binding_vip));
        showDialog(mProgressDialogFragment, "");
        VipBindRequest bindRequest = new VipBindRequest(input, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // A null result or null data is handled as a connection failure by calling the
                // failure branch with a null exception.
                if (result != null && result.getData() != null) {
                    VipBindInfo info = (VipBindInfo) result.getData();
                    // On a reported bind failure, a toast appears only when the server gave an
                    // error message; otherwise the dialog just closes.
                    if (info.isSuccess) {
                        requestUserInfo();
                    } else {
                        if (!TextUtils.isEmpty(info.errorMsg)) {
                            showToast(info.errorMsg);
                        }
                    }
                    // This dismisses the dialog even after requestUserInfo has been started, and
                    // requestUserInfo's success handler dismisses it again.
                    if (mProgressDialogFragment != null) {
                        mProgressDialogFragment.dismiss();
                    }
                } else {
                    operationExecutedFailed(op, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                mProgressDialogFragment.dismiss();
                showToast(AppResources.StringRes2.vip_bind_not_connect_error);
            }
        });
        getScheduler().sendOperation(bindRequest);
    }

    /**
     * Runs only after a successful bind. It loads the card info to update the user's service
     * status before moving on, and it closes this screen on both success and failure.
     */
    private void requestUserInfo() {
        ToastFailureCallback callback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                mProgressDialogFragment.dismiss();
                FamilyDoctorCardInfo info = (FamilyDoctorCardInfo) result.getData();
                // With no card data, the status falls back to "to_select_doctor", so the bound
                // screen's routing sends the user toward choosing a doctor.
                if (info != null) {
                    User user = User.getUser(getApplicationContext());
                    user.setServiceStatus(info.status);
                } else {
                    User user = User.getUser(getApplicationContext());
                    user.setServiceStatus("to_select_doctor");
                }
                NV.o(VipBindingActivity.this, VipBoundActivity.class);
                finish();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                showToast(AppResources.StringRes2.vip_bind_not_connect_error);
                finish();
            }
        };
        VipTypeListOperation vipTypeOp = new VipTypeListOperation(callback);
        getScheduler().sendBlockOperation(this, vipTypeOp, null);
    }
}
