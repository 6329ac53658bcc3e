/*
 * Family-doctor screen for booking a phone consultation, reusing the parent's phone-ask page
 * without the balance query. The confirm button asks the user to confirm the doctor and chosen
 * slot in a dialog. sendSubmitOperation posts the doctor ID, slot and phone number to the
 * inquiry-create API, and the reply is parsed into AddPhoneAskResult.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import android.os.Bundle;
import android.view.View;

import me.garsavio.askdoc.DoctorService.AskDoctor.DoctorPhoneAskPayActivity;
import me.garsavio.askdoc.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.weboperations.ApiOperation;
import me.garsavio.payment.dialog.PaymentResultDialogFragment;
import me.garsavio.widget.dialog.AlertDialogFragment;

public class FamilyDoctorStartPhoneAskActivity extends DoctorPhoneAskPayActivity {

    /**
     * Overrides the parent's hook with an empty body, so no balance request is made here.
     */
    @Override
    protected void queryBalance() {
        // 此页面不查询余额
    }

    @Override
    public void onContinueCreate(Bundle paramBundle) {
        super.onContinueCreate(paramBundle);

        // Runs after super.onContinueCreate so that the layout and its views already exist when
        // the button is shown.
        findViewById(R.id.phoneask_tv_confirm).setVisibility(View.VISIBLE);
    }

    @ClickResponder(idStr = "phoneask_tv_confirm")
    protected void onSubmitClicked(View view) {

        // Stops here, with no dialog shown, when the time fragment's payment pre-check fails.
        if (!mSelectTimeFragment.preCheckPayment()) {
            return;
        }

        AlertDialogFragment dlg = new AlertDialogFragment();
        dlg.setTitle(getString(R.string.family_doc_confirm_dialog_title));
        // Joins the date and time with a space; the dialog shows this text next to mDoctorName.
        String dateTime = (mSelectTimeFragment.getDate() + " " + mSelectTimeFragment.getTime());
        dlg.setMessage(getString(R.string.family_doc_confirm_dialog_content, mDoctorName, dateTime));
        dlg.setButtons(getString(R.string.family_doc_confirm_dialog_confirm), getString(R.string.cancel));
        dlg.setOnButtonClickListener(new ConfirmDialogListener(this, dlg));
        showDialog(dlg, "confirm_dialog");
    }

    /*
     * 发请求 
     */
    final void sendSubmitOperation() {
        PaymentResultDialogFragment resultDlg = new PaymentResultDialogFragment();
        resultDlg.setDuration(1500l);

        // Alternating key/value pairs. The inquiry time gets ":00" appended, so a time of "14:30"
        // is sent as "14:30:00".
        String[] params = {"doctor_id", mDoctorId,
                "inquiry_time", (mSelectTimeFragment.getDate() + " " + mSelectTimeFragment.getTime()) + ":00",
                "tel_no", mSelectTimeFragment.getPhoneNum()};
        ApiOperation operation = new ApiOperation("/api/v5/family_doctor/inquiry/create", AddPhoneAskResult.class, params, HttpMethod.POST, new SubmitPhoneAskCallback(this, this, resultDlg));
        // A blocking operation, shown with a "submitting" progress text while the POST runs.
        getScheduler().sendBlockOperation(this, operation, "正在提交");
    }

    /**
     * Reply of the inquiry-create call, holding the success flag, the new problem ID and any error
     * message.
     */
    public static class AddPhoneAskResult extends JSONableObject {
        @JSONDict(key = "error_msg")
        public String mErrorMsg;
        @JSONDict(key = "problem_id")
        public String mProblemId;
        @JSONDict(key = "success")
        public boolean mSucc;
    }
}
