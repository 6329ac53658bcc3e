/*
 * Fetches one registration request by id with a GET and reads the reply into an AddRegDetail.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class GetAddRegDetailOperation extends GetOperation {
    private String addRegId;

    public GetAddRegDetailOperation(String addRegId, NetworkOperation.OperationCallback cb) {
        super(cb);
        this.addRegId = addRegId;
    }

    @Override
    public String buildUrlQuery() {
        // The id goes into the path as-is; for example, id 42 gives
        // /api/v5/register_apply/42/detail.
        return String.format("/api/v5/register_apply/%s/detail", this.addRegId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new AddRegDetail();
    }
}
