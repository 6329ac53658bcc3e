/*
 * Keeps the inherited assess screen but submits through AssessPhoneOrderOperation, built from the
 * inherited id, typed text, anonymity flag, level and checked tags, as a blocking operation.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.askdoc.R;

public class FastPhoneServiceAssessActivity extends PhoneServiceAssessActivity {

    @Override
    protected void submitComment(boolean isAnonymous) {
        AssessPhoneOrderOperation operation = new AssessPhoneOrderOperation(mId, mContentView.getText().toString(), isAnonymous, this.getLevel(), this.mCheckedTagList, this.mSubmitCallback);
        getScheduler().sendBlockOperation(this, operation, this.getString(R.string.submitting));
    }
}
