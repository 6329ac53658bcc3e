/*
 * GET request for /mall/combo/info/; the callback passed in receives the response parsed into a
 * MallComboInfo that prepareResultObject creates fresh for each result.
 */
package me.garsavio.askdoc.DoctorService.vip;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class ComboInfoRequest extends GetOperation {
    public ComboInfoRequest(NetworkOperation.OperationCallback callback) {
        super(callback);
    }
    @Override
    protected JSONableObject prepareResultObject() {
        return new MallComboInfo();
    }

    @Override
    public String buildUrlQuery() {
        return "/mall/combo/info/";
    }
}
