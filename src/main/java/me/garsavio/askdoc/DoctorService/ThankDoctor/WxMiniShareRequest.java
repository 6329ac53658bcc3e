/*
 * A GET request that asks the wx_mini_share endpoint about one doctor and parses the reply into a
 * ShareCallbackInfo.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class WxMiniShareRequest extends GetOperation {
    private String mDoctorId;

    public WxMiniShareRequest(String doctorId, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.mDoctorId = doctorId;
    }

    @Override
    public String buildUrlQuery() {
        // The doctor id is inserted as-is by %s, so a null id becomes the literal text null in the
        // query.
        return String.format("/api/v8/wx_mini_share/?doctor_id=%s", this.mDoctorId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new ShareCallbackInfo();
    }
}
