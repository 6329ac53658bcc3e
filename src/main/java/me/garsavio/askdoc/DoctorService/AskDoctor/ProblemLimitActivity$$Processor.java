/*
 * Wires ProblemLimitActivity to its layout. It binds the pay button's click to onPayBtnClicked,
 * assigns the header and subheader text views, returns the layout id, and copies three intent
 * extras into the activity's fields.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ProblemLimitActivity$$Processor<T extends ProblemLimitActivity> extends ActivityProcessor<T> {

	@Override
	protected void bindViewsInternal(final T activity) {
		View view = null;
		view = getView(activity, AppResourceIds.IdRes2.problem_limit_btn_pay_problem, null);
		// The listener is attached only when the lookup finds a view.
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					activity.onPayBtnClicked(v);
				}
			});
		}

		activity.headerView = (TextView) getView(activity, AppResourceIds.IdRes2.problem_limit_tv_header, activity.headerView);
		activity.subheaderView = (TextView) getView(activity, AppResourceIds.IdRes2.problem_limit_tv_subheader, activity.subheaderView);
	}

	@Override
	protected int layoutResource(final T activity, Context context) {
		return AppResourceIds.LayoutRes2.activity_problem_limit;
	}

	@Override
	protected void parseExtrasInternal(final T activity, Bundle bundle) {
		// With no extras, the fields keep their declared defaults: true, null and "".
		if (bundle == null) {
			return;
		}

		// These keys must match the @IntentArgs keys on the activity's fields. Bundle getters
		// return the current field value as the default when a key is absent.
		activity.mNeedBackToMyService = bundle.getBoolean("normal_flag_key", activity.mNeedBackToMyService);
		activity.mQueuedProblemId = bundle.getString("hp19", activity.mQueuedProblemId);
		activity.mSearchKey = bundle.getString("z7", activity.mSearchKey);
	}
}
