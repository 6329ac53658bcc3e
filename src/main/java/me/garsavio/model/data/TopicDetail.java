/*
 * Topic article data mapped from JSON: text and HTML content, image, reply, read and support
 * counts, author details and a doctor. fromJSONObject adds mContentType, derived from the
 * "content_type" key after the annotated fields are mapped. The getters only return the mapped
 * fields.
 */
package me.garsavio.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

import org.json.JSONObject;

public class TopicDetail extends JSONableObject {

    @JSONDict(key = {"created_time_ms"})
    public long created_time_ms;

    @JSONDict(key = {"content"})
    public String mContent;

    @JSONDict(key = {"created_time"})
    public String mCreatedDate;

    @JSONDict(key = {"html_content"})
    public String mHtmlContent;

    /**
     * Accepts either "image" or "image_url" as the source key.
     */
    @JSONDict(key = {"image", "image_url"})
    public String mImageUrl;

    @JSONDict(key = {"is_original"})
    public boolean mIsOriginal;

    @JSONDict(key = {"new_reply_num"})
    public int mNewReplyNum;

    @JSONDict(key = {"original_author"})
    public String mOriginalAuthor;

    @JSONDict(key = {"postscript"})
    public String mOriginalDesc;

    @JSONDict(key = {"read_num"})
    public int mReadNum;

    @JSONDict(key = {"reply_num"})
    public int mReplyNum;

    @JSONDict(key = {"support_num"})
    public int mSupportNum;

    @JSONDict(key = {"id"})
    public String mTopicId;

    @JSONDict(key = {"type"})
    public String type;

    @JSONDict(key = {"title"})
    public String mTitle = "";

    @JSONDict(key = {"last_edit_time"})
    public String mLastEditTime = "";

    @JSONDict(key = {"doctor"})
    public ClinicDoctorDetail mClinicDoctor;

    @JSONDict(key = {"digest"})
    public String digest;
    /**
     * Is 1 unless content_type is "html", in which case it is 2; fromJSONObject sets it, and it
     * starts as 1 before any mapping.
     */
    public int mContentType = 1;


    public String getImageUrl() {
        return this.mImageUrl;
    }

    public int getReplyNum() {
        return this.mReplyNum;
    }

    public int getNewReplyNum() {
        return this.mNewReplyNum;
    }

    public String getContent() {
        return this.mContent;
    }

    public String getCreatedDate() {
        return this.mCreatedDate;
    }

    public String getTopicId() {
        return this.mTopicId;
    }

    public int getSupportNum() {
        return this.mSupportNum;
    }

    public ClinicDoctorDetail getClinicDoctor() {
        return this.mClinicDoctor;
    }

    @Override
    public Object fromJSONObject(JSONObject jsonObject) {
        super.fromJSONObject(jsonObject);
        // Only the exact string "html" selects 2. A missing key gives "" through the default, so
        // it yields 1, as do "HTML" and any other value. Example: {"content_type":"html"} gives 2,
        // while {} gives 1.
        if ("html".equals(jsonObject.optString("content_type", ""))) {
            this.mContentType = 2;
        } else {
            this.mContentType = 1;
        }
        return this;
    }
}
