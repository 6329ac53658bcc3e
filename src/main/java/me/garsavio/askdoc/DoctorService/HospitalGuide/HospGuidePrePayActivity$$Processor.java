/*
 * Binds HospGuidePrePayActivity to its layout. It supplies the layout id, looks up each view and
 * the image-upload fragment by id and stores them in the activity's fields, wires the pay button
 * and the gender field to the activity's click handlers, and copies the doctor detail and the
 * per-day price out of the launch extras. The activity uses these fields without null checks, so
 * every id here must exist in the layout.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.UploadImageGridViewFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class HospGuidePrePayActivity$$Processor<T extends HospGuidePrePayActivity> extends ActivityProcessor<T> {

	@Override
	protected int layoutResource(T activity, Context context) {
		// Same layout the activity names in its ContentView annotation.
		return AppResourceIds.LayoutRes2.activity_hospital_guide_prepay;
	}

	@Override
	protected void bindViewsInternal(final T activity) {
		View retryValue_hosp_Guide_prepay_bt_goto_pay = getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_bt_goto_pay, null);
		// The listener is attached only when the view is found, so a missing id skips the wiring
		// instead of throwing.
		if (retryValue_hosp_Guide_prepay_bt_goto_pay != null) {
			retryValue_hosp_Guide_prepay_bt_goto_pay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					activity.onClickgotoPay(view);

				}

			});
		}

		// The gender field is clickable here and is also bound to mTVGender below; the click opens
		// the activity's choice dialog.
		View retryValue_hosp_guide_prepay_tv_gender = getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_tv_gender, null);
		if (retryValue_hosp_guide_prepay_tv_gender != null) {
			retryValue_hosp_guide_prepay_tv_gender.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					activity.onClickGender(view);

				}

			});
		}

		// Each cast must match the widget type in the layout, or a ClassCastException is thrown
		// while binding.
		activity.mRIVPortrait = (RoundedImageView) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_riv_portrait, activity.mRIVPortrait);
		activity.mTVDocName = (TextView) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_doctor_name, activity.mTVDocName);
		activity.mTVPrice = (TextView) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_price, activity.mTVPrice);
		activity.mTVTips = (TextView) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_pay_min_tip, activity.mTVTips);
		activity.mTVIntro = (TextView) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_intro, activity.mTVIntro);
		activity.mETName = (EditText) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_et_name, activity.mETName);
		activity.mTVGender = (TextView) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_tv_gender, activity.mTVGender);
		activity.mETPhone = (EditText) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_et_phone, activity.mETPhone);
		activity.mETHospitalName = (EditText) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_et_hospital_name, activity.mETHospitalName);
		activity.mETClinicName = (EditText) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_et_clinic_name, activity.mETClinicName);
		activity.mETBedNo = (EditText) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_et_bedno, activity.mETBedNo);
		activity.mETDiagnosis = (EditText) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_et_diagnosis_result, activity.mETDiagnosis);
		activity.mETContent = (EditText) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_et_content, activity.mETContent);
		// The upload grid is a fragment, not a view, so it is looked up through getV4Fragment
		// instead of getView.
		activity.mUploadFragment = (UploadImageGridViewFragment) getV4Fragment(activity, AppResourceIds.IdRes2.hosp_guide_prepay_fragment_upload_image, activity.mUploadFragment);
		activity.mTVMaxPayTitle = (TextView) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_tv_service_max, activity.mTVMaxPayTitle);
		activity.mTVPayDays = (TextView) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_tv_pay_days, activity.mTVPayDays);
		activity.mTVPayCost = (TextView) getView(activity, AppResourceIds.IdRes2.hosp_guide_prepay_tv_total_cost, activity.mTVPayCost);
	}

	@Override
	protected void parseExtrasInternal(final T activity, Bundle bundle) {
		// With no extras, mDoctorDetail stays null and mServicePirce keeps its default of 0.
		if (bundle == null) {
			return;
		}
		// Assigned only when the key is present, so a missing key does not clear an existing
		// value.
		if (bundle.containsKey("clinic_doc_detail")) {
			activity.mDoctorDetail = (ClinicDoctorDetail) bundle.get("clinic_doc_detail");
		}
		// The field's current value is the default, so a missing "g9" key keeps 0 and the cost
		// shown is 0 for any day count.
		activity.mServicePirce = bundle.getDouble("g9", activity.mServicePirce);

	}

}
