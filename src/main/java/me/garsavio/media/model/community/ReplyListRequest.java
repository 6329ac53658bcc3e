/*
 * Fetches one page of replies under a floor by GET and maps the reply to ReplyListData.
 * ReplyListModel turns its item offset into the page number passed here.
 */
package me.garsavio.media.model.community;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.media.model.data.ReplyListData;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyListRequest extends GetOperation {
    private int mFloorId;
    private int mPageId;

    public ReplyListRequest(int floorId, int pageId) {
        mFloorId = floorId;
        mPageId = pageId;
    }

    @Override
    public String buildUrlQuery() {
        // Floor 3, page 2 gives /community/v2/post/floor/3/reply_list/?page=2.
        String rel = "/community/v2/post/floor/" + mFloorId + "/reply_list/?page=" + mPageId;
        return rel;
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            ReplyListData contents = (ReplyListData) JsonValueConverter.j2o(obj, ReplyListData.class);
            return new NetworkOperation.OperationResult(contents);
        } catch (JSONException ignored) {
        }

        // Reached on a JSONException; the result then carries null data.
        return new NetworkOperation.OperationResult(null);
    }
}
