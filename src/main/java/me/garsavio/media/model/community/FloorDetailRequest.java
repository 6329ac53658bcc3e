/*
 * Fetches the detail of one floor by GET and maps the reply to CommunityFloorDetail. The floor id
 * and showPost flag are fixed at construction and are read only when the URL is built.
 */
package me.garsavio.media.model.community;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.media.model.data.CommunityFloorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class FloorDetailRequest extends GetOperation {

    int floorId;
    boolean showPost;

    public FloorDetailRequest(int floorId, boolean showPost) {
        this.floorId = floorId;
        this.showPost = showPost;
    }

    @Override
    public String buildUrlQuery() {
        // The boolean is concatenated as text, so floor 5 with showPost true becomes
        // /community/v2/post/floor/5/detail/?show_post=true.
        String rel = "/community/v2/post/floor/" + floorId + "/detail/?show_post=" + showPost;
        return rel;
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            CommunityFloorDetail contents = (CommunityFloorDetail) JsonValueConverter.j2o(obj, CommunityFloorDetail.class);
            return new NetworkOperation.OperationResult(contents);
        } catch (JSONException ignored) {
        }
        // A JSONException is discarded and the caller receives a result with null data.
        return new NetworkOperation.OperationResult(null);
    }
}
