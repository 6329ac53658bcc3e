/*
 * Models one message in a problem conversation, filled from server JSON through the @JSONDict keys
 * on JSONableObject or built locally by the create*Post factories. The type string in
 * contentTypeText, together with userType, feeds parseMessageTypeForHolder, which picks a holder
 * key using the static typeList whitelist. fromJSONObject adds two values after the inherited
 * mapping: is_system and the raw "data" string, which getNewAdData later parses into an AdData on
 * demand. getPlainContent derives display text by stripping anchor tags from content. Nested
 * AdData, Style and AssessInfo hold the ad and assessment sub-objects.
 */
package me.garsavio.model.data;

import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.protocol.JumpInfo;
import me.garsavio.model.data.usercenter.BuyDrugCradItemDetail;

import org.json.JSONObject;

public class ProblemPost extends JSONableObject {
    /**
     * Holds the four-letter string "null", not a null reference, so compare it with equals.
     */
    public static final String INVALID_REMOTE_URI = "null";
    /**
     * Type strings as read from the "type" key. The _left and _right variants and "unknown" are
     * outputs of parseMessageTypeForHolder and are not in typeList, so passing one of them back in
     * yields "unknown".
     */
    public static final String MESSAGE_TYPE_FOR_AD = "ad";
    public static final String MESSAGE_TYPE_FOR_AUDIO = "audio";
    public static final String MESSAGE_TYPE_FOR_AUDIO_LEFT = "audio_left";
    public static final String MESSAGE_TYPE_FOR_AUDIO_RIGHT = "audio_right";
    public static final String MESSAGE_TYPE_FOR_BUG_DRUG = "buy_drug";
    public static final String MESSAGE_TYPE_FOR_BUY_EMERGENCY_GRAPH = "buy_emergency_graph";
    public static final String MESSAGE_TYPE_FOR_CARD_SURVEY_TABLE = "survey_table";
    public static final String MESSAGE_TYPE_FOR_CASE_BOOK = "medical_record";
    public static final String MESSAGE_TYPE_FOR_CHECK = "check";
    public static final String MESSAGE_TYPE_FOR_CLINIC_APPOINT = "clinic_appoint";
    public static final String MESSAGE_TYPE_FOR_COMMON_CARD = "common_card";
    public static final String MESSAGE_TYPE_FOR_COUPON = "coupon";
    public static final String MESSAGE_TYPE_FOR_DOCTOR_SUMMARY = "doctor_summary";
    public static final String MESSAGE_TYPE_FOR_DRUG = "drug";
    public static final String MESSAGE_TYPE_FOR_FEEDBACK_PROBLEM = "problem";
    public static final String MESSAGE_TYPE_FOR_HEALTH = "health";
    public static final String MESSAGE_TYPE_FOR_IMAGE = "image";
    public static final String MESSAGE_TYPE_FOR_IMAGE_LEFT = "image_left";
    public static final String MESSAGE_TYPE_FOR_IMAGE_RIGHT = "image_right";
    public static final String MESSAGE_TYPE_FOR_INFO = "info";
    public static final String MESSAGE_TYPE_FOR_MIX = "mix";
    public static final String MESSAGE_TYPE_FOR_NOTICE_USER = "notice_user";
    public static final String MESSAGE_TYPE_FOR_OPERATION = "operation";
    public static final String MESSAGE_TYPE_FOR_PATIENT_ASSESS = "patient_assess";
    public static final String MESSAGE_TYPE_FOR_PATIENT_META = "patient_meta";
    public static final String MESSAGE_TYPE_FOR_PHOTO_TIP = "photo_tip";
    public static final String MESSAGE_TYPE_FOR_RECIPE_DRUG = "card";
    public static final String MESSAGE_TYPE_FOR_REFUND_TIP = "refund_tip";
    public static final String MESSAGE_TYPE_FOR_REQ_ASSESS = "request_assess";
    public static final String MESSAGE_TYPE_FOR_REWARD = "reward_tip";
    public static final String MESSAGE_TYPE_FOR_SIMILAR_PROBLEM = "similar_problem";
    public static final String MESSAGE_TYPE_FOR_SPECAIL_SERVICE = "special_service";
    public static final String MESSAGE_TYPE_FOR_SPECIAL_SERVICE_INTRO = "special_service_intro";
    public static final String MESSAGE_TYPE_FOR_SYSTEM_ASK = "system_ask";
    public static final String MESSAGE_TYPE_FOR_SYSTEM_CENTER_MSG = "system_center_msg";
    public static final String MESSAGE_TYPE_FOR_SYSTEM_HINT = "hint";
    public static final String MESSAGE_TYPE_FOR_TEL_RECOMMEND = "tel_recommend";
    public static final String MESSAGE_TYPE_FOR_TEXT = "text";
    public static final String MESSAGE_TYPE_FOR_TEXT_LEFT = "text_left";
    public static final String MESSAGE_TYPE_FOR_TEXT_RIGHT = "text_right";
    public static final String MESSAGE_TYPE_FOR_TOPIC = "topic";
    public static final String MESSAGE_TYPE_FOR_UNKNOWN = "unknown";
    public static final String MESSAGE_TYPE_FOR_UPGRADE_TIP = "qa_upgrade_tip";
    public static final String MESSAGE_TYPE_FOR_WELCOME = "welcome";
    /**
     * Whitelist filled once by the static block. parseMessageTypeForHolder returns any listed type
     * unchanged and maps everything else to "unknown", so a new type constant must also be added
     * there to be kept as itself.
     */
    private static ArrayList<String> typeList = new ArrayList<>();

    @JSONDict(key = {"assess_info"})
    public AssessInfo assessInfo;

    /**
     * Comes from the JSON "duration" key, while audioSeconds has no key and is set only through
     * its setter; the two values are independent.
     */
    @JSONDict(key = {"duration"})
    protected int audioDuration;
    public int audioSeconds;

    @JSONDict(key = {"text"})
    public String content;
    /**
     * Has no JSON key and the factories set only contentTypeText, so it stays 0 unless
     * setContentType is called.
     */
    public int contentType;

    @JSONDict(key = {"type"})
    public String contentTypeText;

    @JSONDict(key = {"problem"})
    public String feedbackProblemId;

    @JSONDict(key = {"image"})
    public String image;
    /**
     * Starts as true for every instance, including ones built from JSON; no method in this class
     * changes it.
     */
    public boolean isCreateSelf = true;

    /**
     * Also read again in fromJSONObject, with false as the default when the key is missing.
     */
    @JSONDict(key = {"is_system"})
    public boolean isSystemPost = false;
    /**
     * Raw "data" string stored by fromJSONObject, empty when the key is absent; getNewAdData
     * parses it into an AdData.
     */
    public String mADData;

    @JSONDict(key = {"method"})
    public String mADMethod;

    @JSONDict(key = {"conversation_id"})
    public String mAssistantConversationId;

    @JSONDict(key = {"buy_drug_item_list"})
    public ArrayList<BuyDrugCradItemDetail> mBuyDrugItemList;

    @JSONDict(key = {"h5_detail"})
    public boolean mCardIsGotoH5 = false;

    @JSONDict(key = {"service_info"})
    public String mCardExtraTitle;

    @JSONDict(key = {"check_list"})
    public ArrayList<ProblemPostSubCard> mCheckCardList;

    @JSONDict(key = {"clinic_doc_id"})
    public int mClinicDocID;

    @JSONDict(key = {"card_info"})
    public ProblemCommonCardDetail mCommonCardInfo;

    @JSONDict(key = {"desc"})
    public String mCouponViewDesc;

    public long mCurrentCreateTime;

    @JSONDict(key = {"doctor_id"})
    public String mDocID;
    public DoctorDetail mDoctorDetail;

    @JSONDict(key = {"drug_list"})
    public ArrayList<ProblemPostSubCard> mDrugCardList;

    @JSONDict(key = {"icon"})
    public String mIcon;

    @JSONDict(key = {"is_hide_assistant"})
    public boolean mIsHideAssistant;
    public boolean mIsLeftMessage = false;
    /**
     * Slot for styled display text; in this class only its getter and setter touch it.
     */
    public CharSequence formattedContent = null;
    /**
     * Written only through setFirstDocPost, which applies its own conditions before storing.
     */
    private boolean mIsFirstDocPost = false;
    public long mLastCreateTime;
    public String mMessageId;

    @JSONDict(key = {"operation_list"})
    public ArrayList<ProblemPostSubCard> mOperationCardList;

    @JSONDict(key = {"pres_no"})
    public String mPres_no;
    public ProblemInfo mProblemInfo;

    @JSONDict(key = {"base_info"})
    public RecommendCard.BaseInfo mRecommendBaseInfo;

    @JSONDict(key = {"service_desc"})
    public String mServiceDesc;

    @JSONDict(key = {"service_img"})
    public String mServiceImg;

    @JSONDict(key = {"service_name"})
    public String mServiceName;

    @JSONDict(key = {"service_title"})
    public String mServiceTitle;

    @JSONDict(key = {"service_type"})
    public String mServiceType;

    @JSONDict(key = {"service_url"})
    public String mServiceURL;

    @JSONDict(key = {"source_clinic_name"})
    public String mSourceClinicName;

    @JSONDict(key = {"sub_card_list"})
    public ArrayList<ProblemPostSubCard> mSubCardList;

    @JSONDict(key = {"system_ask_list"})
    public ArrayList<String> mSystemAskList;

    @JSONDict(key = {"tip_text"})
    public String mTipText;

    @JSONDict(key = {"title"})
    public String mTitle;

    @JSONDict(key = {"digest"})
    public String mTopicDigest;

    @JSONDict(key = {"topic_id"})
    public int mTopicId;
    public String mUnlimitConversationId;

    @JSONDict(key = {"url"})
    public String mUrl;

    @JSONDict(key = {"file"})
    public String mediaURI;
    public String pre_tag;

    @JSONDict(key = {"purpose"})
    public String purpose;
    /**
     * None of these four fields has a JSON key. The factories set status and userType to 49, and
     * removable checks status against 119.
     */
    public String remoteURI;
    public int status;
    public int userType;

    static {
        // Insertion order does not matter, since the list is only queried with contains.
        typeList.add(MESSAGE_TYPE_FOR_TEXT);
        typeList.add(MESSAGE_TYPE_FOR_IMAGE);
        typeList.add(MESSAGE_TYPE_FOR_AUDIO);
        typeList.add(MESSAGE_TYPE_FOR_REQ_ASSESS);
        typeList.add(MESSAGE_TYPE_FOR_PATIENT_META);
        typeList.add(MESSAGE_TYPE_FOR_FEEDBACK_PROBLEM);
        typeList.add(MESSAGE_TYPE_FOR_WELCOME);
        typeList.add(MESSAGE_TYPE_FOR_TEL_RECOMMEND);
        typeList.add(MESSAGE_TYPE_FOR_COUPON);
        typeList.add(MESSAGE_TYPE_FOR_TOPIC);
        typeList.add(MESSAGE_TYPE_FOR_AD);
        typeList.add(MESSAGE_TYPE_FOR_REWARD);
        typeList.add(MESSAGE_TYPE_FOR_SPECAIL_SERVICE);
        typeList.add(MESSAGE_TYPE_FOR_SPECIAL_SERVICE_INTRO);
        typeList.add(MESSAGE_TYPE_FOR_SYSTEM_ASK);
        typeList.add(MESSAGE_TYPE_FOR_DRUG);
        typeList.add(MESSAGE_TYPE_FOR_CHECK);
        typeList.add(MESSAGE_TYPE_FOR_OPERATION);
        typeList.add(MESSAGE_TYPE_FOR_MIX);
        typeList.add(MESSAGE_TYPE_FOR_SYSTEM_HINT);
        typeList.add(MESSAGE_TYPE_FOR_INFO);
        typeList.add(MESSAGE_TYPE_FOR_HEALTH);
        typeList.add(MESSAGE_TYPE_FOR_SIMILAR_PROBLEM);
        typeList.add(MESSAGE_TYPE_FOR_CARD_SURVEY_TABLE);
        typeList.add(MESSAGE_TYPE_FOR_REFUND_TIP);
        typeList.add(MESSAGE_TYPE_FOR_UPGRADE_TIP);
        typeList.add(MESSAGE_TYPE_FOR_PATIENT_ASSESS);
        typeList.add(MESSAGE_TYPE_FOR_PHOTO_TIP);
        typeList.add(MESSAGE_TYPE_FOR_NOTICE_USER);
        typeList.add(MESSAGE_TYPE_FOR_BUY_EMERGENCY_GRAPH);
        typeList.add(MESSAGE_TYPE_FOR_DOCTOR_SUMMARY);
        typeList.add(MESSAGE_TYPE_FOR_BUG_DRUG);
        typeList.add(MESSAGE_TYPE_FOR_SYSTEM_CENTER_MSG);
        typeList.add(MESSAGE_TYPE_FOR_COMMON_CARD);
        typeList.add(MESSAGE_TYPE_FOR_RECIPE_DRUG);
        typeList.add(MESSAGE_TYPE_FOR_CASE_BOOK);
    }

    public static class AdData extends JSONableObject {
        @JSONDict(key = {"ad_title"})
        public String countlyAdTitle;

        @JSONDict(key = {"ad_id"})
        public int mAdId;

        @JSONDict(key = {"redirect"})
        public JumpInfo mAdJump;

        @JSONDict(key = {"icon"})
        public String mIcon;

        @JSONDict(key = {"keyword_str"})
        public String mKeyWordStr;

        @JSONDict(key = {"style"})
        public Style mStyle;

        @JSONDict(key = {"text"})
        public String mText;

        /**
         * Usable only when the text is non-empty (null or "" both fail) and a redirect JumpInfo
         * was mapped; icon and style are not checked.
         */
        public boolean isAdUsable() {
            return (TextUtils.isEmpty(mText) || mAdJump == null) ? false : true;
        }
    }

    public static class AssessInfo {

        @JSONDict(key = {"assess_level_str"})
        public String assessLevel;

        @JSONDict(key = {"assess_tags"})
        public ArrayList<String> assessTagList;

        @JSONDict(key = {"remark"})
        public String remark;

        @JSONDict(key = {"user_name"})
        public String patientName;

        @JSONDict(key = {"thank_price"})
        public int thankDocPrice;
    }

    public static class Style extends JSONableObject {

        /**
         * Initial grey background, which stays in place when no bg_color value is mapped in.
         */
        @JSONDict(key = {"bg_color"})
        public String mBgColor = "#e7e7e7";
    }

    /**
     * Picks the view-holder type key for a post. When userType is 49, the plain text, audio and
     * image types become their _right variants, and when it is 67 they become their _left
     * variants. Any other type, or any other userType, passes through only if typeList contains
     * it; otherwise the result is "unknown". Example: userType 67 with "audio" gives "audio_left",
     * userType 49 with "coupon" gives "coupon", and "video" or null gives "unknown".
     */
    public String parseMessageTypeForHolder(String baseType) {
        if (this.userType == 49) {
            if (MESSAGE_TYPE_FOR_TEXT.equals(baseType)) {
                return MESSAGE_TYPE_FOR_TEXT_RIGHT;
            }
            if (MESSAGE_TYPE_FOR_AUDIO.equals(baseType)) {
                return MESSAGE_TYPE_FOR_AUDIO_RIGHT;
            }
            if (MESSAGE_TYPE_FOR_IMAGE.equals(baseType)) {
                return MESSAGE_TYPE_FOR_IMAGE_RIGHT;
            }
        } else if (this.userType == 67) {
            if (MESSAGE_TYPE_FOR_TEXT.equals(baseType)) {
                return MESSAGE_TYPE_FOR_TEXT_LEFT;
            }
            if (MESSAGE_TYPE_FOR_AUDIO.equals(baseType)) {
                return MESSAGE_TYPE_FOR_AUDIO_LEFT;
            }
            if (MESSAGE_TYPE_FOR_IMAGE.equals(baseType)) {
                return MESSAGE_TYPE_FOR_IMAGE_LEFT;
            }
        }
        if (typeList.contains(baseType)) {
            return baseType;
        }
        return MESSAGE_TYPE_FOR_UNKNOWN;
    }

    /**
     * Each factory sets the type text, status 49 and userType 49. As a result,
     * parseMessageTypeForHolder maps text, image and audio posts to their _right variants, and
     * removable() returns false until the status changes.
     */
    public static ProblemPost createTextPost(String printableText) {
        ProblemPost newPost = new ProblemPost();
        newPost.setContentTypeText(MESSAGE_TYPE_FOR_TEXT);
        newPost.setStatus(49);
        newPost.setContent(printableText);
        newPost.setUserType(49);
        return newPost;
    }

    public static ProblemPost createImagePost(String printableText, String fileURI) {
        ProblemPost newPost = new ProblemPost();
        newPost.setContentTypeText(MESSAGE_TYPE_FOR_IMAGE);
        newPost.setStatus(49);
        newPost.setContent(printableText);
        newPost.setMediaURI(fileURI);
        newPost.setUserType(49);
        return newPost;
    }

    /**
     * Stores the local audio path in content, not in mediaURI; the URI goes to mediaURI.
     */
    public static ProblemPost createAudioPost(String audioPath, String audioURI) {
        ProblemPost newPost = new ProblemPost();
        newPost.setContentTypeText(MESSAGE_TYPE_FOR_AUDIO);
        newPost.setStatus(49);
        newPost.setContent(audioPath);
        newPost.setMediaURI(audioURI);
        newPost.setUserType(49);
        return newPost;
    }

    /**
     * Leaves content null, so getPlainContent returns "" for this post; the id is set through the
     * private setter.
     */
    public static ProblemPost createFeedbackProbelmPost(String problemId) {
        ProblemPost newPost = new ProblemPost();
        newPost.setContentTypeText(MESSAGE_TYPE_FOR_FEEDBACK_PROBLEM);
        newPost.setStatus(49);
        newPost.setFeedbackProblemId(problemId);
        newPost.setUserType(49);
        return newPost;
    }

    public String getProblemId() {
        // Falls back to "" rather than null when no ProblemInfo is attached; getDoctorId treats a
        // missing DoctorDetail the same way.
        return this.mProblemInfo != null ? this.mProblemInfo.mId : "";
    }

    public String getDoctorId() {
        return this.mDoctorDetail != null ? this.mDoctorDetail.mDoctorId : "";
    }

    public boolean isSystemPost() {
        return this.isSystemPost;
    }

    public void setIsSystemPost(boolean isSystem) {
        this.isSystemPost = isSystem;
    }

    public boolean isFirstDocPost() {
        return this.mIsFirstDocPost;
    }

    public void setFirstDocPost(boolean isFirstDocPost) {
        // Stores true only when userType is already 67, the argument is true and the post is not a
        // system post. Call it after userType and isSystemPost are set; otherwise the flag stays
        // false.
        this.mIsFirstDocPost = 67 == this.userType && isFirstDocPost && !isSystemPost();
    }

    @Override
    public Object fromJSONObject(JSONObject jsonObject) {
        // The inherited mapping fills the annotated fields first; the two lines after it then
        // override or add values.
        super.fromJSONObject(jsonObject);
        this.isSystemPost = jsonObject.optBoolean("is_system", false);
        // "data" has no annotation, so the raw string is kept here for later parsing by
        // getNewAdData.
        this.mADData = jsonObject.optString("data");
        return this;
    }

    public int getAudioSeconds() {
        return this.audioSeconds;
    }

    public void setAudioSeconds(int audioSeconds) {
        this.audioSeconds = audioSeconds;
    }

    public int getAudioDuration() {
        return this.audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public AdData getNewAdData() {
        // Builds a fresh AdData from mADData on every call. The result is not cached, so changes
        // made to it are not kept on this post.
        return (AdData) new AdData().fromJSONString(this.mADData);
    }

    public boolean removable() {
        // Only status 119 counts as removable; the status 49 set by the factories does not.
        return getStatus() == 119;
    }

    public String getRemoteURI() {
        return this.remoteURI;
    }

    public void setRemoteURI(String oremoteURI) {
        this.remoteURI = oremoteURI;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getContent() {
        return this.content;
    }

    public String getPreTag() {
        return this.pre_tag;
    }

    public void setPreTag(String preTag) {
        this.pre_tag = preTag;
    }

    public void setContent(String ocontent) {
        this.content = ocontent;
    }

    public CharSequence getFormattedContent() {
        return this.formattedContent;
    }

    public void setFormattedContent(CharSequence formattedContent) {
        this.formattedContent = formattedContent;
    }

    public int getContentType() {
        return this.contentType;
    }

    public String getContentTypeText() {
        return this.contentTypeText;
    }

    public void setContentTypeText(String ocontentType) {
        this.contentTypeText = ocontentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getMediaURI() {
        return this.mediaURI;
    }

    public void setMediaURI(String omediaURI) {
        this.mediaURI = omediaURI;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int ostatus) {
        this.status = ostatus;
    }

    // Strips <a href=...> tags from the content, keeping their link text.
    public String getPlainContent() {
        // Walks content from left to right. Each pass copies the text before the next "<a href=",
        // skips past that tag's ">", copies the link text up to "</a>", and continues after it.
        // Example: "see <a href=x>doc</a> now" gives "see doc now". Null content gives "".
        String content = getContent();
        if (content == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        while (true) {
            String target = "<a href=";
            if (!content.contains(target)) {
                if (content.length() != 0) {
                    sb.append(content);
                }
                return sb.toString();
            }
            sb.append(content.substring(0, content.indexOf(target)));
            content = content.substring(content.indexOf(target));
            // If no ">" follows the tag, the walk ends and the rest, starting at "<a href=", is
            // copied as is.
            if (content.contains(">")) {
                content = content.substring(content.indexOf(">") + 1);
                // A link that has no closing "</a>" copies everything after ">" and stops.
                if (!content.contains("</a>")) {
                    if (content.length() != 0) {
                        sb.append(content);
                    }
                    return sb.toString();
                }
                sb.append(content.substring(0, content.indexOf("</a>")));
                // Adding 4 skips the four characters of "</a>".
                content = content.substring(content.indexOf("</a>") + 4);
            } else if (content.length() == 0) {
                return sb.toString();
            } else {
                sb.append(content);
                return sb.toString();
            }
        }
    }

    public String getFeedbackProblemId() {
        return this.feedbackProblemId;
    }

    private void setFeedbackProblemId(String outFeedbackProblemId) {
        this.feedbackProblemId = outFeedbackProblemId;
    }
}
