/*
 * Cancels one online referral by posting an empty body to a user-scoped cancel path built from the
 * referral id, with the reply read into a CommonPostResult.
 */
package me.garsavio.family.referral;

import me.garsavio.family.appoint.CommonPostResult;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class CancelOnlineReferralOperation extends PostOperation {
    private String mReferralId;

    public CancelOnlineReferralOperation(NetworkOperation.OperationCallback callback, String id) {
        super(callback);
        mReferralId = id;
    }

    @Override
    public String buildUrlQuery() {
        // The id goes into the path unescaped, and a null id is formatted by String.format as the
        // text null.
        return String.format("/personal_doctor/online_referral/user/%s/cancel/", mReferralId);
    }

    @Override
    protected String[] getPostData() {
        return new String[0];
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CommonPostResult();
    }
}
