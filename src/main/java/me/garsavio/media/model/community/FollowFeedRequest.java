/*
 * Fetches one page of the feed of followed users by GET and maps it to CommunityPostListData. The
 * page number is fixed at construction.
 */
package me.garsavio.media.model.community;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.media.model.data.CommunityPostListData;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowFeedRequest extends GetOperation {
    private int mPage;

    public FollowFeedRequest(int page) {
        mPage = page;
    }

    @Override
    public String buildUrlQuery() {
        // Page 1 gives /community/v2/user/follow/feed/?page=1. The page number is sent as it is,
        // with no range check.
        String rel = "/community/v2/user/follow/feed/?page=" + mPage;
        return rel;
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            CommunityPostListData contents = (CommunityPostListData) JsonValueConverter.j2o(obj, CommunityPostListData.class);
            return new NetworkOperation.OperationResult(contents);
        } catch (JSONException ignored) {
            // The stack trace is printed, and control then falls through to the null-data result
            // below.
            ignored.printStackTrace();
        }

        return new NetworkOperation.OperationResult(null);
    }
}
