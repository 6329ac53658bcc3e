/*
 * Sends extra patient content for an existing hospital guide service. The constructor turns the
 * given posts into one content string. buildUrlQuery puts the service id into the request path,
 * and getPostData sends that string under the "content" key. The reply is parsed into Result,
 * which carries the new content id.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;
import me.garsavio.model.utils.PostContentUtils;

/**
 * 陪诊追加问题
 * Service Type:  hospital_guide
 * Method: POST
 */
public class AppendHospGuideOperation extends PostOperation {

    private String mPostContent;
    private String mServiceId;

    public static class Result extends JSONableObject {
        @JSONDict(key = "content_id")
        public int mContentId;
    }

    public AppendHospGuideOperation(String serviceId, ArrayList<ProblemPost> posts, NetworkOperation.OperationCallback callback) {
        super(callback);
        mServiceId = serviceId;
        mPostContent = PostContentUtils.generatePostContent(posts, null);
    }

    @Override
    public String buildUrlQuery() {
        // With service id "12", the path becomes
        // /api/v7/hospital_guide/12/content/patient_create/.
        return String.format("/api/v7/hospital_guide/%s/content/patient_create/", mServiceId);
    }

    @Override
    protected String[] getPostData() {
        return new String[]{"content", this.mPostContent};
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new Result();
    }
}
