/*
 * Posts an assessment of one problem to /api/problem/<id>/assess/ and reads the reply back as a
 * UserProblem. The request body has the same key/value layout as AssessOperation, with the
 * assess_info detail also carrying the good-at tags. The constructor copies every argument in, so
 * the instance is ready to send as soon as it is built.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;

import java.net.URLDecoder;
import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.UserProblem;
import me.garsavio.model.network.NetworkOperation;

import org.json.JSONObject;

@Deprecated
public class AssessProblemOperation extends PostOperation {
    private String mProblemId;

    private String mRemark;
    private ProblemAssessDetail mAssessDetail;
    private boolean mAddToBlacklist = false;

    public AssessProblemOperation(String problemId, String remark, boolean addToBlacklist, String level, ArrayList<String> tagKeys, ArrayList<String> goodAtTags, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.mProblemId = problemId;
        this.mRemark = remark;
        this.mAssessDetail = new ProblemAssessDetail();
        this.mAssessDetail.level = level;
        this.mAssessDetail.tagKeys = tagKeys;
        this.mAssessDetail.mGoodAtTags = goodAtTags;
        this.mAddToBlacklist = addToBlacklist;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/problem/%s/assess/", this.mProblemId);
    }

    @Override
    protected OperationResult parseResponseString(Context context, String response) {
        UserProblem detail = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            detail = (UserProblem) JsonValueConverter.j2o(jsonObject, UserProblem.class);
            String title = detail.getProblemTitle();
            // The title is URL-decoded twice, which unwraps double encoding: "%2520" becomes "%20"
            // and then " ". A null title throws inside the try, so the problem is returned with
            // its title left undecoded.
            title = URLDecoder.decode(URLDecoder.decode(title));
            detail.setProblemTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new OperationResult<UserProblem>(detail);
    }

    @Override
    protected String[] getPostData() {
        ArrayList<String> result = new ArrayList<String>();

        result.add("blacklist");
        result.add(this.mAddToBlacklist ? "1" : "0");
        result.add("remark");
        result.add(this.mRemark);
        result.add("crypt");
        result.add("1");
        String urlEncodedDetail = this.mAssessDetail.toString();
        result.add("assess_info");
        result.add(urlEncodedDetail);

        return result.toArray(new String[0]);

    }

    /**
     * Serialized into the assess_info value; goodat_tags is the field AssessInfo does not have.
     */
    private class ProblemAssessDetail extends JSONableObject {

        @JSONDict(key = "level")
        public String level;

        @JSONDict(key = "tag_keys")
        public ArrayList<String> tagKeys;

        @JSONDict(key = "goodat_tags")
        public ArrayList<String> mGoodAtTags;
    }
}
