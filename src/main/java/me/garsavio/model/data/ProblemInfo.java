/*
 * Holds one problem's summary fields, which the annotated JSONDict keys fill through
 * super.fromJSONObject. The override then derives a millisecond creation timestamp and a numeric
 * status from the raw "status" letter. It uses the same letter-to-number mapping as
 * ProblemDetail.parseProblemInfo, and sets an empty service type to "graph".
 */
package me.garsavio.model.data;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class ProblemInfo extends JSONableObject{

    @JSONDict(key = "id")
    public String mId;

    @JSONDict(key = "user_id")
    public int mUserId = 0;

    @JSONDict(key = "qa_type")
    public String mQaType;

    @JSONDict(key = "share_info")
    public ShareInfo mShareInfo;

    @JSONDict(key = "created_time")
    public String mCreateTime;

    @JSONDict(key = "related_service")
    public String mServiceType;

    @JSONDict(key = "clinic_name")
    public String mClinicName;

    @JSONDict(key = "medicine_sale_conversation_id")
    public String mAssistantConversitionId;

    //定义问诊状态 -1代表不可用
    public int mStatus = -1;

    @JSONDict(key = "target_problem_id")
    public String mTargetProblemId;

    @JSONDict(key = "recommend_problem")
    public boolean mIsRecommendProblem = false;

    @JSONDict(key = "is_advanced_graph")
    public boolean is_advanced_graph = false;

    @JSONDict(key = "famous_doctor_graph")
    public boolean mIsFamousGraph;

    @JSONDict(key = "famous_doctor_inquiry")
    public boolean ismIsFamousInquiry;

    /**
     * Stays 0 when "created_time" is missing or cannot be parsed.
     */
    private long mCreateTimeStamp = 0;

    public long getCreatTimeStamp() {
        return mCreateTimeStamp;
    }


    @Override
    public Object fromJSONObject(JSONObject src) {
        super.fromJSONObject(src);

        try {
            // A missing "created_time" leaves mCreateTime null, which the NullPointerException
            // branch covers. The text is parsed in the default time zone.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mCreateTime);
            mCreateTimeStamp = date.getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            mCreateTimeStamp = 0;
        }

        // A letter outside the mapping leaves mStatus at -1. For c, a refund of "user" gives 12
        // even if pend_close is also true.
        String problemStatus = src.optString("status");
        if (problemStatus.equals("a")) {
            this.mStatus = 2;
        } else if (problemStatus.equals("c")) {
            // The refund value is read straight from the source JSON, because it has no annotated
            // field.
            if ((src.optString("refund")).equals("user")){
                this.mStatus = 12;
            } else if (src.optBoolean("pend_close", false)) {
                this.mStatus =  13;
            } else {
                this.mStatus = 5;
            }
        } else if (problemStatus.equals("s")) {
            this.mStatus = 4;
        } else if (problemStatus.equals("n"))  {
            this.mStatus = 1;
        } else if (problemStatus.equals("z"))  {
            this.mStatus = 1;
        } else if (problemStatus.equals("v")) {
            this.mStatus = 6;
        } else if (problemStatus.equals("d")) {
            this.mStatus = 7;
        } else if (problemStatus.equals("e")) {
            this.mStatus = 3;
        } else if (problemStatus.equals("m")) {
            this.mStatus = 11;
        } else if (problemStatus.equals("p")) {// 解决中的待关闭
            this.mStatus = 13;
        }

        // An empty or missing "related_service" becomes "graph", so mServiceType is never empty
        // after parsing.
        if (TextUtils.isEmpty(mServiceType)) {
            mServiceType = "graph";
        }

        return this;
    }

}
