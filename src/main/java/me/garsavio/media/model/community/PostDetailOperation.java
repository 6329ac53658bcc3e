/*
 * Fetches one post's detail with a GET request and maps the JSON reply onto a PostDetailResponse.
 * The URL carries the id and a 0 or 1 flag. A reply that is not valid JSON gives a result wrapping
 * null instead of throwing.
 */
package me.garsavio.media.model.community;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.media.model.data.PostDetailResponse;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailOperation extends GetOperation {

    int communityId;
    boolean mFromSubject;

    public PostDetailOperation(int communityId, boolean fromSubject) {
        this.communityId = communityId;
        mFromSubject = fromSubject;
    }

    @Override
    public String buildUrlQuery() {
        // For id 12 with fromSubject true, the path is
        // /community/v2/post/12/detail/?from_subject=1.
        return "/community/v2/post/" + communityId + "/detail/?from_subject=" + (mFromSubject ? 1 : 0);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String responseString) {
        try {
            JSONObject responseObj = new JSONObject(responseString);
            return new NetworkOperation.OperationResult<>(JsonValueConverter.j2o(responseObj, PostDetailResponse.class));
        } catch (JSONException exp) {
            return new NetworkOperation.OperationResult<>(null);
        }
    }
}
