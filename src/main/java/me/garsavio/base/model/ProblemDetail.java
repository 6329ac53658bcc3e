/*
 * Models a problem's detail page as parsed from one server JSON object. fromJSONObject first runs
 * the superclass parse, then fills the doctor, problem info, nav menu, header, footer, favor
 * status and the optional bottom, float and alert lists by hand. Each entry of "contents" becomes
 * a ProblemDetail2 that shares this object's doctor and problem info. The posts of all entries are
 * then flattened into one message list and chained by creation time. The nested types are the
 * parsed element shapes, and each has a static getDetail lookup by type string.
 */
package me.garsavio.base.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.ProblemDetail2;
import me.garsavio.model.data.ProblemInfo;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.data.protocol.JumpInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProblemDetail extends JSONableObject {

    /**
     * Not read from JSON here; it only changes through setPhoneId.
     */
    private String mPhoneId;
    @JSONDict(key = "close_info")
    public CloseInfo mCloseInfo;
    /**
     * Replaced with a fresh list on every fromJSONObject call, so entries from an earlier parse do
     * not carry over.
     */
    private LinkedList<ProblemDetail2> mPostList;
    private DoctorDetail mDoctor;
    private FavorInfo mFavorInfo;
    private ProblemInfo mProblemInfo;
    private List<HeaderDetail> mHeader;

    private List<FooterDetail> mFooter;

    private List<BottomDetail> mBottom;

    private List<FloatDetail> mFloat;

    private List<AlertDetail> mAlerts;

    private List<NavMenuDetail> mNavMenu;

    @JSONDict(key = "timestamp")
    public long mServerTimestamp;

    // -1表示服务器端没有返回此字段
    protected int mProblemStatus = -1;

    /**
     * fromJSONObject copies this flag onto every parsed message, so it must be set before parsing
     * to take effect there.
     */
    public boolean isCreateSelf = true;
    /**
     * Flattened posts of all content entries, in the order of the contents array and of each
     * entry's own post list.
     */
    public ArrayList<ProblemPost> mMessageList = new ArrayList<ProblemPost>();

    @JSONDict(key = "trigger_recommend")
    public boolean mTriggerAskMore = false;

    @JSONDict(key = "alert_refund")
    public boolean mAlertRefund = false;

    public boolean isTriggerAskMore() {
        return mTriggerAskMore;
    }

    public boolean isAlertRefund() {
        return mAlertRefund;
    }

    public DoctorDetail getDoctor() {
        return mDoctor;
    }

    public List<ProblemDetail2> getPostList() {
        return mPostList;
    }

    public String getPhoneId() {
        return mPhoneId;
    }

    public void setPhoneId(String mPhoneId) {
        this.mPhoneId = mPhoneId;
    }

    public void setDoctor(DoctorDetail mDoctor) {
        this.mDoctor = mDoctor;
    }

    public void setProblemInfo(ProblemInfo mProblemInfo) {
        this.mProblemInfo = mProblemInfo;
    }

    public void setPostList(LinkedList<ProblemDetail2> mPostList) {
        this.mPostList = mPostList;
    }

    public boolean isEmptyProblem() {
        return mPostList == null || mPostList.isEmpty();
    }

    public boolean isEmptyMessage() {
        return mMessageList == null || mMessageList.isEmpty();
    }

    /**
     * True while mProblemStatus still holds its initial -1.
     */
    public boolean isNoneProblemDetail() {
        return mProblemStatus == -1;
    }

    @Override
    public ProblemDetail fromJSONObject(JSONObject data) {
        // Annotated fields such as close_info, timestamp, trigger_recommend and alert_refund carry
        // their JSON keys; the fields below are filled by hand.
        super.fromJSONObject(data);

        this.mDoctor = (DoctorDetail) new DoctorDetail().fromJSONObject(data.optJSONObject("doctor"));
        this.mProblemInfo = (ProblemInfo) new ProblemInfo().fromJSONObject(data.optJSONObject("problem"));

        // These three lists are assigned whatever fromJSONArray returns, whether or not the key is
        // present.
        this.mNavMenu = NavMenuDetail.fromJSONArray(data.optJSONArray("nav_menu"), NavMenuDetail.class);
        this.mHeader = HeaderDetail.fromJSONArray(data.optJSONArray("header"), HeaderDetail.class);
        this.mFooter = FooterDetail.fromJSONArray(data.optJSONArray("footer"), FooterDetail.class);

        // optString yields an empty string when favor_status is absent, so mFavorInfo is always
        // non-null after a parse, with mStatus "" in that case.
        this.mFavorInfo = new FavorInfo(data.optString("favor_status"));

        // Unlike header, footer and nav menu, bottom, float and alert keep their previous value
        // when their key is missing.
        JSONArray bottomArray  = data.optJSONArray("bottom");
        if(bottomArray!=null){
            this.mBottom = BottomDetail.fromJSONArray(bottomArray, BottomDetail.class);
        }

        JSONArray floatArray  = data.optJSONArray("float");
        if(floatArray!=null){
            this.mFloat = FloatDetail.fromJSONArray(floatArray, FloatDetail.class);
        }

        JSONArray alerts  = data.optJSONArray("alert_info");
        if(alerts!=null){
            this.mAlerts = AlertDetail.fromJSONArray(alerts, AlertDetail.class);
        }

        // Back-reference, so code holding only the doctor can reach this detail.
        mDoctor.problemDetail = this;

        mPostList = new LinkedList<ProblemDetail2>();
        mMessageList = new ArrayList<ProblemPost>();
        JSONArray array = data.optJSONArray("contents");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                ProblemDetail2 detail = new ProblemDetail2();
                detail.setDoctorDetail(mDoctor);
                detail.setProblemInfo(mProblemInfo);
                // fromJSON may return a different instance or null; a null result skips the entry,
                // so neither list gains anything for it.
                detail = detail.fromJSON(item);
                if (detail != null) {
                    mMessageList.addAll(detail.getPostList());
                    mPostList.add(detail);
                }
            }
        }

        // Chains each message to the one before it: for creation times 100, 250 and 400,
        // mLastCreateTime becomes 0, 100 and 250. The first message always gets 0.
        if (mMessageList != null && !mMessageList.isEmpty()) {
            long previous = 0;
            for (ProblemPost post : mMessageList) {
                post.mLastCreateTime = previous;
                previous = post.mCurrentCreateTime;
                post.isCreateSelf = isCreateSelf;
            }
        }
        return this;
    }

    public List<HeaderDetail> getHeaderInfo() {
        return this.mHeader;
    }

    public List<FooterDetail> getFooterInfo() {
        return this.mFooter;
    }

    public List<BottomDetail> getBottomInfo() {
        return this.mBottom;
    }
    public void setBottom (List<BottomDetail> params) {
        mBottom = params;
    }

    public List<FloatDetail> getFloatInfo() {
        return this.mFloat;
    }

    public List<AlertDetail> getAlertInfo() {
        return this.mAlerts;
    }

    public DoctorDetail getDoctorInfo() {
        return this.mDoctor;
    }

    public List<NavMenuDetail> getNavMenuInfo() {
        return this.mNavMenu;
    }

    public FavorInfo getFavorInfo() {
        return this.mFavorInfo;
    }

    public ProblemInfo getProblemInfo() {
        return this.mProblemInfo;
    }

    /**
     * Returns "" only when mDoctor is null; otherwise it returns the doctor's field as is, which
     * may itself be null. The getters below follow the same rule.
     */
    public String getDoctorId() {
        String doctorId = "";
        if(this.mDoctor!=null) {
            return this.mDoctor.mDoctorId;
        }
        return doctorId;
    }
    public String getDoctorName() {
        String doctorName = "";
        if(this.mDoctor!=null) {
            return this.mDoctor.mName;
        }
        return doctorName;
    }
    public String getProblemId() {
        String problemId = "";
        if(this.mProblemInfo!=null) {
            return this.mProblemInfo.mId;
        }
        return problemId;
    }
    public String getDoctorTitle() {
        String doctorTitle = "";
        if(this.mDoctor!=null) {
            return this.mDoctor.mTitle;
        }
        return doctorTitle;
    }

    public String getDoctorImageUrl() {
        String doctorImageUrl = "";
        if(this.mDoctor!=null) {
            return this.mDoctor.mImage;
        }
        return doctorImageUrl;
    }

    public String getClinicName() {
        String clinicName = "";
        if(this.mProblemInfo!=null) {
            return this.mProblemInfo.mClinicName;
        }
        return clinicName;
    }

    /**
     * Linear scan of the nav menu. Because TextUtils.equals treats two nulls as equal, a null type
     * matches an entry whose mType is null. A null menu gives false.
     */
    public boolean existNavMenuType(String type) {
        if (mNavMenu == null) {
            return false;
        }
        for (int i=0;i<mNavMenu.size();i++) {
            if (TextUtils.equals(mNavMenu.get(i).mType, type)) {
                return true;
            }
        }
        return false;
    }

    // status 11: the clinic of the problem has to be changed
    public boolean needModifyClinic() {
        return mProblemInfo!=null && mProblemInfo.mStatus==11;
    }

    /**
     * Fixed answers here; both are public and non-final, so a subclass can return otherwise.
     */
    public boolean isHospGuideDetail() {
        return false;
    }

    public boolean isOnlineReferral() {
        return true;
    }

    /**
     * Filled from the close_info object by its keys. It holds total and remaining counts for
     * seconds and for interactions, plus urgent values for each.
     */
    public static class CloseInfo extends JSONableObject {

        @JSONDict(key = "hide")
        public boolean hide;

        @JSONDict(key = "close_text")
        public String mText;

        @JSONDict(key = "total_seconds")
        public int mTotalSeconds;

        @JSONDict(key = "left_seconds")
        public int mLeftSeconds;

        @JSONDict(key = "total_interactions")
        public int mTotalInteractions;

        @JSONDict(key = "left_interactions")
        public int mLeftInteractions;

        @JSONDict(key = "urgent_seconds")
        public int mUrgentSeconds;

        @JSONDict(key = "urgent_interactions")
        public int mUrgentInteractions;
    }

    /**
     * Extends the shared doctor model with fields specific to this page. Its toString also prints
     * inherited fields such as mImage, mName and mTitle.
     */
    public static class DoctorDetail extends me.garsavio.model.data.DoctorDetail {

        @JSONDict(key = "good_at")
        public String mGoodAt;

        @JSONDict(key = "tags")
        public ArrayList<String> mTags;

        @JSONDict(key = "is_doctor_assistant")
        public boolean mIsDoctorAssistant;

        @JSONDict(key = "clinic_no")
        public String mClinicNo;

        @JSONDict(key = "second_class_clinic_no")
        public String mSecondClinicNo;

        /**
         * Not parsed from JSON; ProblemDetail.fromJSONObject assigns it.
         */
        public ProblemDetail problemDetail;

        public DoctorDetail() {
        }

        @Override
        public String toString() {
            return "DoctorDetail{" +
                    "mGoodAt='" + mGoodAt + '\'' +
                    ", mTags=" + mTags +
                    ", mIsDoctorAssistant=" + mIsDoctorAssistant +
                    ", mImage='" + mImage + '\'' +
                    ", mClinicName='" + mClinicName + '\'' +
                    ", mHospitalName='" + mHospitalName + '\'' +
                    ", mDoctorId='" + mDoctorId + '\'' +
                    ", mName='" + mName + '\'' +
                    ", mTitle='" + mTitle + '\'' +
                    '}';
        }
    }

    public static class HeaderDetail extends JSONableObject {

        @JSONDict(key = "type")
        public String mType;

        @JSONDict(key = "text")
        public String mText;

        @JSONDict(key = "origin")
        public String mOrigin;

        public HeaderDetail() {
            // for json parser
        }

        /**
         * Returns the first non-null header whose mType equals type. It returns null when detail
         * or its header list is null or nothing matches. FooterDetail, BottomDetail, FloatDetail
         * and AlertDetail use the same lookup on their own lists.
         */
        public static HeaderDetail getDetail(ProblemDetail detail, String type) {
            if (detail == null || detail.getHeaderInfo() == null) {
                return null;
            }
            List<HeaderDetail> list = detail.getHeaderInfo();
            for (int i = 0; i < list.size(); i++) {
                HeaderDetail item = list.get(i);
                if (item != null && TextUtils.equals(item.mType, type)) {
                    return item;
                }
            }
            return null;
        }
    }

    public static class FooterDetail extends JSONableObject {

        @JSONDict(key = "clinic_no")
        public String clinic_no;

        @JSONDict(key = "type")
        public String mType;

        @JSONDict(key = "text")
        public String mText;

        @JSONDict(key = "content")
        public String mContent;

        /**
         * Read from the show_after key as a long.
         */
        @JSONDict(key = "show_after")
        public long mTime;

        @JSONDict(key = "status")
        public String status;

        @JSONDict(key = "data")
        public AdData mAdData;

        public FooterDetail() {
            // for json parser
        }

        public static FooterDetail getDetail(ProblemDetail detail, String type) {
            if (detail == null || detail.getFooterInfo() == null) {
                return null;
            }
            List<FooterDetail> list = detail.getFooterInfo();
            for (int i = 0; i < list.size(); i++) {
                FooterDetail item = list.get(i);
                if (item != null && TextUtils.equals(item.mType, type)) {
                    return item;
                }
            }
            return null;
        }

        public static class AdData extends JSONableObject {
            @JSONDict(key = "image")
            public String mImage;
            @JSONDict(key = "text")
            public String mText;
            @JSONDict(key = "redirect")
            public JumpInfo mRedirect;
            @JSONDict(key = "close_duration")
            public long mCloseDuration;
            @JSONDict(key = "ad_id")
            public int mAdId;
            @JSONDict(key = "ad_type")
            public String mAdType;
            @JSONDict(key = "keyword_str")
            public String mKeyWordStr;
            @JSONDict(key = "ad_title")
            public String countlyAdTitle;

            /**
             * An image ad needs only a non-empty image.
             */
            public boolean isImageAdUsable() {
                return !TextUtils.isEmpty(mImage);
            }
            /**
             * A text ad needs both non-empty text and a redirect target.
             */
            public boolean isTextAdUsable() {
                return !TextUtils.isEmpty(mText) && mRedirect != null;
            }
        }
    }

    public static class MoreItem extends JSONableObject {
        @JSONDict(key="type")
        public String mType;
    }

    public static class BottomDetail extends JSONableObject {

        @JSONDict(key = "type")
        public String mType;

        @JSONDict(key = "type_info")
        public TypeInfo mTypeInfo;

        @JSONDict(key = "more")
        public ArrayList<MoreItem> mMoreList;

        @JSONDict(key = "pay_coin")
        public String mPayCoin;

        @JSONDict(key = "extra_type_info")
        public ExtraTypeInfo mExtraTypeInfo;

        @JSONDict(key = "extra_type")
        public String mExtraType;

        /**
         * Starts at -1 rather than 0, unlike mTelPrice.
         */
        @JSONDict(key = "price")
        public int mPrice = -1;

        @JSONDict(key = "tel_price")
        public int mTelPrice;

        @JSONDict(key = "famous_doctor_tel")
        public boolean mIsFamousTel;

        public BottomDetail() {
            // for json parser
        }

        public static BottomDetail getDetail(ProblemDetail detail, String type) {
            if (detail == null || detail.getBottomInfo() == null) {
                return null;
            }
            List<BottomDetail> list = detail.getBottomInfo();
            for (int i = 0; i < list.size(); i++) {
                BottomDetail item = list.get(i);
                if (item != null && TextUtils.equals(item.mType, type)) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Same scan as existNavMenuType, but it skips null items. A null more list gives false.
         */
        public boolean existMoreItem(String type) {
            if (mMoreList == null) {
                return false;
            }
            for (int i=0;i<mMoreList.size();i++) {
                MoreItem item = mMoreList.get(i);
                if (item!=null && TextUtils.equals(item.mType, type)) {
                    return true;
                }
            }
            return false;
        }

        public static class TypeInfo extends JSONableObject{

            @JSONDict(key = "discount_str")
            public String mDiscountStr;
        }

        public static class ExtraTypeInfo extends JSONableObject{

            @JSONDict(key = "discount_str")
            public String mDiscountStr;
        }
    }

    public static class FloatDetail extends JSONableObject {

        @JSONDict(key = "type")
        public String mType;

        @JSONDict(key = "text")
        public String mText;

        @JSONDict(key = "reviewed_num")
        public int mDoctorReviewedNum;

        public FloatDetail() {
            // for json parser
        }

        public static FloatDetail getDetail(ProblemDetail detail, String type) {
            if (detail == null || detail.getFloatInfo() == null) {
                return null;
            }
            List<FloatDetail> list = detail.getFloatInfo();
            for (int i = 0; i < list.size(); i++) {
                FloatDetail item = list.get(i);
                if (item != null && TextUtils.equals(item.mType, type)) {
                    return item;
                }
            }
            return null;
        }

    }

    public static class AlertDetail extends JSONableObject {

        @JSONDict(key = "type")
        public String mType;

        @JSONDict(key = "title")
        public String mTitle;

        @JSONDict(key = "content")
        public String mDesc;

        @JSONDict(key = "url")
        public String mUrl;

        public AlertDetail() {
            // for json parser
        }

        public static AlertDetail getDetail(ProblemDetail detail, String type) {
            if (detail == null || detail.getAlertInfo() == null) {
                return null;
            }
            List<AlertDetail> list = detail.getAlertInfo();
            for (AlertDetail item : list) {
                if (item != null && TextUtils.equals(item.mType, type)) {
                    return item;
                }
            }
            return null;
        }
    }

    public static class NavMenuDetail extends JSONableObject {

        @JSONDict(key = "type")
        public String mType;

        public NavMenuDetail() {
            // for json parser
        }

    }

    /**
     * Built directly from the favor_status string, not through the JSON parser.
     */
    public static class FavorInfo {
        public FavorInfo(String status) {
            this.mStatus = status;
        }

        public String mStatus;
    }
}
