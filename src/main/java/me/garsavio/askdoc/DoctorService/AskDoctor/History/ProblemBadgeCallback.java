/*
 * Takes the result of a ProblemCountOperation and writes its text and phone counts into the
 * activity's mTextBadge and mPhoneBadge. A failed request changes nothing, so each badge keeps the
 * state it already had.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.view.View;
import android.widget.TextView;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.operations.ProblemCountOperation;

/**
 * Shows the unread counts of the question history's two tabs as badges; a count of 0 (or a
 * failed request) leaves its badge hidden.
 */
class ProblemBadgeCallback implements NetworkOperation.OperationCallback {

    private final ProblemHistoryTabActivity mActivity;

    ProblemBadgeCallback(ProblemHistoryTabActivity activity) {
        mActivity = activity;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
        // A null result, or data that is not a ProblemCount, is ignored rather than cast.
        if (result == null || !(result.getData() instanceof ProblemCountOperation.ProblemCount)) {
            return;
        }
        ProblemCountOperation.ProblemCount count = (ProblemCountOperation.ProblemCount) result.getData();
        show(mActivity.mTextBadge, count.text);
        show(mActivity.mPhoneBadge, count.phone);
    }

    @Override
    public void operationExecutedFailed(NetworkOperation op, Exception e) {
    }

    private static void show(TextView badge, int count) {
        if (badge == null) {
            return;
        }
        // With a count of 3 the badge shows and reads "3"; a count of 0 or below hides it, though
        // its text is still set.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(String.valueOf(count));
    }
}
