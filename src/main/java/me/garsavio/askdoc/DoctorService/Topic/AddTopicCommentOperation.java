/*
 * Posts a user comment to a doctor topic: the URL path carries the topic id, the form body carries
 * the comment text and, for a reply, the id of the comment being answered, and the response is
 * parsed into a NewsCommentResult.
 */
package me.garsavio.askdoc.DoctorService.Topic;

import android.text.TextUtils;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.mediacenter.NewsCommentResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class AddTopicCommentOperation extends PostOperation {

    private String mReplyId = "";
    private int mTopicId;
    private String mComment;

    public AddTopicCommentOperation(int topicId, String replyId, String comment,
            NetworkOperation.OperationCallback callback) {
        super(callback);
        mTopicId = topicId;
        mReplyId = replyId;
        mComment = comment;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/v5/doctor_topic/%d/add_user_comment", mTopicId);
    }

    @Override
    protected String[] getPostData() {
        // refer_id is sent only when the reply id is neither null nor empty; otherwise the body
        // holds just the content, which posts a top-level comment.
        if (!TextUtils.isEmpty(mReplyId)) {
            return new String[] { "content", mComment, "refer_id", "" + mReplyId };
        } else {
            return new String[] { "content", mComment };
        }
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new NewsCommentResult();
    }
}
