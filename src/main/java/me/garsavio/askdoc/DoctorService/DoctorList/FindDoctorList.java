/*
 * Describes the JSON of a doctor-list response as plain public fields, each bound to one or more
 * JSON keys through @JSONDict on JSONableObject subclasses. The top level holds a query id, the
 * doctor items, hot and recommended words and a row limit. Each FindDoctorListItem carries one
 * doctor's price, identity, hospital, status flags, tags and links, and may nest VipDoctorItem
 * entries under vip_doctor_list. No methods are declared, so all reading and writing goes through
 * the JSONableObject base.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import java.util.ArrayList;

import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class FindDoctorList extends JSONableObject {
    public static class FindDoctorListItem extends JSONableObject {

        /**
         * Two keys are listed, so either pro_price or price can fill this field; the annotation
         * alone does not show which one wins when both appear.
         */
        @JSONDict(key = {"pro_price", "price"})
        public int price;
        @JSONDict(key = "original_price")
        public int originalPrice;
        @JSONDict(key = "price_str")
        public String priceStr;

        @JSONDict(key = "id")
        public String docId;

        @JSONDict(key = "name")
        public String name;

        @JSONDict(key = "title")
        public String docTitle;

        @JSONDict(key = "clinic_no")
        public String mClinicId;
        
        @JSONDict(key = "good_at")
        public String goodAt;

        @JSONDict(key = "hospital_name")
        public String hospital;

        @JSONDict(key = "clinic_name")
        public String clinicName;

        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "is_online")
        public boolean isOnline;

        @JSONDict(key = "is_famous_doctor")
        public boolean isFamousDoc;

        @JSONDict(key = "speed_answer")
        public String mSpeedAnswer;

        @JSONDict(key = "server_recommend")
        public boolean serverRecommend;

        /**
         * The annotation declares "none" as the default for consult_type.
         */
        @JSONDict(defValue = "none", key = "consult_type")
        public String mConsultType;

        @JSONDict(key = "type")
        public String mType;

        /**
         * Initialised to an empty string rather than null.
         */
        @JSONDict(key = "sub_type")
        public String mSubType = "";

        @JSONDict(key = "emergency_info")
        public ArrayList<String> mEmergencyInfoArray;

        @JSONDict(key = "purchase_num")
        public int mPurchaseNum;

        @JSONDict(key = "recommend_tag")
        public String mMoreRecommendDoctorsTag;

        @JSONDict(key = "recommend_text")
        public String mMoreRecommendDoctorsText;

        @JSONDict(key = "special_service")
        public boolean specialService;

        @JSONDict(key = "url")
        public String mUrl;

        @JSONDict(key = "vip_doctor_url")
        public String vipDoctorUrl;

        @JSONDict(key = "vip_doctor_list")
        public ArrayList<VipDoctorItem> mVipDoctorItems;

        @JSONDict(key = "tag_list")
        public ArrayList<String> mTagList;
        
        /**
         * Reuses the Tags type nested in DoctorSelectData, so that class's shape decides what this
         * JSON object may hold.
         */
        @JSONDict(key = "tags")
        public DoctorSelectData.Tags tags;

        @JSONDict(key = "description_list")
        public ArrayList<String> mDescriptionList;

        @JSONDict(key = "search_title")
        public String searchTitle;

        @JSONDict(key = "only_subscribe")
        public boolean onlySubscribe;

        @JSONDict(key = "inquiry_available_text")
        public String inquiryAvailableTag;
    }

    /**
     * Slimmer doctor record that FindDoctorListItem.mVipDoctorItems holds, with its own copy of
     * the only_subscribe flag.
     */
    public static class VipDoctorItem extends JSONableObject {

        @JSONDict(key = "id")
        public String vipDoctorID;

        @JSONDict(key = "name")
        public String vipDoctorName;

        @JSONDict(key = "title")
        public String vipDoctorTitle;

        @JSONDict(key = "hospital_name")
        public String vipDocrotHospitalName;

        @JSONDict(key = "clinic_name")
        public String vipDoctorClinicName;

        @JSONDict(key = "image")
        public String vipDoctorPortrait;

        @JSONDict(key = "only_subscribe")
        public boolean onlySubscribe;
    }

    @JSONDict(key = "query_id")
    public String queryId;

    @JSONDict(key = "doctor_list")
    public ArrayList<FindDoctorListItem> doctors;
    
    @JSONDict(key = "hot_words")
    public ArrayList<String> hotWordList;

    @JSONDict(key = "recommend_words")
    public ArrayList<String> recommendWordsList;

    /**
     * The annotation default and the field initialiser agree on 1.
     */
    @JSONDict(defValue = "1", key = "good_at_max_row")
    public int maxRow = 1;
}
