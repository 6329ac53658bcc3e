/*
 * Shows the rating screen for an emergency call and submits the user's comment and star ratings
 * for that call. When the submit button is pressed, the screen builds a request that carries the
 * call id from the launching intent, the three star values, the comment text and a shared
 * callback. It then hands the request to the scheduler as a blocking operation with a "submitting"
 * message. After the result comes back, the data it carries decides whether a follow prompt for
 * the doctor is shown.
 */
package me.garsavio.GarsavioDoctor.Modules.EmergencyCall;

import android.view.View;

import me.garsavio.GarsavioDoctor.Activities.UserCenter.ProblemAssessActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.l.aj;
import me.garsavio.GarsavioDoctor.l.al;
import me.garsavio.g7anno.annotation.IntentArgs;

public class EmergencyCallAssessActivity extends ProblemAssessActivity {

	@IntentArgs(key = "z0")
	private String mCallId;
	
	protected aj mSubmitCallback = new b_2(this);
	
	private void submitEmergencyCallComment() {
		String comment = mCommentText.getText().toString();
		int generalRating = (int)mGeneralRatingBar.getRating();
		// A general rating of zero means no star was chosen, so the user gets a toast and nothing
		// is sent.
		if (generalRating == 0) {
			showToast(R.string.problemcomment_empty_star);
		} else {
			me.garsavio.GarsavioDoctor.Modules.EmergencyCall.b.c_2 request = new me.garsavio.GarsavioDoctor.Modules.EmergencyCall.b.c_2(mCallId, 
					(int)mGeneralRatingBar.getRating(),
					getSolutionStar(), 
					getAttitudeStar(), comment,
					mSubmitCallback);
			getScheduler().sendBlockOperation(this, request, getString(R.string.submitting));
		}
	}
	
	@Override
	protected void onSubmit(View view) {
		submitEmergencyCallComment();
	}
	
	/**
	 * Returns false when the finished operation holds no data; otherwise the outcome of
	 * showDocFollow for the returned doctor decides whether the follow prompt appears.
	 */
	@Override
	protected boolean showPromotion(al operation) {
		a_2 result = (a_2) operation.getData();
		if (result == null)
			return false;
		
		return showDocFollow(result.doctor);
	}
}
