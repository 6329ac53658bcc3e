/*
 * Adapts the shared service introduction screen to clinic registration. It takes the doctor id
 * from the query of a link that opened it, treats the service as open only when a registration
 * price is present and not negative, and shows the doctor's name in the title. The name comes from
 * the extras or, failing that, from the loaded doctor detail.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ServiceIntroActivity;

public class AddRegDocHomeActivity extends ServiceIntroActivity {

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		if (!TextUtils.isEmpty(mDoctorName)) {
			setTitle(getString(AppResourceIds.StringRes2.add_reg_title, mDoctorName));
		}
	}
	
	@Override
	protected void parseExtras() {
		// The parent reads its extras first, so a doctor_id in the link replaces whatever
		// mDoctorId it set.
		super.parseExtras();
		Uri uri = this.getIntent().getData();
		if (uri != null) {
			mDoctorId = uri.getQueryParameter("doctor_id");
			// Written back into the intent under "f4", the same key the doctor list uses to pass
			// the doctor id.
			getIntent().putExtra("f4", mDoctorId);
		}
	}
	
	@Override
	protected boolean isServiceOpen() {
		// A price of 0 counts as open and -1 as closed; mDoctorDetail must already be loaded.
		return (mDoctorDetail.mAddRegService == null || mDoctorDetail.mAddRegService.mPrice < 0 ? false : true);
	}
	
	@Override
	protected void refreshViews() {
		super.refreshViews();
		
		// Only used when no name arrived with the launch, so a title set in onContinueCreate is
		// not replaced.
		if (TextUtils.isEmpty(mDoctorName) && mDoctorDetail != null
				&& !TextUtils.isEmpty(mDoctorDetail.mDoctorName)) {
			setTitle(getString(AppResourceIds.StringRes2.add_reg_title, mDoctorDetail.mDoctorName));
		}
	}

	@Override
	protected String getServiceType() {
		return "register_apply";
	}
	
}
