/*
 * Sends a referral id and a doctor id as a POST to the online-referral endpoint that creates a
 * to-doc problem. The reply is parsed into an OnlineReferralSelectResult.
 */
package me.garsavio.family.referral;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class CreateToDocProblemRequest extends PostOperation {

    private String mReferralId;
    private String mDoctorId;

    public CreateToDocProblemRequest(NetworkOperation.OperationCallback callback, String referId, String docId) {
        super(callback);
        mReferralId = referId;
        mDoctorId = docId;
    }

    @Override
    protected String[] getPostData() {
        // The post data is a flat array of alternating field names and values, so each name must
        // stay directly before its value.
        return new String[]{"referral_id", mReferralId, "doctor_id", mDoctorId};
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new OnlineReferralSelectResult();
    }

    @Override
    public String buildUrlQuery() {
        return "/personal_doctor/online_referral/user/to_doc_problem/create/";
    }
}
