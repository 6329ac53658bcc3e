/*
 * Requests one page of floors for a post, filtered by a type string, and maps the reply to
 * FloorListData.
 */
package me.garsavio.media.model.community;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.media.model.data.FloorListData;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class FloorListRequest extends GetOperation {
    int communityId;
    int page;
    /**
     * The all default is always replaced by whatever the constructor receives, so a null type is
     * sent as the text null.
     */
    String type = "all";

    public FloorListRequest(int communityId, int page, String type) {
        this.communityId = communityId;
        this.page = page;
        this.type = type;
    }

    @Override
    public String buildUrlQuery() {
        // The id fills the post segment of the path; id 9, page 2 and type host give
        // /community/v2/post/9/floor_list/?page=2&type=host. The type is inserted without
        // URL-encoding.
        String rel = "/community/v2/post/" + communityId + "/floor_list/?page=" + page + "&type=" + type;
        return rel;
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            FloorListData contents = (FloorListData) JsonValueConverter.j2o(obj, FloorListData.class);
            return new NetworkOperation.OperationResult(contents);
        } catch (JSONException ignored) {
        }
        // Invalid JSON yields a result with null data.
        return new NetworkOperation.OperationResult(null);
    }
}
