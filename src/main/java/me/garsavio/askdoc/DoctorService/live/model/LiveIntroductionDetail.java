/*
 * Describes a lecture's introduction page as parsed by JSONableObject. It holds text fields, the
 * speakers shown through LiveSpeakerListHolder, and earlier lectures as PastLiveDetail entries. It
 * also holds an optional ad, related news, recommended doctors and a list of video segment URLs.
 * Each nested class maps its own JSON object by the keys in its JSONDict annotations.
 */
package me.garsavio.askdoc.DoctorService.live.model;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

public class LiveIntroductionDetail extends me.garsavio.g7json.JSONableObject {

    @JSONDict(key = "introduce")
    public String mIntroduce;

    /**
     * Rendered one row per entry by LiveSpeakerListHolder.
     */
    @JSONDict(key = "speakers")
    public ArrayList<Speaker> mSpeakerList;

    /**
     * Same element type as the list in PastLiveListDetail, so these entries can be shown with
     * PastLiveListHolder as well.
     */
    @JSONDict(key = "past_lives")
    public ArrayList<PastLiveDetail> mPastLiveList;

    @JSONDict(key = "title")
    public String mTitle;

    @JSONDict(key = "is_attended")
    public boolean mAttended;

    @JSONDict(key = "comment_url")
    public String mCommentUrl;

    @JSONDict(key = "ad_info")
    public AdInfo mAdInfo;

    /**
     * Element type comes from a separate live model package, not this one.
     */
    @JSONDict(key = "video_segment_list")
    public ArrayList<me.garsavio.live.model.LiveVideoVodUrl> mSegmentVideos;

    @JSONDict(key = "related_news")
    public ArrayList<LiveRelatedNews> mRelatedNewsList;

    @JSONDict(key = "recommend_doctors")
    public ArrayList<LiveRecommendDoctor> mDoctorList;

    /**
     * The ad under the introduction: its picture opens redirectUrl, shared when canShare is set.
     */
    public static class AdInfo extends me.garsavio.g7json.JSONableObject {
        @JSONDict(key = "image")
        public String imageUrl;
        @JSONDict(key = "redirect_url")
        public String redirectUrl;
        @JSONDict(key = "title")
        public String title;
        @JSONDict(key = "content")
        public String content;
        @JSONDict(key = "share_image")
        public String shareImgUrl;
        @JSONDict(key = "can_share")
        public boolean canShare;
    }

    /**
     * A news item about the lecture; opens the news detail by its id.
     */
    public static class LiveRelatedNews extends me.garsavio.g7json.JSONableObject {
        @JSONDict(key = "id")
        public String mNewsId;
        @JSONDict(key = "title")
        public String mTitle;
        @JSONDict(key = "image")
        public String mImage;
    }

    /**
     * A doctor recommended under the lecture; opens the doctor's page by its id.
     */
    public static class LiveRecommendDoctor extends me.garsavio.g7json.JSONableObject {
        @JSONDict(key = "doctor_id")
        public String mDoctorId;
        @JSONDict(key = "name")
        public String mName;
        @JSONDict(key = "image")
        public String mImage;
        @JSONDict(key = "title")
        public String mTitle;
        @JSONDict(key = "clinic_name")
        public String mClinicName;
        @JSONDict(key = "hospital_name")
        public String mHospitalName;
        @JSONDict(key = "good_at")
        public String mGoodAt;
    }

    /**
     * One lecture speaker, where mUserType decides which of the other fields apply when displayed.
     * Doctor speakers use the clinic, title and hospital fields, and any other type uses the
     * community tag and description.
     */
    public static class Speaker extends me.garsavio.g7json.JSONableObject {

        /**
         * Values compared against mUserType. LiveSpeakerListHolder checks only type_doctor, so any
         * other value, including null, takes the non-doctor path.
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

        /** The same "title" as mDoctorTitle, under the name the lecture's intro page reads. */
        @JSONDict(key = "title")
        public String mTitle;

        @JSONDict(key = "doctor_id")
        public String mDoctorId;

        @JSONDict(key = "good_at")
        public String mGoodAt;

        @JSONDict(key = "achievement")
        public String mAchievement;

    }
}
