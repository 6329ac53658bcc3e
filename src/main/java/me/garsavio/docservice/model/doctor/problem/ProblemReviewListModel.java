/*
 * Loads the review comments of one problem as a list. Every page request sends the same
 * ProblemReviewRequest for the stored problem id, and the list is read from the comments of the
 * parsed ProblemReviewInfo. Both more-data checks return false, so no further page is signalled
 * after the first response.
 */
package me.garsavio.docservice.model.doctor.problem;

import android.content.Context;

import java.util.List;

import me.garsavio.g7network.RequestManager;
import me.garsavio.model.HintedPagedModel;

public class ProblemReviewListModel extends HintedPagedModel<ProblemReviewInfo> {
    private Context mContext;
    private String mProblemId;

    public ProblemReviewListModel(Context context, String problemId) {
        mContext = context;
        mProblemId = problemId;
    }

    @Override
    protected void getDataByRange(int startPos, int totalCount) {
        // startPos and totalCount are not sent to the server; only startPos reaches the callback.
        RequestManager.getInstance(mContext).sendRequest(new ProblemReviewRequest(mProblemId), defaultHttpCallback(startPos));
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    protected boolean checkIfHasMore(ProblemReviewInfo data) {
        return false;
    }

    @Override
    protected List extractList(ProblemReviewInfo result) {
        return result.comments;
    }
}
