/*
 * Sends an assessment as a POST request, with each subclass supplying the target URL through
 * buildUrlQuery. getPostData turns the blacklist flag, the remark, a fixed crypt value of "1" and
 * the string form of an AssessInfo (holding level and tag keys) into alternating key/value
 * strings.
 */
package me.garsavio.model.network.weboperations;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public abstract class AssessOperation extends PostOperation {
    /**
     * Protected, unlike the other fields, so subclasses can read the id when building their URL.
     */
    protected String mId;

    private String mRemark;
    private AssessInfo mAssessDetail;
    private boolean mAddToBlacklist = false;

    public AssessOperation(String id, String remark,
            boolean addToBlacklist, String level, ArrayList<String> tagKeys,
            OperationCallback callback) {
        super(callback);
        this.mId = id;
        this.mRemark = remark;
        this.mAssessDetail = new AssessInfo();
        this.mAssessDetail.level = level;
        this.mAssessDetail.tagKeys = tagKeys;
        this.mAddToBlacklist = addToBlacklist;
    }

    @Override
    protected String[] getPostData() {
        // The array alternates keys and values, so each key is immediately followed by its value;
        // a request with the blacklist flag set starts "blacklist", "1", "remark", and so on.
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

    @Override
    abstract public String buildUrlQuery();

    private class AssessInfo extends JSONableObject {
        @JSONDict(key = "level")
        public String level;

        @JSONDict(key = "tag_keys")
        public ArrayList<String> tagKeys;
    }
}
