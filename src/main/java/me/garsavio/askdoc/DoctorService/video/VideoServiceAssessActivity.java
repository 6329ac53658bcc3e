/*
 * Reuses the assessment form for a video consultation. It submits the comment through
 * VideoAssessOperation and closes with RESULT_OK on success, leaving the base class's loading,
 * rating-change and tag hooks empty.
 */
package me.garsavio.askdoc.DoctorService.video;

import java.util.ArrayList;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.AssessActivity;
import me.garsavio.model.network.NetworkOperation;

public class VideoServiceAssessActivity extends AssessActivity {

	@Override
	protected void submitComment(boolean isAnonymity) {
		VideoAssessOperation mOperation = new VideoAssessOperation(
				mId,
				mContentView.getText().toString(),
				isAnonymity,
				getLevel(),
				mCheckedTagList,
				mSubmitCallback);
		getScheduler().sendBlockOperation(
				this, mOperation,
				getString(AppResourceIds.StringRes2.submitting));
	}

	@Override
	protected void onSubmitSuccess(NetworkOperation.OperationResult result) {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void loadDataContinue() {

	}

	@Override
	protected void onCheckedChangedContinue(int checkedId) {

	}

	@Override
	protected void updateTagView(ArrayList<AssessActivity.AssessDetail.TagItem> resTags) {

	}
}
