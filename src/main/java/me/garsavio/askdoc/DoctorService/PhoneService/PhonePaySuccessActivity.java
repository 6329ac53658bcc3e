/*
 * Shows the screen after a phone consultation is paid and routes the user onward according to the
 * phone type from the launch extras. The order id and phone type are filled in before
 * onContinueCreate runs, and every navigation branch reads them. Forward routes pass the order id
 * to the next order screen and then finish this activity. Back navigation, from either the action
 * bar or the system key, goes to the my-service screen instead of the previous activity.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskFamousActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.data.CommonResult;

@ContentView(idStr = "activity_phone_pay_success")
public class PhonePaySuccessActivity extends CYSupportNetworkActivity {

    @IntentArgs(key = "h14")
    protected String mOrderId;

    @IntentArgs(key = "arg_phone_type")
    protected String mPhoneType;

    @ViewBinding(idStr = "phone_pay_success_tip_1")
    protected TextView mTipView;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(AppResourceIds.StringRes2.phone_pay_success_title);
        this.initActionBar();
        // mTipView must already be bound at this point; for appointable types the default tip text
        // is replaced.
        if (PhoneOrderStatus.isCanAppoint(mPhoneType)) {
            mTipView.setText(AppResourceIds.StringRes2.phone_pay_success_tip1_for_appoint);
        }
    }

    private void initActionBar() {
        this.getCYSupportActionBar().setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backJump();
            }
        });

        // Famous-type orders get no navigation button. Every other type gets a button labelled by
        // phone_pay_success_pass, whose click action depends on whether the type is direct or
        // appoint; a type that is neither does nothing on click.
        if (PhoneOrderStatus.isFamous(mPhoneType)) {
            this.getCYSupportActionBar().showNaviBtn(false);
        } else {

            this.getCYSupportActionBar().setNaviBtn(this.getString(AppResourceIds.StringRes2.phone_pay_success_pass), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PhoneOrderStatus.isDirect(mPhoneType)) {
                        // Direct orders first send a PhoneDialModel request for this order. The
                        // waiting screen opens, and this one finishes, only when the returned
                        // CommonResult reports success.
                        PhoneDialModel model = new PhoneDialModel(mOrderId);
                        model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                            @Override
                            public void onModelStatusChanged(BaseModel model, int state, Exception exception) {
                                // 3: loaded successfully, 5: network error
                                if (state == 3 && model.getData() != null) {
                                    CommonResult result = (CommonResult) model.getData();
                                    if (result.success) {
                                        NV.o(PhonePaySuccessActivity.this, PhoneServiceWaitingActivity.class, "h14", mOrderId);
                                        finish();
                                    } else
                                        ToastManager.getInstance(PhonePaySuccessActivity.this.getApplicationContext()).showErrorMsg(result.errorMsg);
                                } else if (state == 5) {
                                    // A network failure shows an error toast with a null message.
                                    // Any state other than 3 or 5 is ignored.
                                    ToastManager.getInstance(PhonePaySuccessActivity.this.getApplicationContext()).showErrorMsg(null);
                                }
                            }
                        });
                        model.loadData();
                    } else if (PhoneOrderStatus.isAppoint(mPhoneType)) {
                        // Appoint orders go straight to the detail screen, which is passed the
                        // order id under h18 rather than h14.
                        NV.o(PhonePaySuccessActivity.this, PhoneServiceDetailActivity.class, "h18", mOrderId);
                        finish();
                    }
                }
            });
        }
    }

    @ClickResponder(idStr = "phone_pay_success_submit")
    protected void onSubmitClick(View view) {
        // Direct orders need a confirmation first; all other types go straight to the archive
        // screen.
        if (PhoneOrderStatus.isDirect(mPhoneType)) {
            showConfirmDialog();
        } else {
            goToAddArchives();
        }
    }

    private void showConfirmDialog() {
        this.showAlertDialog(this.getString(AppResourceIds.StringRes2.phone_pay_success_dialog_title),
                this.getString(AppResourceIds.StringRes2.phone_pay_success_dialog_content), 0,
                this.getString(AppResourceIds.StringRes2.phone_pay_success_dialog_confirm),
                null, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a click reported with which equal to 1 continues; any other button
                        // does nothing here.
                        if (which == 1) {
                            goToAddArchives();
                        }
                    }

                });
    }

    /**
     * Finishing right after opening StartAskFamousActivity removes this payment screen, so going
     * back from the next screen does not return here.
     */
    private void goToAddArchives() {
        NV.o(this, StartAskFamousActivity.class, "h18", mOrderId);
        PhonePaySuccessActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        backJump();
    }

    /**
     * Opens the my-service action with tab index 0 and finishes. Both the action-bar back button
     * and the system back key route here, so the default back behaviour is never used.
     */
    private void backJump() {
        NV.o(PhonePaySuccessActivity.this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index",
                             Integer.valueOf(0));
        PhonePaySuccessActivity.this.finish();
    }

}
