/*
 * Sends a new post to a community as a POST and reads back a PostCommitResult. The community id
 * goes into both the path and the form body. getPostData lists the form as alternating key and
 * value strings.
 */
package me.garsavio.media.model.community;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.media.model.data.PostCommitResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatePostRequest extends PostOperation {
    private int mCommunityId;
    private String mTitle;
    private String mContents;
    private String mImageList;
    private boolean mIsAnonymous;
    private boolean mIsAskHelp;

    public CreatePostRequest(int communityId, String title, String contents, String imageList, boolean isAnonymous, boolean isAskHelp) {
        mCommunityId = communityId;
        mTitle = title;
        mContents = contents;
        mImageList = imageList;
        mIsAnonymous = isAnonymous;
        mIsAskHelp = isAskHelp;
    }

    @Override
    public String buildUrlQuery() {
        // For community 12 this yields /community/v2/community/12/post/.
        return "/community/v2/community/" + mCommunityId + "/post/";
    }

    @Override
    protected String[] getPostData() {
        // Keys sit at even indices, each followed by its value. The booleans become "true" or
        // "false" via String.valueOf, and title, content and image list are passed as given, null
        // included.
        return new String[]{"community_id", "" + mCommunityId,
                "title", mTitle,
                "content", mContents,
                "image_list", mImageList,
                "is_anonymous", String.valueOf(mIsAnonymous),
                "ask_help", String.valueOf(mIsAskHelp),
        };
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            PostCommitResult contents = (PostCommitResult) JsonValueConverter.j2o(obj, PostCommitResult.class);
            return new NetworkOperation.OperationResult(contents);
        } catch (JSONException ignored) {
        }

        // A body that is not valid JSON is swallowed without logging and gives a result with null
        // data.
        return new NetworkOperation.OperationResult(null);
    }
}
