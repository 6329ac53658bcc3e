/*
 * Builds the GET path that enables a free problem by its id. Each constructor sets at most one
 * optional query parameter, and buildUrlQuery picks among them in a fixed order.
 */
package me.garsavio.askdoc.DoctorService;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class EnableFreeProblemRequest extends GetOperation {
    private String mProblemId;
    private boolean mIsAdQa;
    /**
     * -1 means no enable_way parameter, and only the first constructor changes it.
     */
    private int enable_way = -1;

    public EnableFreeProblemRequest(String problemId, int enable_way, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.mProblemId = problemId;
        this.enable_way = enable_way;
    }

    public EnableFreeProblemRequest(String problemId, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.mProblemId = problemId;
    }

    public EnableFreeProblemRequest(String problemId, boolean isAdQa, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.mProblemId = problemId;
        this.mIsAdQa = isAdQa;
    }

    @Override
    public String buildUrlQuery() {
        // The ad flag outranks enable_way, though no constructor sets both; for example, problem
        // "abc" with enable_way 3 gives "/api/v7/enable_free_problem/abc/?enable_way=3".
        if(mIsAdQa) {
            // The flag is always sent as show_qa_ad=1.
            return String.format("/api/v7/enable_free_problem/%s/?show_qa_ad=%s", mProblemId, 1);
        } else if(enable_way != -1) {
            return String.format("/api/v7/enable_free_problem/%s/?enable_way=%s", mProblemId, enable_way);
        } else  {
            // With neither option set, only the id is sent, ending in a trailing slash.
            return String.format("/api/v7/enable_free_problem/%s/", mProblemId);
        }
    }
}
