/*
 * Models the data behind the doctor and department selection screen: a list of doctors, a free-ask
 * option, emergency and advanced graph offers, two upgrade lists, a group wxvip offer and a flag
 * for reaching the free problem limit. Each annotated field names the JSON key it is bound to, and
 * each nested class models one nested JSON object. hasUpgradeInfo is the only logic at the top
 * level and checks the two upgrade lists together. The fields mSelected and mActivityInfo in Free,
 * and mActivityInfo in Emergency, have no @JSONDict key, so nothing here ties them to the JSON.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.Data;

import java.util.ArrayList;

import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.CollectLoveInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * 医生科室选择的Data.
 */
public class DoctorSelectData extends JSONableObject {

    /**
     * Each Doctor carries its own mSelected flag taken from its "selected" key.
     */
    @JSONDict(key = "doctors")
    public ArrayList<Doctor> mDoctors;

    @JSONDict(key = "free_doctor")
    public Free mFree;

    @JSONDict(key = "activity_info")
    public CollectLoveInfo mActivityInfo;

    @JSONDict(key = "emergency_graph")
    public Emergency mEmergency;

    @JSONDict(key = "special_upgrade")
    public ArrayList<SpecialCareUpgrade> mSpecialCareUpgradeList;

    @JSONDict(key = "qa_upgrade")
    public ArrayList<UpgradeInfo> mUpgradeInfoList;

    @JSONDict(key = "advanced_graph")
    public DoctorSelectData.AdvancedGraph advancedGraph;

    /**
     * A primitive boolean, so it reads false until it is assigned.
     */
    @JSONDict(key = "reach_free_problem_limit")
    public boolean mIsProblemLimit;

    @JSONDict(key = "coop_wx_vip")
    public CoopWxVip coopWxVip;

    /**
     * 是否有升级信息
     */
    public static boolean hasUpgradeInfo(DoctorSelectData data) {
        // Returns true as soon as either list has at least one entry, checking qa_upgrade before
        // special_upgrade; a null list counts as empty. The data argument itself is dereferenced,
        // so passing null throws NullPointerException.
        if (data.mUpgradeInfoList != null && data.mUpgradeInfoList.size() > 0) {
            return true;
        }
        if (data.mSpecialCareUpgradeList != null && data.mSpecialCareUpgradeList.size() > 0) {
            return true;
        }

        // Reached only when both lists are null or empty.
        return false;
    }

    /**
     * 群绿版vip信息
     */
    public static class CoopWxVip extends JSONableObject {
        @JSONDict(key = "show_coop_wx_upgrade")
        public boolean show_coop_wx_upgrade;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "desc")
        public String desc;

        /**
         * Prices here and in the upgrade classes and Emergency are ints, while AdvancedGraph uses
         * doubles for both its prices.
         */
        @JSONDict(key = "price")
        public int price;

        @JSONDict(key = "price_text")
        public String priceText;

        @JSONDict(key = "pay_text")
        public String payText;

        @JSONDict(key = "details")
        public ArrayList<CoopWxVipDetailsItem> detailsItems;
    }

    public static class CoopWxVipDetailsItem extends JSONableObject {
        @JSONDict(key = "icon")
        public String icon;

        @JSONDict(key = "text")
        public String text;

        @JSONDict(key = "help_link")
        public String helpLink;
    }

    public static class SpecialCareUpgrade extends JSONableObject {
        @JSONDict(key = "type")
        public String mDocType;

        @JSONDict(key = "title")
        public String mTitle;

        @JSONDict(key = "desc")
        public String mDesc;

        @JSONDict(key = "price")
        public int mPrice;

        @JSONDict(key = "price_text")
        public String mPriceText;

        @JSONDict(key = "pay_text")
        public String mPayText;

        /**
         * 对应到Panel中的按钮文案
         */
        @JSONDict(key = "module_text")
        public String mUpgradeText;

        /**
         * Per-item selection state, read from the "selected" key like the other option classes.
         */
        @JSONDict(key = "selected")
        public boolean mSelected;

    }

    public static class UpgradeInfo extends JSONableObject {
        @JSONDict(key = "type")
        public String mDocType;

        @JSONDict(key = "title")
        public String mTitle;

        @JSONDict(key = "desc")
        public String mDesc;

        @JSONDict(key = "price")
        public int mPrice;

        @JSONDict(key = "price_text")
        public String mPriceText;

        @JSONDict(key = "pay_text")
        public String mPayText;

    }

    public static class AdvancedGraph extends JSONableObject {
        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "price")
        public double price;

        @JSONDict(key = "original_price")
        public double originalPrice;

        @JSONDict(key = "price_text")
        public String priceText;

        @JSONDict(key = "original_price_text")
        public String originalPriceText;

        @JSONDict(key = "details")
        public ArrayList<String> details;

        @JSONDict(key = "selected")
        public boolean selected;

        /**
         * An int, not a boolean, unlike the selected flags around it.
         */
        @JSONDict(key = "is_new")
        public int isNew;
    }

    public static class Emergency extends JSONableObject {
        @JSONDict(key = "details")
        public ArrayList<String> mDetailList;

        @JSONDict(key = "selected")
        public boolean mSelected;

        @JSONDict(key = "price")
        public int mPrice;

        @JSONDict(key = "original_price")
        public int mOriginalPrice;

        @JSONDict(key = "title")
        public String mTitle;

        @JSONDict(key = "purchase_number")
        public int mPurchaseNum;

        @JSONDict(key = "tag")
        public String mTagName;

        /**
         * Unlike the top-level mActivityInfo bound to "activity_info", this field has no key.
         */
        public CollectLoveInfo mActivityInfo;

        @JSONDict(key = "tag_list")
        public ArrayList<String> mTagList;
    }

    public static class Free extends JSONableObject {

        @JSONDict(key = "ad_qa_text")
        public String mAdQaText;

        @JSONDict(key = "is_ad_qa")
        public boolean mIsAdQa;

        @JSONDict(key = "image")
        public String mImage;

        @JSONDict(key = "consume_raindrop")
        public int mConsunme;

        @JSONDict(key = "total_raindrop")
        public int mTotalRainDrop;

        @JSONDict(key = "doctors_intro_text")
        public String mDoctorIntroText;

        @JSONDict(key = "doctors_money_text")
        public String mDoctorMoneyText;

        @JSONDict(key = "doctors_coin_text")
        public String mDoctorCoinText;

        @JSONDict(key = "doctors_select_text")
        public String mDoctorSelectText;

        // 为看广告问题准备的字段
        @JSONDict(key = "watch_ad_money_text")
        public String mADDoctorMoneyText;

        @JSONDict(key = "watch_ad_select_text")
        public String mADDoctorSelectText;

        @JSONDict(key = "select_watch_ad")
        public boolean isSelectedWatchAd;

        /**
         * Whether the user ticked the free ask on the selection screen.
         */
        public boolean mSelected;

        /**
         * Like Emergency.mActivityInfo, this field has no JSON key.
         */
        public CollectLoveInfo mActivityInfo;

        /**
         * Explicitly starts as false before any value is assigned.
         */
        @JSONDict(key = "is_qa_hoard")
        public boolean is_qa_hoard = false;

        //是否需要付费
        @JSONDict(key = "need_pay")
        public boolean mNeedPay;

        //支付金额
        @JSONDict(key = "pay_money")
        public int mPayMoney;

        @JSONDict(key = "pay_type_text")
        public String mPayTypeText;

        @JSONDict(key = "wxvip_benefit_type")
        public int wxvipBenefitType;

        /**
         * True only for a positive benefit type; for example 1 gives true, while 0 or any negative
         * value gives false.
         */
        public boolean isGreenCardVipEnable(){
            return  wxvipBenefitType > 0;
        }
    }

    public static class Doctor extends JSONableObject {

        @JSONDict(key = "image")
        public String mImage;

        @JSONDict(key = "title")
        public String mTitle;

        @JSONDict(key = "id")
        public String mId;

        @JSONDict(key = "price")
        public int mPrice;

        @JSONDict(key = "tags")
        public Tags mTags;

        /**
         * A list of lists of DispItem, where each item carries its own text, font size and text
         * colour.
         */
        @JSONDict(key = "display")
        public ArrayList<ArrayList<DispItem>> mDisplay;

        @JSONDict(key = "follow")
        public boolean mFollowed;

        @JSONDict(key = "selected")
        public boolean mSelected;

        @JSONDict(key = "name")
        public String mName;

    }

    public static class DispItem extends JSONableObject {

        @JSONDict(key = "text")
        public String mText;

        /**
         * Stored as a double, so fractional sizes are kept.
         */
        @JSONDict(key = "font_size")
        public double mFontSize;

        @JSONDict(key = "text_color")
        public String mFontColor;

    }

    public static class Tags extends JSONableObject {
        @JSONDict(key = "top_list")
        public ArrayList<String> mTopList;

        @JSONDict(key = "recommend_list")
        public ArrayList<String> mRecommendTags;
    }

}
