/*
 * Books a paid phone consultation with a family doctor. Tapping confirm first runs the time
 * fragment's pre-check. If that passes, it shows a confirmation dialog with the doctor name and
 * chosen time, whose buttons go to the listener `t`. `sendSubmitOperation` posts the doctor id,
 * the call time and the phone number in a blocking request handled by `u`.
 */
package me.garsavio.GarsavioDoctor.Modules.AskDoctor.FamilyDoctor;

import android.os.Bundle;
import android.view.View;

import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.Dialog.PaymentResultDialogFragment;
import me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.Ask.DoctorPhoneAskPayActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

public class FamilyDoctorStartPhoneAskActivity 
				extends DoctorPhoneAskPayActivity{
	/**
	 * The time is sent with seconds added: date "D" and time "09:30" become "D 09:30:00". The
	 * result dialog, set to 1500 ms, is passed to the callback `u`.
	 */
	final void sendSubmitOperation() {
	      final PaymentResultDialogFragment resultDialog = new PaymentResultDialogFragment();
	      resultDialog.setDuration(1500L);
	      String methodURL = "/api/v5/family_doctor/inquiry/create";
	      String sendDatetime = mSelectTimeFragment.getDate() + " " + mSelectTimeFragment.getTime() + ":00";
	      et sendOrderRequest = new et(methodURL, w.class,
	              new String[]{"doctor_id", mDoctorId, "inquiry_time", sendDatetime, "tel_no", mSelectTimeFragment.getPhoneNum()},
	              G7HttpMethod.POST, new u(this, this, resultDialog));

	      getScheduler().sendBlockOperation(FamilyDoctorStartPhoneAskActivity.this, sendOrderRequest, "正在提交");
	}
	
	@ClickResponder(idStr={"phoneask_tv_confirm"})
	protected void onSubmitClicked(View v){
		// No dialog is shown unless the pre-check passes.
		if (this.mSelectTimeFragment.preCheckPayment()) {
			final AlertDialogFragment dialog = new AlertDialogFragment();
			dialog.setTitle(this.getString(R.string.family_doc_confirm_dialog_title));
			String date = this.mSelectTimeFragment.getDate()
					+ " " + this.mSelectTimeFragment.getTime();
			dialog.setMessage(getString(R.string.family_doc_confirm_dialog_content,
					this.mDoctorName,date));
			dialog.setButtons(this.getString(R.string.family_doc_confirm_dialog_confirm), this.getString(R.string.cancel));
			dialog.setOnButtonClickListener(new t(this, dialog));
			showDialog(dialog,"confirm_dialog");
		}
	}
    
	/**
	 * Makes the confirm button visible, after the parent's setup has run.
	 */
	@Override
	public void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		this.findViewById(R.id.phoneask_tv_confirm).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Left empty, so the parent's balance query does not run for this flow.
	 */
	@Override
	protected void queryBalance() {
	}
}
