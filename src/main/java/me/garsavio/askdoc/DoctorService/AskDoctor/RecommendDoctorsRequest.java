/*
 * Requests the recommended doctors for one problem as a GET, with the problem id placed in the
 * path and the reply read into a new DoctorSelectData.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.GetOperation;

public class RecommendDoctorsRequest extends GetOperation {

    public String mProbelmId;

    @Override
    protected JSONableObject prepareResultObject() {
        return new DoctorSelectData();
    }

    public RecommendDoctorsRequest(String problemId, OperationCallback callback) {
        super(callback);
        mProbelmId = problemId;
    }

    @Override
    public String buildUrlQuery() {
        // For example, id 42 gives /api/v7/recommend_doctors/42/, and a null id is formatted as
        // the text null.
        return String.format("/api/v7/recommend_doctors/%s/", mProbelmId);
    }
}
