/*
 * Carries a recommendation response read from JSON: a header tip, a code for the bottom bar
 * button, and a list of recommended doctors. Each doctor is parsed into the nested
 * PhoneRecommendDoctorInfo.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class PhoneRecommendDetail extends JSONableObject {

    @JSONDict(key = "head_tip")
    public String headTip;

    /**
     * Holds a code such as the BAR_STATUS values declared below.
     */
    @JSONDict(key = "bar_button_status")
    public String barButtonStatus;

    // 底部banner按钮显示为已取消
    public static final String BAR_STATUS_CANCEL = "cancel";

    // 底部banner按钮显示为已退款
    public static final String BAR_STATUS_REFUND = "refund";

    @JSONDict(key = "doctors")
    public ArrayList<PhoneRecommendDoctorInfo> doctorList;

    /**
     * One recommended doctor. Every field except isSelected is mapped to a JSON key.
     */
    public static class PhoneRecommendDoctorInfo extends JSONableObject {

        @JSONDict(key = "name")
        public String name;

        /**
         * Starts as an empty string rather than null, as title does, unless parsing assigns a
         * value.
         */
        @JSONDict(key = "clinic")
        public String clinic = "";

        @JSONDict(key = "hospital")
        public String hospital;

        @JSONDict(key = "title")
        public String title = "";

        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "tag_list")
        public ArrayList<String> tagList;

        @JSONDict(key = "good_at")
        public String goodAt;

        @JSONDict(key = "id")
        public String id;

        /**
         * Holds a code such as TYPE_FOR_INQUIRY or TYPE_FOR_FAST_PHONE.
         */
        @JSONDict(key = "type")
        public String type;

        @JSONDict(key = "buy_num_text")
        public String buyNumText;

        @JSONDict(key = "price_text")
        public String priceText;

        @JSONDict(key = "price_diff")
        public double priceDiff;

        @JSONDict(key = "is_famous_doctor")
        public boolean isFamousDoctor;

        @JSONDict(key = "fastphone_time")
        public String fastphoneTime;
        @JSONDict(key = "fastphone_desc")
        public String fastphoneDesc;

        public static final String TYPE_FOR_INQUIRY = "inquiry";
        public static final String TYPE_FOR_FAST_PHONE = "fast_phone";

        public static final String INTENT_EXTRA_DOCTOR = "doctor_info";

        /**
         * Has no JSON key, so it holds local selection state, starting at false.
         */
        public boolean isSelected = false;
    }
}
