/*
 * Shows one emergency call record: the doctor who took it, clinic, phone, creation time and a
 * status line that includes refund amounts. The record comes either fully built in the intent or
 * as an id that is sent to a blocking query operation whose callback is built with this activity.
 * renderView fills the bound views from an EmergencyCall, the doctor area opens that doctor's
 * clinic home page, and finish() always sends the user on to the user center and the service
 * history tab.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.History.ServiceHisTabActivity;
import me.garsavio.askdoc.StringRes;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.WebImageView;
import me.garsavio.model.data.emergency.EmergencyCall;

@ContentView(idStr = "activity_emergencycall_detail")
public class EmergencyCallDetailActivity extends CYSupportNetworkActivity {
	/**
	 * Used only when no full record is passed; it then drives the query.
	 */
	@IntentArgs(key = "z0")
	private String mEmergencyId;

	/**
	 * When present, the screen renders from this object at once and skips the network query.
	 */
	@IntentArgs(key = "z13")
	EmergencyCall mEmergencyCall;

	@ViewBinding(idStr="emergencycall_iv_portrait")
	private WebImageView portriatView;
	@ViewBinding(idStr="emergencycall_tv_doc_name")
	private TextView docNameView;
	@ViewBinding(idStr="emergencycall_tv_doc_title")
	private TextView docTitleView;
	@ViewBinding(idStr="emergencycall_tv_hospital")
	private TextView hospitalView;
	@ViewBinding(idStr="emergencycall_tv_clinic")
	private TextView clinicView;
	@ViewBinding(idStr="emergencycall_tv_time")
	private TextView timeView;
	@ViewBinding(idStr="emergencycall_tv_phone")
	private TextView phoneView;
	@ViewBinding(idStr="emergencycall_tv_status")
	private TextView statusView;
	@ViewBinding(idStr="emergencycall_layout_doc")
	private ViewGroup docLayout;
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		this.setTitle("快捷电话");

		// With a passed record, its id is copied into mEmergencyId so both fields agree before
		// rendering.
		if (mEmergencyCall != null) {
			mEmergencyId = mEmergencyCall.id;
			this.renderView(mEmergencyCall);
		} else {
			final EmergencyCallDetailActivity activity = this;
			EmergencyCallDetailOperation cb = new EmergencyCallDetailOperation(this, activity);
			EmergencyCallQueryOperation op = new EmergencyCallQueryOperation(mEmergencyId, cb);

			// A blocking operation, so the user waits on this screen until the query callback
			// runs.
			this.getScheduler().sendBlockOperation(this, op);
		}
	}

	@ClickResponder(idStr="emergencycall_layout_doc")
	private void onDoctorClicked(View v) {
		// Dereferences mEmergencyCall.doctor directly; the doctor layout is only visible when
		// renderView saw a non-null doctor.
		NV.o(this, ClinicDoctorHomeActivity.class,
				"f4", this.mEmergencyCall.doctor.mDoctorId,
				"f5", this.mEmergencyCall.doctor.mDoctorName);
	}

	/**
	 * Sets clinic, phone and time through formatted string resources, then the doctor block and
	 * the status text.
	 */
	final void renderView(EmergencyCall detail) {

		this.clinicView.setText(this.getString(StringRes.emergency_call_detail_clinic, detail.clinicName));
		this.phoneView.setText(this.getString(StringRes.emergency_call_detail_phone, detail.cellphone));
		this.timeView.setText(this.getString(StringRes.emergency_call_detail_time, detail.createTime));

		// Without a doctor the whole doctor area is hidden, not left empty.
		if (detail.doctor != null) {
			this.docLayout.setVisibility(View.VISIBLE);
			this.portriatView.setImageURL(detail.doctor.mAvatar, this);
			this.docNameView.setText(detail.doctor.mDoctorName);
			this.docTitleView.setText(detail.doctor.mDoctorTitle);
			this.hospitalView.setText(detail.doctor.mHospital);
		} else {
			this.docLayout.setVisibility(View.GONE);
		}

		// Only statuses "r" and "c" set the status text; any other status leaves statusView as the
		// layout defines it.
		if ("r".equals(detail.status)) {
			if (detail.servicePrice == 0) {
				this.statusView.setText(String.format("无医生回应，已退款%d元", detail.price));
			} else {
				// The refund is price minus servicePrice: with a price of 15 and a servicePrice of
				// 5, the text shows a refund of 10 and a payment of 5.
				this.statusView.setText(String.format("医生回应后未通话，退款%d元，支付%d元", detail.price - detail.servicePrice, detail.servicePrice));
			}
		} else if ("c".equals(detail.status)) {
			this.statusView.setText(this.getString(StringRes.emergency_call_detail_complete));
		}
	}

	@Override
	public void finish() {
		// Every close, including the back button, opens the user center action and then the
		// history tab with "f0" set to "p" before the activity finishes.
		NV.o(this, "me.garsavio.GarsavioIntent.ACTION_USERCENTER");
		NV.o(this, ServiceHisTabActivity.class, "f0", "p");
		super.finish();
	}
}
