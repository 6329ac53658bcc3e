package me.garsavio.askdoc.DoctorService.live.model;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * Introduction page data: text, speakers and earlier sessions.
 */
public class LiveIntroductionDetail extends me.garsavio.g7json.JSONableObject {

    @JSONDict(key = "introduce")
    public String mIntroduce;

    @JSONDict(key = "speakers")
    public ArrayList<Speaker> mSpeakerList;

    @JSONDict(key = "past_lives")
    public ArrayList<PastLiveDetail> mPastLiveList;

    public static class Speaker extends me.garsavio.g7json.JSONableObject {

        /**
         * Values of the "type" field. Only type_doctor is tested by LiveSpeakerListHolder; any
         * other value takes the community branch.
         */
        public static final String type_user = "user";
        public static final String type_doctor = "doctor";

        @JSONDict(key = "avatar")
        public String mAvatar;

        @JSONDict(key = "name")
        public String mName;

        @JSONDict(key = "type")
        public String mUserType;

        @JSONDict(key = "title")
        public String mDoctorTitle;

        @JSONDict(key = "hospital_name")
        public String mHospitalName;

        @JSONDict(key = "user_id")
        public String mUserId;

        @JSONDict(key = "clinic_name")
        public String mClinicName;

        @JSONDict(key = "community_tag")
        public String mCommunityTag;

        @JSONDict(key = "community_desc")
        public String mCommunityDesc;

    }
}
