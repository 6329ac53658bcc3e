/*
 * Holds the string keys that code on both sides of a hand-off uses to store and read values, so
 * each writer and reader must name the same constant. Every field is a public static final
 * compile-time constant, and Java copies such values into each class that uses them. Changing a
 * value therefore needs those classes recompiled, and any saved or passed data under the old text
 * can no longer be found.
 */
package me.garsavio.cycommon.config;

public class Args
{
    
    /**
     * Short values like this one count only as exact text, and they must not equal any other key
     * here, or two values would overwrite each other under one key.
     */
    public static final String ARG_ID = "z0";                     //id
    public static final String ARG_SEARCH_KEY = "z7";             //搜索关键字
    public static final String ARG_TITLE = "d5";                  //标题
    public static final String ARG_CONTENT = "hp12";              //内容
    public static final String ARG_WEB_URL = "z5";                //web 网址
    public static final String ARG_IMAGE_LOCAL = "j4";            //本地图片路径
    public static final String ARG_DOCTOR_ID = "f4";              //医生ID
    public static final String ARG_DOCTOR_NAME = "f5";            //医生姓名
    public static final String ARG_PROBLEM_ID = "f1";             //问题ID
    /**
     * From here on many values simply repeat the field name, but not all do, so code that uses the
     * literal text must copy the value, not the name.
     */
    public static final String ARG_GARSAVIO_GOODS = "ARG_GARSAVIO_GOODS";
    public static final String ARG_PHONE_ID = "ARG_PHONE_ID";
    public static final String ARG_PHONE = "phone_number";
    public static final String ARG_SERVICE_NAME = "ARG_SERVICE_NAME";
    public static final String ARG_DOCTOR_PORTRAIT = "doctor_portrait";

    /**
     * The value drops the ARG_WEB_ prefix that the field name carries.
     */
    public static final String ARG_WEB_IS_SHOW_CIRCLE_LOADING = "IS_SHOW_CIRCLE_LOADING";

    public static final String ARG_LIVE_LECTURE_ID = "ARG_LIVE_LECTURE_ID";
    public static final String ARG_LIVE_ROOM_ID = "ARG_LIVE_ROOM_ID";        //会议室ID

    public static final String ARG_REFUND_PAY = "Args.ARG_REFUND_PAY";
    public static final String ARG_AUTO_SET_TITLE = "ARG_AUTO_SET_TITLE";    //自动设置titlebar title的内容
    
    public static final String ARG_FROM_PROBLEM_DETAIL = "Args.ARG_FROM_PROBLEM_DETAIL";
    public static final String ARG_DOC_RCM_TYPE = "Args.ARG_DOC_RCM_TYPE";
    
    public static final String ARG_UPGRADE_TYPE = "ARG_UPGRADE_TYPE";
    public static final String ARG_DATA = "ARG_DATA";
    
    public static final String ARG_SERVICE_TYPE = "arg_service_type";

    public static final String ARG_REP_ID = "ARG_REP_ID";

    //医生主页优惠券列表
    public static final String DOCTOR_HOME_COUPONLIST = "DOCTOR_HOME_COUPONLIST";

    /**
     * This key and the one below differ only in their literal text ("come_from" against
     * "activity_from"), so each value is read back only through its own constant.
     */
    public static final String ARG_COME_FROM = "come_from";

    // 来源
    public static final String ARG_ACTIVITY_FROM="activity_from";

    //inquiryId
    public static final String ARG_INQUIRY_ID = "inquiryId";

    //conversation_id
    public static final String ARG_CONVERSATION_ID = "conversation_id";

    // selectupgrade
    public static final String ARG_SELECT_UPGRADE = "ARG_SELECT_UPGRADE";

    public static final String ARG_SELECT_UPGRADE_TYPE = "ARG_SELECT_UPGRADE_TYPE";

    public static final String ARG_SELECT_UPGRADE_INFO = "ARG_SELECT_UPGRADE_INFO";

    public static final String ARG_SPECIAL_CARE_UPGRADE_INFO = "ARG_SPECIAL_CARE_UPGRADE_INFO";

    public static final String ARG_UPGRADE_GOODS_SHOW_INTO = "ARG_UPGRADE_GOODS_SHOW_INTO";

    public static final String ARG_PHONE_TYPE_FOR_POINT = "ARG_PHONE_TYPE_FOR_POINT";

    public static final String ARG_SHOW_COUPON = "ARG_SHOW_COUPON";

    public static final String ARG_COMMUNITY_POST_ID="post_id";

    // myServiceTab
    public static final String ARG_MYSERVICE_TAB="myservice_tab";

    public static final String ARG_NEW_CREATED_PROBLEM="new_created_problem";

    public static final String ARG_INPUT_VALUE="input_value";

    public static final String HOSPITAL_ID="hospital_id";

    public static final String HOSPITAL_NAME="hospital_name";

    public static final String ARG_NEED_LOGIN_OUT="need_login_out";

    public static final String ARG_LIMIT_SELF="limit_self";
    public static final String ALWAYS_SHOW_CANCEL="always_show_cancel";

    public static final String ARG_FORBID_TEMP_PAGE="forbid_temp_page";

    public static final String ARG_TOPIC_ID="topic_id";

    public static final String ARG_JUMP_PROBLEM_ID="jump_problem_id";

    public static final String ARG_REFRESH_QA="refresh_qa";
    /**
     * The value "doctorUserId" is a separate key from ARG_DOCTOR_ID's "f4", so the two never share
     * a value.
     */
    public static final String ARG_DOCTOR_USER_ID="doctorUserId";

    public static final String SKIP_AD="skip_ad";
    /**
     * Keys match case-sensitively, so "only_Show_AD" must be written with exactly this mix of
     * cases.
     */
    public static final String ONLY_SHOW_AD="only_Show_AD";

    //消息数据
    public static final String MESSAGE_DATA_TYPE="message_data_type";
    public static final String MESSAGE_DATA_CONTENT="message_data_content";

    /**
     * These three are distinct string values, not keys; being Strings, they match only through
     * equals, and the int 1 never equals "1".
     */
    public static final String MESSAGE_DATA_TYPE_DATA="1";
    public static final String MESSAGE_DATA_TYPE_MEETING="2";
    public static final String MESSAGE_DATA_TYPE_PPT="3";

    public static final String MESSAGE_DATA_INFO="message_data_info";

    public static final String ARG_IS_OPEN="ARG_IS_OPEN";

    //编辑会议
    public static final String EDIT_MEETING_ACTION="meeting_action";
    /**
     * The value "meeting_bean" does not follow the field name, unlike many other keys here.
     */
    public static final String EDIT_MEETING_DATA="meeting_bean";

    //定义各模块标识
    public final static int PROBLEM_DETAIL=1;



}
