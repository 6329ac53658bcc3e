/*
 * Posts a comment on one news item. The URL carries the news id and the form body always carries
 * the comment text. A reply target and an image list are added only when they are given, and the
 * response is parsed into a NewsCommentResult.
 */
package me.garsavio.media.news;

import android.text.TextUtils;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.mediacenter.NewsCommentResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class NewsCommentRequest extends PostOperation {
    private int mNewsId;
    private String mReplyId = "";
    private String mComment;
    private String mImageList;


    public NewsCommentRequest(int newsId, String replyId, String comment, String imageList, NetworkOperation.OperationCallback callback) {
        super(callback);
        mNewsId = newsId;
        mReplyId = replyId;
        mComment = comment;
        mImageList = imageList;
    }


    @Override
    public String buildUrlQuery() {
        // %d takes the int id, so news 42 yields /api/v4/news/42/add_comment/.
        return String.format("/api/v4/news/%d/add_comment/", mNewsId);
    }

    @Override
    protected String[] getPostData() {
        // Returns flat key, value pairs. TextUtils.isEmpty counts null and "" alike, so replyId
        // "7" with a null image list skips the first two branches and sends only content plus
        // comment_id.
        if (!TextUtils.isEmpty(mReplyId) && !TextUtils.isEmpty(mImageList)) {
            return new String[]{"content", mComment, "comment_id", mReplyId,"image_list", mImageList};
        }
        if (!TextUtils.isEmpty(mImageList)) {
            return new String[]{"content", mComment, "image_list", mImageList};
        }
        if (!TextUtils.isEmpty(mReplyId))
            return new String[]{"content", mComment, "comment_id", mReplyId};
        return new String[]{"content", mComment};
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new NewsCommentResult();
    }
}
