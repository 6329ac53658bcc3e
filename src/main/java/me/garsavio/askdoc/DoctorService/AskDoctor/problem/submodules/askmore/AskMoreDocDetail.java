/*
 * Models the recommended-doctor response that AskMoreDialog fetches. Each field is filled from the
 * JSON key named in its JSONDict annotation. The doctors list drives the dialog's list and
 * selection totals, and recommend_tips supplies the tip line. activity_info, when present, sets
 * the adapter's free flag and provides the tip dialog text. Doctor extends the shared doctor
 * selection model with display fields used in this dialog.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore;

import java.util.ArrayList;

import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class AskMoreDocDetail extends JSONableObject{
    @JSONDict(key = { "problem_info" })
    public AMProblemInfo mProblemInfo;

    @JSONDict(key = { "doctors" })
    public ArrayList<Doctor> mDoctors;

    @JSONDict(key = { "recommend_tips" })
    public DoctorSelectData.DispItem mAskMoreTips;
    
    @JSONDict(key = { "activity_info" })
    public CollectLoveInfo activityInfo;

    public static class Doctor extends DoctorSelectData.Doctor{
        @JSONDict(key = { "type" })
        public String mType = "normal";

        @JSONDict(key = { "upgrade_type" })
        public String mUpgradeType;

        @JSONDict(key = { "details" })
        public ArrayList<String> mUpgradeDescList;

        @JSONDict(key = { "good_at" })
        public DoctorSelectData.DispItem mGoodAt;

        @JSONDict(key = { "purchase_num" })
        public int mPurchaseNum;

        @JSONDict(key = { "price_text" })
        public String mPriceText;

        @JSONDict(key = { "clinic_name" })
        public String mClinicName;

        @JSONDict(key = {"hospital_name"})
        public String mHospitalName;
    }

    /**
     * Problem summary read from the problem_info object.
     */
    public static class AMProblemInfo extends JSONableObject{
        @JSONDict(key = { "clinic_no" })
        public String clinic_no;

        @JSONDict(key = { "price" })
        public int price;
    }

}
