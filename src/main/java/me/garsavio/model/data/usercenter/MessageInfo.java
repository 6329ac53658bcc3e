/*
 * Holds one user-center message decoded from JSON. Each JSONDict annotation names the JSON key its
 * public field is filled from, and the nested extra_info object becomes a MessageExtraInfo, which
 * in turn nests Doctor and SenderInfo. The string constants list the known values of the outer
 * type field and of extra_info's target_type, plus four holder-type labels. Fields with no
 * JSONDict, such as isViewed and id, are not bound to any JSON key here and keep their defaults
 * unless code sets them.
 */
package me.garsavio.model.data.usercenter;

import java.io.Serializable;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class MessageInfo extends JSONableObject {
    /**
     * Values for MessageExtraInfo.targetType; "news" is the same string as MESSAGE_TYPE_NEWS, so
     * the string alone cannot tell which group a value belongs to.
     */
    public static final String TARGET_TYPE_FLOOR = "floor";
    public static final String TARGET_TYPE_NEWS = "news";
    public static final String TARGET_TYPE_POST = "post";
    public static final String TARGET_TYPE_USER = "user";

    /**
     * Known values of the type field; several names differ from their strings, for example
     * MESSAGE_TYPE_FREEDOC is "volunteer" and MESSAGE_TYPE_DOC_HOME_PAGE is "doctor_topic", so
     * match on the string rather than the name.
     */
    public static final String MESSAGE_TYPE_ADS = "ad";
    public static final String MESSAGE_TYPE_ASSESS = "assess";
    public static final String MESSAGE_TYPE_CLINIC_APPOINTMENT = "clinic_appointment";
    public static final String MESSAGE_TYPE_COMMENT = "comment";
    public static final String MESSAGE_TYPE_COMMUNITY_REPLY = "community_reply";
    public static final String MESSAGE_TYPE_COUPON = "coupon";
    public static final String MESSAGE_TYPE_DOC_HOME_PAGE = "doctor_topic";
    public static final String MESSAGE_TYPE_EMR = "emr";
    public static final String MESSAGE_TYPE_FAST_PHONE = "fast_phone";
    public static final String MESSAGE_TYPE_FEEDBACK = "feedback";
    public static final String MESSAGE_TYPE_FOLLOW_PROBLEM = "follow_problem";
    public static final String MESSAGE_TYPE_FREEDOC = "volunteer";
    public static final String MESSAGE_TYPE_GOLD_NOTICE = "gold_notice";
    public static final String MESSAGE_TYPE_GRAPH = "graph";
    public static final String MESSAGE_TYPE_HEALTH_PLAN_RECOMMENDATION = "health_program_ad";
    public static final String MESSAGE_TYPE_HOSP_GUIDE = "hospital_guide";
    public static final String MESSAGE_TYPE_INVITE_USER = "invite_user";
    public static final String MESSAGE_TYPE_LIMIT_BUY = "limit_buy";
    public static final String MESSAGE_TYPE_LIVE_CHAT = "live_chat";
    public static final String MESSAGE_TYPE_LIVE_ROOM = "live_room";
    public static final String MESSAGE_TYPE_MEDICAL_HISTORY = "medical_history";
    public static final String MESSAGE_TYPE_MESSAGE = "message";
    public static final String MESSAGE_TYPE_NEW_VERSION = "new_version";
    public static final String MESSAGE_TYPE_NEWS = "news";
    public static final String MESSAGE_TYPE_PEDOMETER = "pedometer";
    public static final String MESSAGE_TYPE_PERSONAL = "personal_doctor";
    public static final String MESSAGE_TYPE_PROBLEM_REVIEW = "review";
    public static final String MESSAGE_TYPE_RECHECKUP_BY_DOCTOR = "recheckup_adv_by_doc";
    public static final String MESSAGE_TYPE_RECHECKUP_BY_SYS = "recheckup_adv_by_sys";
    public static final String MESSAGE_TYPE_RECOMMEND_AD = "recommend_h5";
    public static final String MESSAGE_TYPE_REFUND = "refund";
    public static final String MESSAGE_TYPE_REASSESS = "reassess";
    public static final String MESSAGE_TYPE_REGISTER = "register";
    public static final String MESSAGE_TYPE_SPECIAL_SERVICE = "special_service";
    public static final String MESSAGE_TYPE_TEL = "tel";
    public static final String MESSAGE_TYPE_TOPIC_DETAIL = "topic_detail";
    public static final String MESSAGE_TYPE_VERTICAL_INFO = "vertical_info";
    public static final String MESSAGE_TYPE_VERTICAL_LIST = "vertical_list";
    public static final String MESSAGE_TYPE_VIDEO = "video";
    public static final String MESSAGE_TYPE_WEAR_DATA = "wearable_data";
    public static final String MESSAGE_TYPE_WEAR_REPORT = "wearable_report";


    /**
     * Each holder label's string equals the constant's own name, and none of them is bound to a
     * JSON key in this class.
     */
    public static final String HOLDER_TYPE_WITH_IMAGE = "HOLDER_TYPE_WITH_IMAGE";
    public static final String HOLDER_TYPE_DEFAULT = "HOLDER_TYPE_DEFAULT";
    public static final String HOLDER_TYPE_LIST = "HOLDER_TYPE_LIST";
    public static final String HOLDER_TYPE_UNREAD = "HOLDER_TYPE_UNREAD";

    public int isViewed = 0; // 0-未阅读, 1-已阅读
    /**
     * Has no JSONDict key, so JSON decoding leaves it at 0.
     */
    public int id = 0;

    public static final String PERSONAL_QUANKE = "quanke";

    /**
     * The two message types listed under HOLDER_TYPE_WITH_IMAGE: community replies and live chats.
     */
    public static final String[] HOLDER_TYPE_WITH_IMAGE_ARRAY = {
            MESSAGE_TYPE_COMMUNITY_REPLY, MESSAGE_TYPE_LIVE_CHAT};

    /**
     * The message text arrives under the JSON key "message", not "content".
     */
    @JSONDict(key = "message")
    public String content;

    @JSONDict(key = "type")
    public String type;

    /**
     * Filled from "md5_hash"; the field name does not match the key.
     */
    @JSONDict(key = "md5_hash")
    public String hash_key;

    @JSONDict(key = "time")
    public String time;

    /**
     * Has no initializer, so it stays null when decoding does not assign it, and callers must
     * check it before reading nested fields.
     */
    @JSONDict(key = "extra_info")
    public MessageExtraInfo extraInfo;

    /**
     * One flat class carries fields for every message type. Fields absent from a payload keep
     * their defaults: "" for problemId through url and for subType, null for the other strings and
     * objects, and 0 or false for primitives.
     */
    public static class MessageExtraInfo extends JSONableObject {

        /**
         * Two keys are listed, so either problem_id or hospital_guide_id can fill this one field.
         */
        @JSONDict(key = { "problem_id", "hospital_guide_id" })
        public String problemId = "";

        @JSONDict(key = "video_id")
        public String videoId = "";

        @JSONDict(key = "order_id")
        public String orderId = "";

        @JSONDict(key = "register_id")
        public String registerId = "";

        @JSONDict(key = "news_id")
        public String newsId = "";

        @JSONDict(key = "topic_id")
        public String topicId = "";

        @JSONDict(key = "url")
        public String url = "";

        /**
         * Explicitly null, unlike the "" defaults above, so a missing referral_id reads as null
         * rather than empty.
         */
        @JSONDict(key = "referral_id")
        public String referralId = null;

        @JSONDict(key = "has_ask")
        public boolean hasAsked;

        @JSONDict(key = "appointment_id")
        public String appointmentId;

        @JSONDict(key = "post_id")
        public int postId;

        @JSONDict(key = "floor_id")
        public int floorId;

        @JSONDict(key = "message_id")
        public int messageId;

        @JSONDict(key = "title")
        public String title;

        /**
         * Bound to extra_info's own "type" key, which is separate from the outer MessageInfo.type.
         */
        @JSONDict(key = "type")
        public String replyType;

        @JSONDict(key = "from_user")
        public SenderInfo fromUser;

        @JSONDict(key = "reply_time")
        public String replyTime;

        @JSONDict(key = "floor_num")
        public int floorNum;

        @JSONDict(key = "famous_doctor_graph")
        public boolean isFamousDocGraph;

        @JSONDict(key = "type_id")
        public int typeId;

        @JSONDict(key = "service_type")
        public String serviceType;

        @JSONDict(key = "live_type")
        public String liveType;

        /**
         * The same "vertical_type" key is also bound to personalSubType below, so both fields read
         * the same JSON value.
         */
        @JSONDict(key = "vertical_type")
        public String verticalType;

        @JSONDict(key = "room_id")
        public String roomId;

        /**
         * The TARGET_TYPE_ constants of the outer class list the values known for this key.
         */
        @JSONDict(key = "target_type")
        public String targetType;

        @JSONDict(key = "sub_type")
        public String subType = "";

        @JSONDict(key = "lecture_id")
        public String lectureId;

        @JSONDict(key = "notice_id")
        public String noticeId;

        @JSONDict(key = "doctor_id")
        public String doctorId;

        @JSONDict(key = "doctor_name")
        public String doctorName;

        @JSONDict(key = "vertical_type")
        public String personalSubType;

        @JSONDict(key = "detail")
        public String detail;

        @JSONDict(key = "nickname")
        public String nickName;

        @JSONDict(key = "status")
        public String status;

        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "clinic_no")
        public int clinicNo;

        @JSONDict(key = "index_num")
        public int indexNum;

        @JSONDict(key = "emr_id")
        public int emrId;

        @JSONDict(key = "ehr_id")
        public int ehrId;

        @JSONDict(key = "record_num")
        public int recordNum;

        /**
         * Nested doctor details, decoded into the Doctor class below.
         */
        @JSONDict(key = "doctor")
        public Doctor doctor;
    }

    public static class Doctor extends JSONableObject {

        @JSONDict(key = "id")
        public String id;

        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "name")
        public String name;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "level_title")
        public String level_title;

        @JSONDict(key = "good_at")
        public String goodAt;
    }

    /**
     * Implements Serializable rather than extending JSONableObject as Doctor and MessageExtraInfo
     * do, yet its fields carry JSONDict keys for the from_user object.
     */
    public static class SenderInfo implements Serializable {

        @JSONDict(key = "id")
        public int id;

        @JSONDict(key = "avatar")
        public String avatar;

        @JSONDict(key = "nickname")
        public String nickName;
    }
}
