/*
 * Builds a problem-detail model from a JSON response. fromJSONObject first calls parseProblemInfo
 * on the nested "problem" object, which fills the problem fields and maps its one-letter status
 * code to a number. It then reads the doctor, the "content" post list and the top-level flags. The
 * summary, ad info, graph-buy info and extra info blocks are parsed only when their keys are
 * present, so their getters can return null. ProblemSummary chooses the class of its result
 * entries from its "type" string and creates each entry by reflection.
 */
package me.garsavio.model.data;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.ad.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProblemDetail {

    public static final int CLOSE_TYPE_URGENT = 0;

    public static final int CLOSE_TYPE_NORMAL = 1;

    /**
     * Stays -1 when "clinic_no" is absent, because parseProblemInfo reads it with -1 as the
     * default.
     */
    private int mClinicId = -1;

    private String mClinicName;

    private String mOriginClinic;

    private boolean mHasAnswer;

    private boolean mHasPatientMeta;

    private boolean mIsTry;

    /**
     * Returns mIsTry, which parseProblemInfo reads from the "trial" key.
     */
    public boolean getIsTryPersonal() {

        return mIsTry;
    }

    /**
     * Backed by the "trigger_recommend" key, which is false when absent.
     */
    public boolean isTriggerAskMore() {
        return mTriggerAskMore;
    }

    private boolean mTriggerAskMore;

    private AdInfo mAdInfo;

    public AdInfo getAdInfo(){
        return this.mAdInfo;
    }

    public String getShareLink(){
        return mShareLink;
    }

    private int mInteractStatus;

    private boolean mIsToDoc;

    private String mShareLink;

    private String mCloseInfo;

    /**
     * Holds "close_type", which defaults to 1 (equal to CLOSE_TYPE_NORMAL) when the key is absent.
     */
    private int mCloseType;

    /**
     * Raw creation time text; getCreateTimeStamp expects the pattern yyyy-MM-dd HH:mm:ss.
     */
    private String mCreateTime;

    private boolean mIsRefund;

    /**
     * Becomes "unknown" when "assess_grade" is missing or empty, so it is not empty after
     * parseProblemInfo.
     */
    private String mAssessGrade;

    private String mProblemTitle;

    private int mReviewNum;

    protected String mProblemId;

    /**
     * -1 means no status has been parsed yet. A status letter that parseProblemInfo does not
     * recognise leaves the current value unchanged.
     */
    protected int mProblemStatus = -1;

    /**
     * The true default does not survive fromJSONObject, which overwrites it with
     * optBoolean("need_assess") and so gives false when that key is absent.
     */
    private boolean mIsNeedAssess = true;

    private OldDoctorDetail mDoctor;

    protected String mDoctorId;

    protected String mDoctorName;

    protected String mDoctorImageUrl;

    protected String mDoctorTitle;

    private boolean mIsMine;

    private int mPrice;

    /**
     * Null until fromJSONObject runs, which replaces it with a new list on every call.
     */
    private LinkedList<ProblemDetail2> mPostList;

    private boolean mIsGood;

    // 总结
    private ProblemSummary mSummary;

    public GraphBuyInfo mGraphBuyInfo;

    /**
     * Both fields are filled by JSONableObject from the annotated "price" and "coin" keys.
     */
    public static class GraphBuyInfo extends JSONableObject {

        @JSONDict(key = "price")
        public int mGraphPrice;

        @JSONDict(key = "coin")
        public String mGoldCoinPriceInfo;

    }

    public ExtraInfo extraInfo;

    public static class ExtraInfo extends JSONableObject{

        @JSONDict(key = "is_online_referral")
        public boolean isOnlineReferral;
    }
    /**
     * Returns false when no "extra_info" block was parsed.
     */
    public boolean isOnlineReferral() {
        return extraInfo != null && extraInfo.isOnlineReferral;
    }

    /**
     * Always false in this class.
     */
    public boolean isHospGuideDetail() {
        return false;
    }

    /**
     * Entry filled from "id", "title" and "url". OtherSummary builds these entries for the "pedia"
     * type.
     */
    public static class PediaSummary extends JSONableObject {

        private static final long serialVersionUID = 1L;

        @JSONDict(key = "id")
        private String mId;

        @JSONDict(key = "title")
        private String mTitle;

        @JSONDict(key = "url")
        private String mUrl;

        public String getId() {
            return mId;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    /**
     * Has the same fields as PediaSummary. Its TYPE "disease" is what makes ProblemSummary build
     * entries of this class.
     */
    public static class DiseaseSummary extends PediaSummary {

        private static final long serialVersionUID = 1L;

        public static final String TYPE = "disease";

    }

    public static class NormalSummary extends JSONableObject {
        private static final long serialVersionUID = 1L;

        public static final String TYPE = "normal";

        @JSONDict(key = "desc")
        private String mDesc;

        @JSONDict(key = "type")
        private String mType;

        public String getType() {
            return mType;
        }

        public String getDesc() {
            return mDesc;
        }
    }

    /**
     * Sets mResult only for the type "pedia". Any other type leaves mResult and mTypeClass null.
     */
    public static class OtherSummary extends JSONableObject {

        private static final long serialVersionUID = 1L;

        public static final String TYPE = "other";

        @JSONDict(key = "result")
        private JSONArray _mResult;

        private JSONableObject[] mResult;

        @JSONDict(key = "type")
        private String mType;

        private Class<?> mTypeClass;

        public Class<?> getTypeClass() {
            return mTypeClass;
        }

        public JSONableObject[] getResult() {
            return mResult;
        }

        @Override
        public OtherSummary fromJSONObject(JSONObject src) {
            // The super call fills _mResult and mType from the annotated keys. It must run before
            // the type check, so the input is expected to carry a "type" key.
            super.fromJSONObject(src);
            if(mType.equals("pedia")) {
                mTypeClass = PediaSummary.class;
                mResult = new JSONableObject[_mResult.length()];
                for(int i=0; i< _mResult.length(); i++) {
                    try {
                        // Reflection needs an accessible no-argument constructor. If either
                        // exception is caught, this slot stays null and the entry's fromJSONObject
                        // call is skipped.
                        mResult[i] = (JSONableObject)mTypeClass.newInstance();
                        mResult[i].fromJSONObject(_mResult.optJSONObject(i));
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                }
            }

            return this;
        }

    }

    public static class CheckupSummary extends JSONableObject {

        private static final long serialVersionUID = 1L;

        public static final String TYPE = "checkup";

        @JSONDict(key = "id")
        private String mId;

        @JSONDict(key = "name")
        private String mName;

        @JSONDict(key = "info")
        private String mInfo;

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getInfo() {
            return mInfo;
        }

    }

    /**
     * Its "type" key picks which summary class each element of the "result" array is parsed into.
     */
    public static class ProblemSummary extends JSONableObject {

        private static final long serialVersionUID = 1L;

        @JSONDict(key = "desc")
        private String mDesc;

        @JSONDict(key = "result")
        private JSONArray _mResult;

        private JSONableObject[] mResult;

        @JSONDict(key = "type")
        private String mType;

        private Class<?> mTypeClass;

        public Class<?> getTypeClass() {
            return mTypeClass;
        }

        public String getDesc() {
            return mDesc;
        }

        public JSONableObject[] getResult() {
            return mResult;
        }

        @SuppressWarnings("unchecked")
        @Override
        public ProblemSummary fromJSONObject(JSONObject src) {
            super.fromJSONObject(src);
            // The type string selects the entry class; for example, "normal" gives NormalSummary.
            // An unrecognised type returns early, leaving mResult and mTypeClass null.
            if(mType.equals(DiseaseSummary.TYPE)) {
                mTypeClass = DiseaseSummary.class;
            } else if(mType.equals(NormalSummary.TYPE)){
                mTypeClass = NormalSummary.class;
            }else if(mType.equals(OtherSummary.TYPE)) {
                mTypeClass = OtherSummary.class;
            }else if(mType.equals(CheckupSummary.TYPE)) {
                mTypeClass = CheckupSummary.class;
            }else {
                return this;
            }
            // The array's runtime component type is mTypeClass (for example NormalSummary[]), so
            // callers can cast each element to getTypeClass().
            mResult = (JSONableObject[])Array.newInstance(mTypeClass, _mResult.length());
            for(int i=0; i< _mResult.length(); i++) {
                try {
                    // Each entry is a fresh instance filled from the matching index of the raw
                    // array.
                    mResult[i] = (JSONableObject)mTypeClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                mResult[i].fromJSONObject(_mResult.optJSONObject(i));
            }

            return this;
        }
    }

    /**
     * Read from "re_checkup_info" with optString, so it is an empty string when that key is
     * absent.
     */
    public String mReCheckupInfo;

    public int getClinicId() {
        return mClinicId;
    }

    public String getClinicName() {
        return mClinicName;
    }

    public String getOriginClinic() {
        return mOriginClinic;
    }

    public int getInteractStatus() {
        return mInteractStatus;
    }

    public boolean isToDoc() {
        return mIsToDoc;
    }

    public String getProblemTitle() {
        return mProblemTitle;
    }

    public String getProblemId() {
        return mProblemId;
    }

    public int getReviewNum() {
        return mReviewNum;
    }

    public void setProblemStatus(int status){
        mProblemStatus = status;
    }

    public int getProblemStatus() {
        return mProblemStatus;
    }

    public boolean isNeedAssess() {
        return mIsNeedAssess;
    }

    public OldDoctorDetail getDoctor() {
        return mDoctor;
    }

    public String getDoctorName() {
        return mDoctorName;
    }

    public String getDoctorImageUrl() {
        return mDoctorImageUrl;
    }

    public String getDoctorTitle() {
        return mDoctorTitle;
    }

    public String getDoctorId() {
        return mDoctorId;
    }

    public boolean isMine() {
        return mIsMine;
    }

    public int getPrice() {
        return mPrice;
    }

    public List<ProblemDetail2> getPostList() {
        return mPostList;
    }

    public boolean isGood() {
        return mIsGood;
    }

    public ProblemSummary getSummary() {
        return mSummary;
    }

    public String getCloseInfo() {
        return mCloseInfo;
    }

    public int getCloseType() {
        return mCloseType;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public boolean isRefund() {
        return mIsRefund;
    }

    public String getAssessGrade() {
        return mAssessGrade;
    }

    public boolean isHasAnswer() {
        return mHasAnswer;
    }

    /**
     * Returns -1 when the stored text cannot be parsed, for example the empty string that
     * optString yields for a missing "created_time".
     */
    public long getCreateTimeStamp() {
        return stringToLong(mCreateTime);
    }

    /**
     * Creates a new formatter on every call, so no SimpleDateFormat state is shared between calls.
     * The text is parsed in the device's default time zone and returned as epoch milliseconds.
     */
    public long stringToLong(String str){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = formatter.parse(str);
            long lon = date.getTime();
            return lon;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * True both before fromJSONObject has created the list and when "content" produced no posts.
     */
    public boolean isEmptyProblem() {
        return !(mPostList != null && !mPostList.isEmpty());
    }

    /**
     * True while no recognised status has been parsed.
     */
    public boolean isNoneProblemDetail() {
        return mProblemStatus == -1 ? true : false;
    }

    /**
     * Does nothing when the "problem" object is absent, leaving every field it sets unchanged.
     */
    public void parseProblemInfo(JSONObject src) {
        JSONObject problemInfo = src.optJSONObject("problem");
        if (problemInfo == null)
            return;

        mIsTry = problemInfo.optBoolean("trial");
        mClinicId = problemInfo.optInt("clinic_no", -1);
        mClinicName = problemInfo.optString("clinic_name");
        mOriginClinic = problemInfo.optString("original_clinic");
        mPrice = problemInfo.optInt("price", 0);
        // The title is URL-decoded twice; for example, "%2520" becomes "%20" and then a space.
        mProblemTitle = URLDecoder
                .decode(URLDecoder.decode(problemInfo.optString("title")));
        mProblemId = problemInfo.optString("id");
        mReviewNum = problemInfo.optInt("reviewed_num");
        mCloseInfo = problemInfo.optString("close_info");
        mCloseType = problemInfo.optInt("close_type", 1);
        mCreateTime = problemInfo.optString("created_time");
        mHasAnswer = problemInfo.optBoolean("has_answer", false);

        // A refund value of "user" marks the problem refunded and also selects status 12 for
        // closed problems. This only ever sets the flag to true.
        String refund = problemInfo.optString("refund");
        if(refund.equals("user")){
            mIsRefund = true;
        }

        mAssessGrade = problemInfo.optString("assess_grade");
        if (TextUtils.isEmpty(mAssessGrade)) {
            mAssessGrade = "unknown";
        }
        // Maps the status letter to a number: a→2, e→3, s→4, n or z→1, v→6, d→7, m→11, p→13. For
        // c, a refund of "user" gives 12 and takes priority over pend_close, which gives 13;
        // otherwise c gives 5.
        String problemStatus = problemInfo.optString("status");
        if (problemStatus.equals("a")) {
            this.mProblemStatus = 2;
        } else if (problemStatus.equals("c")) {
            if(refund.equals("user")){
                this.mProblemStatus = 12;
            } else if (problemInfo.optBoolean("pend_close", false)) {
                this.mProblemStatus = 13;
            } else {
                this.mProblemStatus = 5;
            }
        } else if (problemStatus.equals("s")) {
            this.mProblemStatus = 4;
        } else if (problemStatus.equals("n")
                || problemStatus.equals("z")) {
            this.mProblemStatus = 1;
        } else if (problemStatus.equals("v")) {
            this.mProblemStatus = 6;
        } else if (problemStatus.equals("d")) {
            this.mProblemStatus = 7;
        } else if (problemStatus.equals("e")) {
            this.mProblemStatus = 3;
        } else if (problemStatus.equals("m")) {
            this.mProblemStatus = 11;
        } else if (problemStatus.equals("p")) {// 解决中的待关闭
            this.mProblemStatus = 13;
        }

        // Any parse failure here is swallowed, and extraInfo keeps its previous value.
        if (problemInfo.has("extra_info")) {
            try {
                extraInfo = (ExtraInfo) new ExtraInfo().fromJSONObject(problemInfo.optJSONObject("extra_info"));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns this instance. It must run before the post list, summary or server timestamp are
     * available.
     */
    public ProblemDetail fromJSONObject(JSONObject src) {
        parseProblemInfo(src);
        // The "doctor" value is read as text and parsed into a new OldDoctorDetail.
        this.mDoctor = new OldDoctorDetail();
        this.mDoctor.fromJSONString(src.optString("doctor"));

        mPostList = new LinkedList<ProblemDetail2>();

        JSONArray contents = src.optJSONArray("content");
        if (contents != null) {
            for (int i = 0; i < contents.length(); i++) {
                JSONObject jo = contents.optJSONObject(i);
                ProblemDetail2 pd = new ProblemDetail2();
                // Every post receives this same doctor instance before it parses its own JSON.
                pd.setDoctorDetail(this.mDoctor);
                // fromJSON's result replaces pd, and a null result drops that post from the list.
                pd = pd.fromJSON(jo);
                if (pd != null) {
                    mPostList.add(pd);
                }
            }
        }

        mDoctorImageUrl = src.optString("image");
        mDoctorName = src.optString("doc_name");
        mDoctorTitle = src.optString("doc_title");
        mDoctorId = src.optString("doc_id");
        mIsMine = src.optBoolean("is_mine");
        // Converts the "interact_status" text to an int through UserProblem.InteractStatus.
        mInteractStatus = UserProblem.InteractStatus.fromString(src.optString("interact_status"));
        mIsToDoc = src.optBoolean("to_doc");
        mIsGood = src.optBoolean("is_good", false);
        mShareLink = src.optString("share_link");
        mIsNeedAssess = src.optBoolean("need_assess");
        mTriggerAskMore = src.optBoolean("trigger_recommend", false);

        mReCheckupInfo = src.optString("re_checkup_info");

        if(src.has("summary_suggest")) {
            mSummary = new ProblemSummary().fromJSONObject(src.optJSONObject("summary_suggest"));
        }

        if(src.has("ad_info")){
            mAdInfo = (AdInfo) new AdInfo().fromJSONObject(src.optJSONObject("ad_info"));
        }

        if(src.has("graph_buy_info")){
            mGraphBuyInfo = (GraphBuyInfo) new GraphBuyInfo().fromJSONObject(src.optJSONObject("graph_buy_info"));
        }

        // The server timestamp is converted from seconds to milliseconds only when it is positive;
        // for example, 1500 becomes 1500000. A value of 0 or below, including a missing key, is
        // kept as is.
        mServerTimestamp = src.optLong("timestamp", 0);
        mServerTimestamp = mServerTimestamp > 0 ? mServerTimestamp * 1000 : mServerTimestamp;
        return this;
    }

    public long mServerTimestamp;
}
