/*
 * Fixed GET request for the limited-buy doctor list, with no parameters, whose reply is parsed
 * into a LimitedBuyDocList.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class LimitedBuyDocListRequest extends GetOperation {

    public LimitedBuyDocListRequest(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new LimitedBuyDocList();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v8/limited_buy/";
    }
}
