/*
 * Fetches one page from the register_apply/my endpoint with a GET and reads the reply into an
 * AddRegDetail.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class GetMyAddRegListOperation extends GetOperation {

    private int page;

    public GetMyAddRegListOperation(int page, NetworkOperation.OperationCallback cb) {
        super(cb);
        this.page = page;
    }

    @Override
    public String buildUrlQuery() {
        // The page number goes straight into the query; for example, page 2 gives ?page=2.
        return "/api/v5/register_apply/my?page=" + this.page;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new AddRegDetail();
    }
}
