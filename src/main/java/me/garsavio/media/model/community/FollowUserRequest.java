/*
 * Follows or unfollows a user by POST, choosing between the two with a boolean, and reads back an
 * ActionResult. The user id is sent both in the path and as the single form field id.
 */
package me.garsavio.media.model.community;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.media.model.data.ActionResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONObject;

public class FollowUserRequest extends PostOperation {
    private int mId;
    boolean mFocus;

    public FollowUserRequest(int id, boolean focus) {
        mId = id;
        mFocus = focus;
    }

    @Override
    public String buildUrlQuery() {
        String url = "/community/v2/user/" + mId;
        // true appends /follow/ and false appends /unfollow/; user 4 with false gives
        // /community/v2/user/4/unfollow/.
        if (mFocus) {
            url += "/follow/";
        } else {
            url += "/unfollow/";
        }
        return url;
    }

    @Override
    protected String[] getPostData() {
        return new String[]{"id", "" + mId,
        };
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            ActionResult contents = (ActionResult) JsonValueConverter.j2o(obj, ActionResult.class);
            return new NetworkOperation.OperationResult(contents);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return super.parseResponseString(context, response);
    }
}
