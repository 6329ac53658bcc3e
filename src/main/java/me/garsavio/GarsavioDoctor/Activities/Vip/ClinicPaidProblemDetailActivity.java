/*
 * Adds an in-chat payment step to the clinic problem detail screen. onCreate appends a
 * PaymentHelper to the chat list. For auto-submit problems, applyProblemDetail copies the price,
 * pay info, doctor and clinic ids into the helper and shows the pay panel while the chat holds
 * only its base rows. As the helper's listener, hasUserInput opens the payment screen for the
 * stored fee, and the payment result reloads the problem detail.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Adapters.AnswerAdapter;
import me.garsavio.GarsavioDoctor.Adapters.PaymentListener;
import me.garsavio.GarsavioDoctor.Network.WebOperations.ProblemDetail;
import me.garsavio.GarsavioDoctor.Utility.ActivityNavigator;

public class ClinicPaidProblemDetailActivity extends ClinicProblemDetailActivity implements PaymentListener {
    private me.garsavio.GarsavioDoctor.Adapters.PaymentHelper payment;
	private int paymentFee;

	@Override
	protected final void onNetworkError(String reason) {
		super.onNetworkError(reason);
	}

	@Override
	protected final void applyProblemDetail(ProblemDetail problemDetail) {
		super.applyProblemDetail(problemDetail);
		if (this.autoSubmit) {

			// The fee is kept so hasUserInput can pass it later; it stays 0 until a detail with
			// autoSubmit arrives.
			this.paymentFee = problemDetail.price;
            this.payment.setPrice(this.paymentFee);
            this.payment.setPayInfo(problemDetail.payInfo);
            this.payment.setDoctorId(problemDetail.doctorId);
			this.chatAdapter.setDoctorInfo(problemDetail.doctorName);
            this.payment.setNew(this.isNew);
            this.payment.setClinicId(this.clinicId);

            // A count equal to the base count means no answer rows yet, so the pay panel appears
            // only then.
            if (this.chatAdapter.getCount() == AnswerAdapter.getBaseCount()) {
                this.payment.showPayPanel();
            }
		}
	}

	@Override
	public final void hasUserInput() {
		ActivityNavigator.startPayment(this, this.problemId, this.paymentFee, "AppendPayment");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 105) {
			// this result needs no handling here
		} else if (requestCode == 13331) {
            // The detail reloads when the pay status is still the 0 set in onCreate or the payment
            // screen returned RESULT_OK; otherwise the result is ignored.
            if (this.payment.getPayStatus() == 0 || resultCode == Activity.RESULT_OK) {
                ActivityNavigator.hideProgress(this);
                this.loadProblemDetail();
            }
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Created after super.onCreate so that chatListAdapter exists when the helper is added to
        // it.
        this.payment = new me.garsavio.GarsavioDoctor.Adapters.PaymentHelper(this);
        this.payment.setPayStatus(0);
        this.payment.setListener(this);

        this.chatListAdapter.addAdapter(this.payment);
	}
}
