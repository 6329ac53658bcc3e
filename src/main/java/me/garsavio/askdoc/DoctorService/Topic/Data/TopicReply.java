/*
 * A comment under a doctor's topic, parsed from its JSON. Each field is bound by @JSONDict to the
 * key it names and read back through a getter that returns the field as it stands. No field has an
 * initial value, so a field left unfilled reads as null, 0 or false.
 */
package me.garsavio.askdoc.DoctorService.Topic.Data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

/**
 * One comment under a doctor's topic ("comment_list"): by a user, or by a doctor, and possibly
 * quoting an earlier comment.
 */
public class TopicReply extends JSONableObject {

    @JSONDict(key = "id")
    public int mReplyId;

    @JSONDict(key = "nickname")
    public String mNickname;

    @JSONDict(key = "image")
    public String mUserAvatarUrl;

    @JSONDict(key = "created_time")
    public String mCreatedTime;

    @JSONDict(key = "content")
    public String mContent;

    @JSONDict(key = "quote")
    public String mQuote;

    @JSONDict(key = "refer_nickname")
    public String mReferNickName;

    /**
     * The doctor comes as a nested ClinicDoctorDetail object rather than flat keys. Like the other
     * object fields, it is null when not filled, so callers must test it before reading.
     */
    @JSONDict(key = "doctor")
    public ClinicDoctorDetail mClinicDoctor;

    /** True when the topic's own doctor wrote the comment. */
    @JSONDict(key = "is_author")
    public boolean mIsAuthor;

    public int getReplyId() {
        return mReplyId;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getUserAvatarUrl() {
        return mUserAvatarUrl;
    }

    public String getCreatedTime() {
        return mCreatedTime;
    }

    public String getContent() {
        return mContent;
    }

    public String getQuote() {
        return mQuote;
    }

    public String getReferNickName() {
        return mReferNickName;
    }

    public ClinicDoctorDetail getClinicDoctor() {
        return mClinicDoctor;
    }

    public boolean isAuthor() {
        return mIsAuthor;
    }
}
