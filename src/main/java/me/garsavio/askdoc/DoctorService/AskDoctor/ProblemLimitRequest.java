/*
 * Fetches the limit_ask info from a fixed v5 path as a GET; GetOperation fills the new
 * ProblemLimitDetail from prepareResultObject, and the constructor only passes the callback on.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import me.garsavio.model.data.askdoctor.ProblemLimitDetail;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class ProblemLimitRequest extends GetOperation {

    public ProblemLimitRequest(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new ProblemLimitDetail();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v5/limit_ask/infos/";
    }
}
