/*
 * Models the JSON payload of the home page. The JSONableObject base fills each annotated field
 * from the key or keys named in its @JSONDict annotation, and the nested static classes model the
 * sub-objects those keys hold. The classes carry data only and have no methods, so callers read
 * the public fields after parsing. The cards list holds card names as strings, and the *_CARD
 * constants are names that callers can compare against those entries.
 */
package me.garsavio.GarsavioDoctor.home;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.askdoc.DoctorService.DocServiceBannerInfo;
import me.garsavio.askdoc.DoctorService.HealthTest.HealthTestItem;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.live.model.LiveItem;

public class MainPageInfo extends JSONableObject {
    /**
     * The JSON key differs from the field name, so searching by field name will not find where
     * "hotspot_info" lands.
     */
    @JSONDict(key = {"hotspot_info"})
    public HealthNewsInfo healthNews;
    @JSONDict(key = {"garsavio_activity_info"})
    public GarsavioActivityInfo mActivityInfo;
    @JSONDict(key = {"ask_info"})
    public HomeActionInfo mAskDocInfo;
    @JSONDict(key = {"pedometer_info"})
    public PedometerInfo mPedometerInfo;
    /**
     * If the parser leaves a field unset, Java's defaults apply: null for object and list fields
     * such as this one, false for booleans and 0 for ints, so readers need to check for null.
     */
    @JSONDict(key = {"health_evaluation_list"})
    public ArrayList<HealthTestItem> mHealthTestItems;
    @JSONDict(key = {"second_endpoint"})
    public ArrayList<SecondEndpointItem> secondEndpointList;
    /**
     * Three of these four names equal JSON keys of this class: "health_live", "health_lesson_list"
     * and "pedometer_info". "health_plan" has no matching field here.
     */
    public static final String HEALTH_PLAN_CARD = "health_plan";

    public static final String HEALTH_LIVE_CARD = "health_live";

    public static final String HEALTH_LESSON_LIST_CARD = "health_lesson_list";

    public static final String PEDOMETER_CARD = "pedometer_info";

    @JSONDict(key = {"find_hospital_info"})
    public FindHospitalInfo findHospitalInfo;

    @JSONDict(key = {"find_doc_info"})
    public FindDocInfo findDocInfo;

    /**
     * It reuses HomeActionInfo, the same text-and-tip shape that mAskDocInfo uses.
     */
    @JSONDict(key = {"air_hospital_info"})
    public HomeActionInfo mAirHospital;

    /**
     * Declared as List rather than ArrayList, unlike the other list fields; its entries keep the
     * order of the JSON array.
     */
    @JSONDict(key = {"app_card_sort"})
    public List<String> cards;

    @JSONDict(key = {"health_live"})
    public ArrayList<LiveItem> healthLives;

    @JSONDict(key = {"health_live_tab_name"})
    public String healthLiveTitle;

    @JSONDict(key = {"menstruate_info"})
    public Menstruate menstruateInfo;

    @JSONDict(key = {"user_dna_info"})
    public DNA mDNA;

    @JSONDict(key = {"vertical_list"})
    public ArrayList<MainPageVerticalItem> verticalList;

    @JSONDict(key = {"banner_list"})
    public ArrayList<DocServiceBannerInfo> bannerList;

    @JSONDict(key = {"health_lesson_list"})
    public ArrayList<LessonInfo> lessonList;

    /**
     * One entry of "vertical_list"; the JSON "title" and "icon" keys land in name and image.
     */
    public static class MainPageVerticalItem extends JSONableObject {
        @JSONDict(key = {"id"})
        public int id;
        @JSONDict(key = {"title"})
        public String name;
        @JSONDict(key = {"icon"})
        public String image;
        @JSONDict(key = {"type"})
        public String type;
        @JSONDict(key = {"target_url"})
        public String targetUrl;
    }

    public static class MenstruatePrediction extends JSONableObject {
        @JSONDict(key = {"title"})
        public String title;
        @JSONDict(key = {"start"})
        public String start;
        @JSONDict(key = {"type"})
        public String type;
    }

    /**
     * nextMenstruateDays, todayIdx, pregnancyRate and coinNum are typed String, so any numeric use
     * requires parsing and handling of null or non-numeric text.
     */
    public static class Menstruate extends JSONableObject {
        @JSONDict(key = {"has_base_info"})
        public boolean hasBaseInfo;
        @JSONDict(key = {"has_ehr_info"})
        public boolean hasEhrInfo;
        @JSONDict(key = {"prediction_list"})
        public ArrayList<MenstruatePrediction> predictionList;
        @JSONDict(key = {"next_menstruate_days"})
        public String nextMenstruateDays;
        @JSONDict(key = {"today_idx"})
        public String todayIdx;
        @JSONDict(key = {"is_show"})
        public boolean isShow;
        @JSONDict(key = {"pregnancy_rate"})
        public String pregnancyRate;
        @JSONDict(key = {"coin_num"})
        public String coinNum;
    }

    public static class DNA extends JSONableObject {
        @JSONDict(key = {"is_show"})
        public boolean isShow;
    }

    public static class PedometerInfo extends JSONableObject {
        @JSONDict(key = {"text"})
        public String description;
    }

    public static class NewsDetailItem extends JSONableObject {
        /**
         * The MAIN_PAGE_NEWS_TYPE_* and TYPE_* pairs hold the same strings, "post" and "news", so
         * comparing type against either name gives the same result.
         */
        public static final String MAIN_PAGE_NEWS_TYPE_POST = "post";
        public static final String MAIN_PAGE_NEWS_TYPE_NEWS = "news";
        public static final String TYPE_POST = "post";
        public static final String TYPE_NEWS = "news";

        @JSONDict(key = {"title"})
        public String title;
        @JSONDict(key = {"type"})
        public String type;
        /**
         * This field and the two below list several keys, so one field can be filled from
         * differently shaped JSON items; which key is used when more than one is present is
         * decided by JSONableObject.
         */
        @JSONDict(key = {"view_times", "comment_num"})
        public int viewTimes;
        @JSONDict(key = {"favor_num"})
        public int favorNum;
        @JSONDict(key = {"news_id", "id"})
        public String id;
        @JSONDict(key = {"news_type_txt", "channel_name", "community_name"})
        public String typeDesc;
        @JSONDict(key = {"mini_img", "img"})
        public String imgUrl;
    }

    public static class FindHospitalInfo extends JSONableObject {
        @JSONDict(key = {"text"})
        public String text;
    }

    public static class FindDocInfo extends JSONableObject {
        @JSONDict(key = {"text"})
        public String text;
    }

    /**
     * Wraps the list under "detail_list", so callers reach the items through two null checks,
     * first healthNews and then newsDetailList.
     */
    public static class HealthNewsInfo extends JSONableObject {
        @JSONDict(key = {"detail_list"})
        public ArrayList<NewsDetailItem> newsDetailList;
    }

    public static class LessonInfo extends JSONableObject {
        @JSONDict(key = {"title"})
        public String title;
        @JSONDict(key = {"content"})
        public String content;
    }

    /**
     * Parsed from "garsavio_activity_info"; TYPE_ACTIVITY and TYPE_LIVE name strings that type can
     * be compared against.
     */
    public static class GarsavioActivityInfo extends JSONableObject {
        public static final String TYPE_ACTIVITY = "activity";
        public static final String TYPE_LIVE = "live";

        @JSONDict(key = {"text"})
        public String description;
        @JSONDict(key = {"type"})
        public String type;
        @JSONDict(key = {"url"})
        public String url;
        /**
         * The JSON keys are "ad_id" and "ad_title"; the countly prefix appears only in the field
         * names.
         */
        @JSONDict(key = {"ad_id"})
        public int countlyAdId;
        @JSONDict(key = {"ad_title"})
        public String countlyAdTitle;
    }

    public static class HomeActionInfo extends JSONableObject {
        @JSONDict(key = {"text"})
        public String description;
        @JSONDict(key = {"tip"})
        public String tip;
    }

    public static class ExtraInfo extends JSONableObject {
        @JSONDict(key = {"endpoint_name"})
        public String endpointName;
    }

    /**
     * One item of "second_endpoint"; its nested "extra_info" object is parsed into ExtraInfo,
     * which holds only endpoint_name.
     */
    public static class SecondEndpointItem extends JSONableObject {
        @JSONDict(key = {"text"})
        public String text;
        @JSONDict(key = {"icon"})
        public String icon;
        @JSONDict(key = {"name"})
        public String name;
        @JSONDict(key = {"url"})
        public String url;
        @JSONDict(key = {"login_required"})
        public boolean loginRequired;
        @JSONDict(key = {"extra_info"})
        public ExtraInfo extraInfo;
    }
}
