/*
 * Shows or removes a doctor-review tip inside a container given by the caller whenever a problem
 * detail event arrives. init registers a controller that holds the container id and the bus. Each
 * event looks the tip up by id, so repeated events update the one view instead of adding more. A
 * tap on the tip posts a SecondOpinion action on the bus.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.model.ProblemDetail;

public class ReviewTipsController {
	
	public static void init(int containerId, EventBus eventBus) {
		eventBus.register(new ReviewTipsController(eventBus, containerId));
	}

	private EventBus mEventBus;
	private int mContainerId;

	public ReviewTipsController(EventBus eventBus, int containerId) {
		mEventBus = eventBus;
		mContainerId = containerId;
	}

	public void onEventMainThread(ProblemDetailEvent event) {
		Activity activity = event.activity;
		ViewGroup container = (ViewGroup)activity.findViewById(mContainerId);
		// Nothing happens if the activity has no view with the container id.
		if(container == null) return;

		TextView tvReview = (TextView)container.findViewById(AppResourceIds.IdRes2.myproblem_tv_review_tips);

		ProblemDetail.FloatDetail floatInfo = ProblemDetail.FloatDetail.getDetail(event.problemDetail, "doctor_review");
		// The tip exists only while the detail carries a doctor_review float entry. The layout is
		// inflated into the container the first time, and its text is reset with the
		// reviewed-doctor count on every event.
		if(floatInfo != null) {
			if(tvReview == null) {
				activity.getLayoutInflater().inflate(AppResourceIds.LayoutRes2.layout_myproblem_review_tips, container);
				tvReview = (TextView)container.findViewById(AppResourceIds.IdRes2.myproblem_tv_review_tips);
				tvReview.setId(AppResourceIds.IdRes2.myproblem_tv_review_tips);
				tvReview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mEventBus.post(new ProblemExtensions.ActionEvent(ProblemExtensions.ActionType.SecondOpinion));
					}
				});
			}
			tvReview.setText(activity.getString(AppResourceIds.StringRes2.problem_review_num, floatInfo.mDoctorReviewedNum));
		} else {
			if(tvReview != null) {
				container.removeView(tvReview);
			}
		}
	}
}
