/*
 * Describes a posted news comment: the new comment id, its content, a mask_ip string, the news id
 * and a separate comment_id, each read from its JSON key into a private field and exposed only
 * through getters. It also declares Serializable with its own serialVersionUID.
 */
package me.garsavio.model.data.mediacenter;

import java.io.Serializable;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class NewsCommentResult extends JSONableObject implements Serializable {

    private static final long serialVersionUID = -6173813700301840217L;

    @JSONDict(key = "new_comment_id")
    private int mNewCommentId;

    @JSONDict(key = "content")
    private String mContent;

    @JSONDict(key = "mask_ip")
    private String mMaskIp;

    @JSONDict(key = "news_id")
    private int mNewsId;

    @JSONDict(key = "comment_id")
    private int mCommentId;

    public int getNewCommentId() {
        return mNewCommentId;
    }

    public String getContent() {
        return mContent;
    }

    public String getMaskIp() {
        return mMaskIp;
    }

    public int getNewsId() {
        return mNewsId;
    }

    public int getCommentId() {
        return mCommentId;
    }
}
