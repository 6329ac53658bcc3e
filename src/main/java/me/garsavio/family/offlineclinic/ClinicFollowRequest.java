/*
 * Posts a follow value for one clinic to that clinic's follow endpoint and parses the reply into
 * the FollowResult type defined on CommunityClinicMainActivity.
 */
package me.garsavio.family.offlineclinic;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class ClinicFollowRequest extends PostOperation {

    private String follow;

    private String clinicId;

    public ClinicFollowRequest(String clinicId, String follow, NetworkOperation.OperationCallback callback) {
        super(callback);

        this.clinicId = clinicId;
        this.follow = follow;
    }

    @Override
    public String buildUrlQuery() {
        // The clinic id becomes a path segment and is inserted without encoding.
        return "/api/v7/garsavio_clinic/" + this.clinicId + "/follow/";
    }

    @Override
    protected String[] getPostData() {
        // The follow string is sent unchanged, as the single form field "follow".
        return new String[] { "follow", follow };
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CommunityClinicMainActivity.FollowResult();
    }

}
