/*
 * Supplies the upload path and the post data for the PostOperation base to send. The batch travels
 * as one field holding the records' JSON array text, and the given callback learns the outcome.
 */
package me.garsavio.base.statistics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

/**
 * Posts a batch of usage records as one JSON array.
 */
public class UsageInfoUploadRequest extends PostOperation {

    private final List<JSONObject> mInfos;

    public UsageInfoUploadRequest(List<JSONObject> infos, NetworkOperation.OperationCallback callback) {
        super(callback);
        mInfos = infos;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/usage_info/upload/";
    }

    @Override
    protected String[] getPostData() {
        // The field name comes first, then its value. Two records give usage_info=[{…},{…}].
        return new String[]{"usage_info", new JSONArray(mInfos).toString()};
    }
}
