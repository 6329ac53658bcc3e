/*
 * Wires ProblemRefundDetailActivity to its layout. It binds two click handlers, assigns eight view
 * fields, returns the layout id, and copies three intent extras into the activity's fields.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ProblemRefundDetailActivity$$Processor<T extends ProblemRefundDetailActivity> extends ActivityProcessor<T> {

	@Override
	protected void bindViewsInternal(final T activity) {
		View view = null;
		// Each listener is attached only when its lookup finds a view.
		view = getView(activity, AppResourceIds.IdRes2.doc_refund_tv_check_more, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					activity.onClickViewCheckMore(v);
				}
			});
		}
		// This id is also assigned to mTVAsk below, so one view is both the ask button and the
		// text that shows the selection price.
		view = getView(activity, AppResourceIds.IdRes2.act_pro_refund_tv_ask, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					activity.onClickToAsk(v);
				}
			});
		}

		// Each field is cast to the widget type the layout is expected to hold for that id.
		activity.mRlHeaderContainer = (RelativeLayout) getView(activity, AppResourceIds.IdRes2.doc_refund_rl_header_container, activity.mRlHeaderContainer);
		activity.mTvSuccessTitle = (TextView) getView(activity, AppResourceIds.IdRes2.doc_refund_iv_success_title, activity.mTvSuccessTitle);
		activity.mTvSuccessDesc = (TextView) getView(activity, AppResourceIds.IdRes2.doc_refund_iv_success_desc, activity.mTvSuccessDesc);
		activity.mLlNoDocs = (LinearLayout) getView(activity, AppResourceIds.IdRes2.doc_refund_ll_no_docs, activity.mLlNoDocs);
		activity.mLlHaveDocs = (LinearLayout) getView(activity, AppResourceIds.IdRes2.doc_refund_ll_have_docs, activity.mLlHaveDocs);
		activity.mLLDoctors = (LinearLayout) getView(activity, AppResourceIds.IdRes2.act_pro_refund_ll_doctors, activity.mLLDoctors);
		activity.mTVAsk = (TextView) getView(activity, AppResourceIds.IdRes2.act_pro_refund_tv_ask, activity.mTVAsk);
		activity.mLVDoctors = (ListView) getView(activity, AppResourceIds.IdRes2.act_pro_refund_lv_doctorlist, activity.mLVDoctors);
	}

    @Override
    protected int layoutResource(final T activity, Context context) {
    	return AppResourceIds.LayoutRes2.activity_problem_refund_detail;
    }

	@Override
	protected void parseExtrasInternal(final T activity, Bundle bundle) {
		// With no extras, the two flags stay false and mProblemId stays null.
		if (bundle == null) {
			return;
		}

		// These keys must match the @IntentArgs keys on the activity's fields. A missing key keeps
		// the field's current value.
		activity.mProblemId = bundle.getString("f1", activity.mProblemId);
		activity.mIsFromProblemDetail = bundle.getBoolean("Args.ARG_FROM_PROBLEM_DETAIL", activity.mIsFromProblemDetail);
		activity.mIsUpgradeType = bundle.getBoolean("ARG_UPGRADE_TYPE", activity.mIsUpgradeType);
	}
}
