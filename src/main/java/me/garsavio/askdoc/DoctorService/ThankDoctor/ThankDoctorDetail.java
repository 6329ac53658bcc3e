package me.garsavio.askdoc.DoctorService.ThankDoctor;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * What the thank-a-doctor page offers (/api/v5/reward_doctor/price_info): the doctor, the amounts
 * to choose from, each with its words, and the range of a free amount. A last amount of 0 or less
 * stands for the free amount.
 */
public class ThankDoctorDetail extends JSONableObject {

    @JSONDict(key = "doctor_info")
    public DoctorInfo mDoctorInfo;

    @JSONDict(key = "reward_info")
    public ArrayList<RewardInfo> mRewardInfos;

    @JSONDict(key = "price_range")
    public PriceRange mPriceRange;

    public static class DoctorInfo extends JSONableObject {
        @JSONDict(key = "name")
        public String mDoctorName;

        @JSONDict(key = "image")
        public String mAvatarUrl;
    }

    public static class RewardInfo extends JSONableObject {
        @JSONDict(key = "price")
        public int mRewardInfoPrice;

        @JSONDict(key = "desc")
        public String mRewardInfoDesc;

        @JSONDict(key = "word")
        public String mRewardInfoWord;
    }

    public static class PriceRange extends JSONableObject {
        @JSONDict(key = "min")
        public int mMinPrice;

        @JSONDict(key = "max")
        public int mMaxPrice;
    }
}
