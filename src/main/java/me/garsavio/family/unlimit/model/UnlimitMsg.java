/*
 * Models one chat message. The JSON-mapped fields come from the server, while the fields after
 * them hold local state such as read and playback flags and the send or receive status. Content
 * carries the payload: text for text messages, url and duration for media, and extra fields for
 * cards, appointments, topics and referrals, with formattedContent caching the rendered text. The
 * string constants give the fixed role, show-target and type strings, and MessageStatus lists the
 * delivery and playback states.
 */
package me.garsavio.family.unlimit.model;

import android.support.annotation.NonNull;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.ProblemCommonCardDetail;

/**
 * "id": "xxx",
 * "addresser_id": "123",
 * "content": {"text":"", //对于text消息
                 "url":"", //对于图片或音频消息
                 "duration":"", //对于音频消息留出的空位
                }
 * "timestamp": "13166148612",
 * "role": "problem_patient",
 */
public class UnlimitMsg extends JSONableObject {

    /**
     * MESSAGE_ROLE_FOR_ASSISTANT 表示当前消息是助理回复
     */
    public final static String MESSAGE_ROLE_FOR_ASSISTANT = "assistant";

    public final static String SHOW_TARGET_DOC = "doctor";
    public final static String SHOW_TARGET_PATIENT = "patient";
    public final static String SHOW_TARGET_ALL = "all";

    public final static String TYPE_TEXT = "text";
    public final static String TYPE_AUDIO = "audio";
    public final static String TYPE_IMAGE = "image";
    public final static String TYPE_WAP = "wap";
    public final static String TYPE_SYSTEM_MESSAGE = "hint";
    public final static String TYPE_PHONE_MESSAGE = "call_information";
    public final static String TYPE_REWARD_TIP = "reward_tip";
    public final static String TYPE_PURCHASE_RECORD = "purchase_ehr_record";

    public final static String TYPE_BUSY_REMINDER = "busy_reminder";
    public final static String TYPE_PHOTO_TIP = "photo_tip";
    public final static String TYPE_OFFLINE_REFERRAL = "offline_referral";
    public final static String TYPE_ONLINE_REFERRAL = "online_referral";
    public final static String TYPE_SURVEY_TABLE = "survey_table";
    public final static String TYPE_ADD_EHR = "family_profile_reminder";
    public final static String TYPE_TOPIC = "topic";
    public final static String TYPE_CLINIC_APPOINTMENT = "clinic_appointment";

    @JSONDict(key = "id")
    public String id;

    @JSONDict(key = "addresser_id")
    public int fromId;

    @JSONDict(key = "role")
    public String role;

    /**
     * Starts as an empty Content, so ChatImageLayout and ChatTextContentView can read msg.content
     * fields on a freshly built message without a null check.
     */
    @JSONDict(key = "content")
    @NonNull
    public Content content = new Content();

    @JSONDict(key = "conversation_id")
    public String conversationId;

    @JSONDict(key = "timestamp")
    public long timestamp;

    @JSONDict(key = "show_target")
    public String showTarget;

    // 以下用于本地处理，不从json中解析获取
    public String objectId;
    /**
     * True selects the left-side bubble in ChatImageLayout and ChatTextContentView.
     */
    public boolean isComing;
    public boolean hasRead = false;
    public MessageStatus status = MessageStatus.Received;
    public boolean hasPlay = false;

    public UnlimitMsg() {
        super();
    }

    public enum MessageStatus {
        SendStart(0), SendSucceed(1), SendReceived(2), SendFailed(
                3), HaveRead(4), Received(5), PPLAY(6), PSTOP(7), PINTERRUPT(
                8), PTAMPER(9);

        MessageStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Indexes values() by position. This works because each constant's value equals its
         * declaration position, 0 through 9; any other int throws ArrayIndexOutOfBoundsException.
         */
        public static MessageStatus fromInt(int value) {
            MessageStatus statuss[] = MessageStatus.values();
            return statuss[value];
        }

        int value;
    }

    public static class Content extends JSONableObject {

        // used by type: text
        @JSONDict(key = "text")
        public String text;

        // 用于UI显示
        public CharSequence formattedContent = null;

        @JSONDict(key = "type")
        public String type;

        @JSONDict(key = "status")
        public String status;

        @JSONDict(key = "card_info")
        public ProblemCommonCardDetail commonCardInfo;

        @JSONDict(key = "url")
        public String url;

        @JSONDict(key = "duration")
        public int duration;

        // 用于科室预约
        @JSONDict(key = "appointment_doctor_name")
        public String appointmentDoctorName;

        @JSONDict(key = "appointment_doctor_id")
        public String appointmentClinicDoctorID;

        @JSONDict(key = "topic_id")
        public String topicId;

        @JSONDict(key = "referral_id")
        public String referralId;

        public Content() {
            super();
        }
    }
}
