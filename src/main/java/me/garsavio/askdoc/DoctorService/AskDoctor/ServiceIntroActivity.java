/*
 * Shows a doctor's service introduction in one fragment and a purchase panel in another, leaving
 * the service type and whether the service is open to subclasses. The doctor detail comes from the
 * intent when present. Otherwise loadData fetches it, showing a loading view that offers a retry
 * on failure. Each successful load leads to refreshViews, which hands the detail to the intro
 * fragment and replaces the purchase fragment with a new one. A login change triggers the same
 * reload.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.ServicePay.ClinicDoctorPayFragment;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

/**
 * 服务介绍
 *
 */
@ContentView(idStr = "activity_service_intro")
public abstract class ServiceIntroActivity extends CYSupportNetworkActivity {
	protected ServiceIntroFragment mIntroFragment;
	protected ClinicDoctorPayFragment mPayFragment;

	@IntentArgs(key="f4")
	protected String mDoctorId;
	@IntentArgs(key="f5")
	protected String mDoctorName;

	@IntentArgs(key="clinic_doc_detail")
	protected ClinicDoctorDetail mDoctorDetail;

	protected abstract String getServiceType();
	protected abstract boolean isServiceOpen();
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		// Retrying from the error view repeats the whole detail request.
		getLoadingFragment().setCallback(new GarsavioLoadingFragment.RetryCallback() {
			@Override
			public void onRetryClicked() {
				loadData();
			}
		});

		// The intro fragment is created before any load can finish, because refreshViews passes
		// the detail to it.
		mIntroFragment = new ServiceIntroFragment();

		Bundle args = new Bundle(2);
		args.putString("f4", mDoctorId);
		args.putString("arg_service_type", getServiceType());
		mIntroFragment.setArguments(args);

		// commitAllowingStateLoss lets the transaction go through even after the activity state
		// was saved, accepting that it may be lost on restore.
		getSupportFragmentManager().beginTransaction().replace(
				AppResourceIds.IdRes2.refreshablelist_layout_fragment_container, mIntroFragment).commitAllowingStateLoss();

		if (mDoctorDetail == null) {
			loadData();
		} else {
			refreshViews();
		}
	}

	protected void loadData() {
		getLoadingFragment().showLoading();

        // For doctor id d and no special service the path is
        // /api/v4/doctor/d/detail?from_special_service=0; a subclass returning true from
        // isFromSpecialService sends 1.
        String detailUrl = String.format("/api/v4/doctor/%s/detail?from_special_service=%s", mDoctorId, isFromSpecialService() ? "1": "0");
		ObjectRequestOperation op = new ObjectRequestOperation(detailUrl, ClinicDoctorDetail.class, new NetworkOperation.OperationCallback() {

			@Override
			public void operationExecutedSuccess(NetworkOperation op,
					NetworkOperation.OperationResult result) {
				// A success without data is handled exactly like a network failure, so the user
				// sees the retry view instead of empty content.
				if (result == null || result.getData() == null) {
					operationExecutedFailed(op, null);
				} else {
					getLoadingFragment().hide();
					mDoctorDetail = (ClinicDoctorDetail)result.getData();
					refreshViews();
				}
			}
					

			@Override
			public void operationExecutedFailed(NetworkOperation op, Exception error) {
				getLoadingFragment().showError(getString(AppResourceIds.StringRes2.listview_load_data_failed_and_retry),
						AppResourceIds.DrawableRes2.icon_load_error);
			}
		});
		op.sendOperation(getScheduler());
	}

	@BroadcastResponder(action = "login_changed")
	protected void onLoginChanged(Context context, Intent intent) {
		// login state changed, must reload whole data
		loadData();
	}

	/**
	 * Subclasses override this to change the query flag sent by loadData; the default is false.
	 */
	protected boolean isFromSpecialService() {
        return false;
    }

	protected boolean isFromReCheckup() {
		return false;
	}

	/**
	 * Needs mDoctorDetail already set; it runs after the intent supplied it or after a successful
	 * load.
	 */
	protected void refreshViews() {
		mIntroFragment.setDoctorDetail(mDoctorDetail);

		// A new pay fragment is built on every refresh, so it reflects the latest detail and the
		// current open state.
		mPayFragment = getPayFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(AppResourceIds.IdRes2.activity_service_intro_fl_purchase, mPayFragment).commitAllowingStateLoss();
	}

	/**
	 * Overridable factory for the purchase panel; the default passes the detail, the service type
	 * and the open flag.
	 */
	protected ClinicDoctorPayFragment getPayFragment() {
		return ClinicDoctorPayFragment.newInstance(mDoctorDetail, getServiceType(), isServiceOpen());
	}
}
