/*
 * Fetches the detail of one online referral with a GET on a user-scoped detail path built from the
 * referral id, and reads the reply into a fresh OnlineReferralDetail.
 */
package me.garsavio.family.referral;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class GetOnlineReferralDetailOperation extends GetOperation {
    private String mReferralId;

    public GetOnlineReferralDetailOperation(NetworkOperation.OperationCallback callback, String id) {
        super(callback);
        mReferralId = id;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/personal_doctor/online_referral/user/%s/detail/", mReferralId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new OnlineReferralDetail();
    }
}
