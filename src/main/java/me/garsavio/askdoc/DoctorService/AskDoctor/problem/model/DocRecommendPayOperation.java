/*
 * Builds a signed POST to the re-select doctor endpoint for an earlier problem, optionally naming
 * a doctor and a QA-upgrade selection. The reply is parsed into DocRecommendObject. The
 * constructor maps an integer mode to a type string. getPostData assembles flat key-value pairs
 * and signs them with an MD5 over the pairs and the app secret.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;
import me.garsavio.k.upload.UploadSigner;

public class DocRecommendPayOperation extends PostOperation {
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    private String mDoctorId;
    private boolean mIsQAUpgrade = false;
    private String mPreProblemId;
    private String mType;

    /**
     * Result object whose fields are filled from the JSON keys named in their JSONDict
     * annotations: success, problem_id and error_msg.
     */
    public static class DocRecommendObject extends JSONableObject {
        @JSONDict(key = "error_msg")
        public String error_msg;
        @JSONDict(key = "problem_id")
        public String problem_id;
        @JSONDict(key = "success")
        public boolean success;
    }

    public DocRecommendPayOperation(int i, String doctorId, String preProblemId, boolean isQAUpgrade, NetworkOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.mDoctorId = doctorId;
        this.mPreProblemId = preProblemId;
        this.mIsQAUpgrade = isQAUpgrade;
        // Modes 0, 1 and 2 map to user_reselect, waiting_refund and waiting_recommend. Any other
        // value leaves mType null, and the type pair is then left out of the post.
        if (i == 0) {
            this.mType = "user_reselect";
        } else if (i == 1) {
            this.mType = "waiting_refund";
        } else if (i == 2) {
            this.mType = "waiting_recommend";
        }
    }

    @Override
    protected String[] getPostData() {
        ArrayList arrayList = new ArrayList();
        // The list is flat (key, value, key, value) so it can be signed and turned into the post
        // array. The timestamp is in whole seconds; for example, 12345 ms gives "12".
        arrayList.addAll(Arrays.asList(new String[]{"app_key", APP_KEY, "pre_problem_id", this.mPreProblemId, "timestamp", Long.toString(System.currentTimeMillis() / 1000)}));
        if (!TextUtils.isEmpty(this.mType)) {
            arrayList.add("type");
            arrayList.add(this.mType);
        }
        if (!TextUtils.isEmpty(this.mDoctorId)) {
            arrayList.add("doctor_id");
            arrayList.add(this.mDoctorId);
        }
        if (this.mIsQAUpgrade) {
            arrayList.add("select_type");
            arrayList.add("qa_upgrade");
        }
        // The signature covers all parameters added so far
        String sign = UploadSigner.md5Sign(APP_SECRET, arrayList).toUpperCase();
        // The sign pair is appended after signing, so it is not part of the signed list. The
        // uppercase form of the hash is what gets sent.
        arrayList.add("sign");
        arrayList.add(sign);
        return (String[]) arrayList.toArray(new String[arrayList.size()]);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new DocRecommendObject();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v8/re_select_doctor/";
    }
}
