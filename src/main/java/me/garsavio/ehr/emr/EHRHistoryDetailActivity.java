/*
 * Shows one record's medical history, fetched from the server for the id held in mEhrId. When
 * onContinueCreate runs, it sets the title and sends a blocking MedicalHistoryRequest that
 * displays a loading string. The success callback then picks one of two renderings: a centered
 * message when the returned MedicalHistory is empty, or an inflated layout whose five text views
 * show its five history fields. mEhrId must already hold the id when the request is built, so it
 * has to be set before onContinueCreate.
 */
package me.garsavio.ehr.emr;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;

@LoginRequired
public class EHRHistoryDetailActivity extends CYSupportNetworkActivity {

	/**
	 * Not private, so the processor class in this package can assign it from the "uid" extra.
	 */
	@IntentArgs(key = "uid")
	protected int mEhrId;

	/**
	 * These five views are assigned only in renderMedicalHistoryView and stay null when the empty
	 * view is shown instead.
	 */
	private TextView mPresentView;
	private TextView mPastView;
	private TextView mFamilyView;
	private TextView mAllergicView;
	private TextView mInfectiousView;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		this.setTitle("健康史");

		this.fetchMedicalHistory();
	}

	/*
	 * 从服务器获取数据
	 */
	private void fetchMedicalHistory() {
		ToastFailureCallback callback = new ToastFailureCallback(this) {

			@Override
			public void operationExecutedSuccess(NetworkOperation op,
					NetworkOperation.OperationResult result) {
				super.operationExecutedSuccess(op, result);

				// The cast holds because MedicalHistoryRequest.prepareResultObject supplies a
				// MedicalHistory as the result object.
				MedicalHistory medicalHistory = (MedicalHistory) result
						.getData();
				if (medicalHistory.isEmpty()) {
					EHRHistoryDetailActivity.this.renderEmptyView();
				} else {
					EHRHistoryDetailActivity.this
							.renderMedicalHistoryView(medicalHistory);
				}

			}

		};

		MedicalHistoryRequest request = new MedicalHistoryRequest(mEhrId,
				callback);
		String loadingText = this
				.getString(AppResources.StringRes2.loading);
		this.getScheduler().sendBlockOperation(this, request, loadingText);
	}

	/*
	 * 无数据时界面
	 */
	private void renderEmptyView() {
		TextView label = new TextView(this);
		label.setText("晴空健康的用户，将由私人医生为您建档");
		label.setTextColor(this.getResources().getColor(AppResources.ColorIds.text_gray));
		label.setGravity(Gravity.CENTER);

		// The label is added on top of the existing content, filling it in both directions so that
		// the CENTER gravity places the text in the middle of the screen.
		this.addContentView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	/*
	 * 正常显示界面
	 */
	private void renderMedicalHistoryView(MedicalHistory medicalHistory) {

		// It is inflated with no parent, so the size comes from the layout params given to
		// addContentView below.
		View contentView = this.getLayoutInflater().inflate(AppResources.LayoutRes2.activity_ehr_history_detail, null);
		this.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// findViewById works only after the inflated layout has been added as content.
		mPresentView = (TextView) this.findViewById(AppResources.Id.ehr_history_detail_tv_present);
		mPastView = (TextView) this.findViewById(AppResources.Id.ehr_history_detail_tv_past);
		mFamilyView = (TextView) this.findViewById(AppResources.Id.ehr_history_detail_tv_family);
		mAllergicView = (TextView) this.findViewById(AppResources.Id.ehr_history_detail_tv_allergic);
		mInfectiousView = (TextView) this.findViewById(AppResources.Id.ehr_history_detail_tv_infectious);

		// Each history field goes to its own view: present illness, past, family, allergic and
		// infectious.
		mPresentView.setText(medicalHistory.presentIllness);
		mPastView.setText(medicalHistory.pastHistory);
		mFamilyView.setText(medicalHistory.familyHistory);
		mAllergicView.setText(medicalHistory.allergicHistory);
		mInfectiousView.setText(medicalHistory.infectiousHistory);
	}

}
