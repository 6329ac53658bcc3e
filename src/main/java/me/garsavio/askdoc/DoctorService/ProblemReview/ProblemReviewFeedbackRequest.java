/*
 * Posts a user's attitude toward one problem review to the server; the review id fills the URL
 * path and the attitude is sent as the only form field.
 */
package me.garsavio.askdoc.DoctorService.ProblemReview;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class ProblemReviewFeedbackRequest extends PostOperation {

    private String mReviewId;
    private String mAttitude;

    public ProblemReviewFeedbackRequest(String reviewId, String attitude, NetworkOperation.OperationCallback callback) {
        super(callback);
        mReviewId = reviewId;
        mAttitude = attitude;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/problem_review/%s/user_feedback", mReviewId);
    }

    @Override
    protected String[] getPostData() {
        // Alternating key/value pairs, here a single field named attitude.
        return new String[] {"attitude", mAttitude};
    }
}
