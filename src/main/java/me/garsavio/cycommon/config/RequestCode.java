/*
 * Holds named int constants used as request codes, grouped by feature in the section comments
 * (login, photos, consultation, payment, family doctor coupons and so on). Each is a compile-time
 * constant written in hex; leading zeros in a hex literal do not change its value.
 */
package me.garsavio.cycommon.config;

/**
 * 请求码
 */
public class RequestCode {
    /**
     * 0x015 is 21 and 0x016 is 22; the hex digits are not decimal, so 0x021 below is 33, not 21.
     */
    public static final int REQCODE_LOGIN = 0x015;
    public static final int REQCODE_LOGIN_CUSTOMER = 0x016;
    public static final int REQCODE_REGISTER = 0x021;

    public static final int REQCODE_SURVEY = 0x031;

    /**
     * Written without padding, 0x24 is 36 and equals 0x024, sitting between the login codes and
     * the survey code in value.
     */
    public static final int REQCODE_CHECKPIN = 0x24;
    public static final int REQCODE_REGISTER_LOGIN = 0x23;
    public static final int REQCODE_BINDING = 0x27;

    public final static int REQCODE_ALIPAY = 0x43;

    public final static int REQCODE_PHONE_PAY = 0x44;

    /**
     * 录音输入
     */
    public final static int REQCODE_VOICE_INPUT = 0x040;

    public final static int REQCODE_ACTIVATE = 0x035;

    public static final int REQCODE_TAKE_PHOTO = 0x050;
    public static final int REQCODE_MULTI_PHOTO_SELECT = 0x052;
    public static final int REQCODE_VIEW_PHOTO = 0x051;
    public static final int REQCODE_UPLOAD_AVATAR = 0x060;
    public static final int REQCODE_CROP_IMAGE = 0x056;
    public static final int REQCODE_GALLERY = 0x055;

    /**
     * 在线问诊
     */
    public final static int REQCODE_CONFIRM_PHOTO = 0x100;
    public final static int REQCODE_ASSESS = 0x105;
    public final static int REQCODE_CHOOSE_HISTORY = 0x135;
    /**
     * Padding changes nothing: 0x0085 is 133, the same as 0x85.
     */
    public static final int REQCODE_RECORD_DAILY = 0x0085;


    /**
     * 充值
     */
    public static final int REQCODE_ADD_BALANCE = 0x0077;
    /**
     * 0x00315 is 789 and 0x0310 is 784; the extra zeros only affect how they read.
     */
    public static final int REQCODE_ACCELERATE_PAY = 0x00315;
    public static final int REQUEST_CODE_TELECOM_PURCHASE = 0x0310;
    public static final int REQCODE_APPEND_PAY = 0x0120;
    public static final int REQCODE_ADD_PAY = 0x0125;


    public static final int REQCODE_ADD_PATIENT = 0x090;

    public static final int REQCODE_MOD_NICKNAME = 0x0300;
    public static final int REQCODE_CHOOSE_COOPON = 0x0620;

    public static final int REQCODE_VIP_PAY = 0x0305;
    public static final int REQCODE_DOWN_APP = 0x0327;
    public static final int REQCODE_ASKGUIDE = 0x0343;
    public static final int REQCODE_SMS_SENT = 0x0369;
    public static final int REQCODE_THANK_DOCTOR = 0x0370;
    public static final int REQ_CODE_RECHARGE = 0x0371;
    public static final int REQCODE_EMERGENCYCALL_ASSESS = 0x0330;
    public static final int REQCODE_HEALTH_PROBLEM_SUB = 0x200;

    public static final int REQCODE_CREATE = 0x400;
    public static final int REQCODE_APPOINT = 0x401;
    public static final int REQCODE_LOCATE = 0x402;
    public static final int REQCODE_SELECT_CITY = 0x403;

    /**
     * 通用支付
     */
    public static final int REQCODE_COMMON_PAY = 0x625;

    /**
     * 公立医院家庭医生
     */
    public static final int REQCODE_COUPON_FAMILY_DOCTOR = 0x410;
    public static final int REQCODE_COUPON_USER_CENTER = 0x411;
    public static final int REQCODE_COUPON_GRAGH = 0x412;
    public static final int REQCODE_COUPON_SUBDOC = 0x414;
    public static final int REQCODE_COUPON_PHONE = 0x413;
    public static final int REQCODE_COUPON_MULTI_GRAGH = 0x415;
    public static final int REQCODE_COUPON_OFFLINE_CLINIC = 0x416;
    public static final int REQCODE_REFRESH_HISTORY_SERVICE_LIST = 0x417;

    /**
     * union pay
     **/
    public static final int REQCODE_UNION_PAY = 0x00A;

    /**
     * 0x501 is 1281, one above the multi-graph pay code 0x500 (1280) further down.
     */
    public static final int REFRESH_PAGE = 0x501;

    public static final int REQUEST_RELOAD_URL = 0x710;

    public static final int REQUEST_FILECHOOSER = 0x721;
    public static final int REQCODE_CREATE_EHR_ARCHIVES = 0x720;
    public static final int REQCODE_CREATE_NEW_PROFLE = 0x722;

    public static final int REQCODE_MENSTRUATE_FILL_INFO = 0x700;

    public static final int REQCODE_MULTI_GRAPH_PAY = 0x500;

    public static final int REQCODE_GO_TO_POST_EDIT_ACTIVITY = 0x630;

    public static final int REQCODE_FAMILY_PAY = 0x620;

    public static final int REQCODE_SEARCH = 0x0610;
    public static final int REQCODE_OPEN_NEW_WEB = 0x640;

    public static final int REQCODE_SEARCH_KEYWORD = 0x615;
    public static final int REQCODE_SET_ARCHIVES = 0x600;
    public static final int REQCODE_SET_SPORT_TARGET = 0x601;
    public static final int REQCODE_SET_SLEEP_TIME = 0x602;

    public static final int REQCODE_MAKE_GOLD_COIN = 0x723;


    public static final int REQCODE_REPLY_BOARD_TAB = 0x724;

    public static final int REQCODE_PHONE_CANCEL_APPOINT = 0x725;

}
