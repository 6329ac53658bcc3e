/*
 * Shows the doctor's suggestion summary for one target type, looked up with n.getSuggestion. The
 * whole content view is hidden when there is no type or no suggestion. Rendering runs once when
 * the view is set up and again on each "suggestion_fetched" broadcast.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 每个分类页面的“医生建议”摘要的Fragment（用于显示建议摘要）
 */
@ContentView(id = R.layout.fragment_ehr_suggestion_summary)
public class EHRSuggestionSummaryFragment extends CYDoctorNetworkFragment {

	/**
	 * Argument key for the target type. EHRTargetFragment fills it from getTargetType, e.g.
	 * "glucose_manager".
	 */
	public static final String ARG_TARGET_TYPE = "target_type";

	@ViewBinding(id = R.id.ehr_target_iv_doc_avatar)
	private WebImageView mDocAvatarView;

	@ViewBinding(id = R.id.ehr_target_tv_suggestion_doc_name)
	private TextView mDocNameView;

	@ViewBinding(id = R.id.ehr_target_tv_suggestion_doc_hospital_clinic)
	private TextView mDocHospitalClinic;

	@ViewBinding(id = R.id.ehr_target_tv_suggestion)
	private TextView mSuggestionView;

	@IntentArgs(key = ARG_TARGET_TYPE)
	private String mTargetType;

	/**
	 * 本地缓存的suggestion数据
	 */
	h mSuggestion;

	/**
	 * Each call replaces mSuggestion and redraws every bound view, so repeated calls such as the
	 * broadcast's leave the view matching the latest lookup.
	 */
	private void getLocalSuggestionAndRender(Context context) {
		if (mTargetType == null) {
			mContentView.setVisibility(View.GONE);
		} else {
			mSuggestion = n.getSuggestion(context, mTargetType);

			if (mSuggestion == null) {
				mContentView.setVisibility(View.GONE);
			} else {
				mDocAvatarView.setImageURL(mSuggestion.doctorFigure, context);
				mDocNameView.setText(mSuggestion.doctorName);
				// Hospital and clinic are joined with no separator into one line.
				mDocHospitalClinic.setText(mSuggestion.doctorHospital + mSuggestion.doctorClinic);
				mSuggestionView.setText(mSuggestion.suggestionSummary.trim());

				mContentView.setOnClickListener(new p(this));

				// Visibility is set last, after every field is filled. GONE is used on both
				// no-data paths so the container takes no space.
				mContentView.setVisibility(View.VISIBLE);
			}
		}
	}

	@BroadcastResponder(action = "suggestion_fetched")
	private void onSuggestionFetched(Context context, Intent intent) {
		getLocalSuggestionAndRender(context);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);

		getLocalSuggestionAndRender(view.getContext());
	}

}
