/*
 * Submits a reply taken from a PostDraft by POST, in one of three forms chosen by a tag: a floor
 * under a post, a reply under a floor, or a reply to a comment within a floor. buildUrlQuery and
 * getPostData branch on the same tag strings, so the path and form fields always belong to the
 * same form. The server's answer is read back as a PostCommitResult.
 */
package me.garsavio.media.model.community;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.media.model.data.PostCommitResult;
import me.garsavio.media.model.data.PostDraft;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyRequest extends PostOperation {
    private PostDraft mCommitInfo;
    private String mTag;

    public ReplyRequest(PostDraft reply, String tag) {
        mCommitInfo = reply;
        mTag = tag;
    }

    @Override
    public String buildUrlQuery() {
        // The draft's id names the post for reply_post and the floor for the two floor tags; draft
        // id 10 with reply_post gives /community/v2/post/10/floor/.
        if ("reply_post".equals(mTag)) {
            return "/community/v2/post/" + mCommitInfo.id + "/floor/";
        } else if ("reply_floor".equals(mTag)) {
            //楼层回复
            return "/community/v2/post/floor/" + mCommitInfo.id + "/reply/";
        } else if ("reply_floor_comment".equals(mTag)) {
            //楼层评论
            return "/community/v2/post/floor/" + mCommitInfo.id + "/reply/?reply_id=" + mCommitInfo.replyId;
        }
        // An unknown or null tag leaves both the path and the form as null.
        return null;
    }

    @Override
    protected String[] getPostData() {
        // Only reply_post sends the image list. reply_floor_comment adds reply_id, which also
        // appears in its query string, and reply_floor sends id and content alone.
        if ("reply_post".equals(mTag)) {
            return new String[]{"id", "" + mCommitInfo.id,
                    "content", mCommitInfo.content,
                    "image_list", mCommitInfo.imageList,
            };
        } else if ("reply_floor".equals(mTag)) {
            //楼层回复
            return new String[]{"id", "" + mCommitInfo.id,
                    "content", mCommitInfo.content,
            };
        } else if ("reply_floor_comment".equals(mTag)) {
            //楼层评论
            return new String[]{"id", "" + mCommitInfo.id,
                    "content", mCommitInfo.content,
                    "reply_id", mCommitInfo.replyId + "",
            };
        }
        return null;
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            PostCommitResult contents = (PostCommitResult) JsonValueConverter.j2o(obj, PostCommitResult.class);
            return new NetworkOperation.OperationResult(contents);
        } catch (JSONException ignored) {
        }

        // Invalid JSON is dropped without logging, giving null data.
        return new NetworkOperation.OperationResult(null);
    }
}
