/*
 * Holds only string constants: action names, short filter words, a key name and tab identifiers,
 * with nothing that runs or changes at run time. Most action values follow the form
 * me.garsavio.GarsavioIntent.<NAME>. Several use other prefixes, differ from their field names, or
 * are bare lower-case words, so matching code should use the fields and not retyped text. Each
 * field is a static final String set from a literal, so it is a compile-time constant. Using code
 * gets the value copied in when it is compiled, and a changed value reaches only code rebuilt
 * against it. Three fields share one value, which no string comparison can tell apart.
 */
package me.garsavio.cycommon.config;

/**
 * The class has no methods and no instance state. Equal literals are interned to one String
 * object, so even a reference comparison cannot separate fields that share a value.
 */
public class GarsavioIntent {
    /**
     * ACTION_ACTIONBAR_BADGE is a prefix of ACTION_ACTIONBAR_BADGE_CLICK, so a startsWith test on
     * the first also matches the second; compare whole strings instead.
     */
    public static final String ACTION_ACTIONBAR_BADGE = "me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE";
    public static final String ACTION_ACTIONBAR_BADGE_CLICK = "me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE_CLICK";
    public static final String ACTION_ADD_NEW_PROFILE = "me.garsavio.GarsavioIntent.ACTION_ADD_NEW_PROFILE";
    public static final String ACTION_AIR_HOSPITAL = "me.garsavio.GarsavioIntent.ACTION_AIR_HOSPITAL";
    /**
     * The value uses the GarsavioApp prefix, not GarsavioIntent. Keep it as written, because anything
     * comparing against the literal text relies on it.
     */
    public static final String ACTION_APP_INIT = "me.garsavio.GarsavioApp.ACTION_APP_INIT";
    public static final String ACTION_ARCHIVES_DATA_LOADED = "me.garsavio.GarsavioIntent.ACTION_ARCHIVES_DATA_LOADED";
    /**
     * The value is me.garsavio.assistant.PedometerDetailAction, which shares no text with the
     * field name, so a text search for ASSISTANT_DETAIL will not find uses of the literal.
     */
    public static final String ACTION_ASSISTANT_DETAIL = "me.garsavio.assistant.PedometerDetailAction";
    /**
     * The assistant entry and home actions use the me.garsavio.assistant.AssistantIntent prefix
     * instead of GarsavioIntent.
     */
    public static final String ACTION_ASSISTANT_ENTRY = "me.garsavio.assistant.AssistantIntent.ACTION_ASSISTANT_ENTRY";
    public static final String ACTION_ASSISTANT_HOME = "me.garsavio.assistant.AssistantIntent.ACTION_ASSISTANT_HOME";
    /**
     * This pair, and ACTION_DOCTOR_TOPIC_MARKER below, start with me.cunyu instead of me.garsavio,
     * so a check that requires the me.garsavio prefix would reject them.
     */
    public static final String ACTION_BD_VIDEO_TIP_NEW_MSG = "me.cunyu.GarsavioIntent.ACTION_BD_VIDEO_TIP_NEW_MSG";
    public static final String ACTION_BD_VIDEO_TIP_REMIND = "me.cunyu.GarsavioIntent.ACTION_BD_VIDEO_TIP_REMIND";
    public static final String ACTION_BIND_PHONE = "me.garsavio.GarsavioIntent.ACTION_BIND_PHONE";
    /**
     * The value ends in ACTION_CANCEL_NOTIFICATION, without PEDOMETER.
     * ACTION_SHOW_PEDOMETER_NOTIFICATION drops it the same way, so the two values differ only in
     * CANCEL versus SHOW.
     */
    public static final String ACTION_CANCEL_PEDOMETER_NOTIFICATION = "me.garsavio.GarsavioIntent.ACTION_CANCEL_NOTIFICATION";
    public static final String ACTION_CHANGE_PHONE_SERVICE_DURATION = "me.garsavio.GarsavioIntent.ACTION_CHANGE_PHONE_SERVICE_DURATION";
    public static final String ACTION_CHECK_UP_DETAIL = "me.garsavio.GarsavioIntent.ACTION_CHECK_UP_DETAIL";
    public static final String ACTION_CHOOSE_CURRENT_SERVICE = "me.garsavio.GarsavioIntent.ACTION_CHOOSE_CURRENT_SERVICE";
    public static final String ACTION_CHOOSE_HISTORY_SERVICE = "me.garsavio.GarsavioIntent.ACTION_CHOOSE_HISTORY_SERVICE";
    public static final String ACTION_CHOOSE_PERIOD = "me.garsavio.GarsavioIntent.ACTION_CHOOSE_PERIOD";
    public static final String ACTION_CLINIC_CLOSE_DATE_APPOINT = "me.garsavio.GarsavioIntent.ACTION_CLINIC_CLOSE_DATE_APPOINT";
    public static final String ACTION_CLINIC_FOLLOW = "me.garsavio.GarsavioIntent.ACTION_CLINIC_FOLLOW";
    public static final String ACTION_CLINIC_HOME = "me.garsavio.GarsavioIntent.ACTION_CLINIC_HOME";
    public static final String ACTION_CLINIC_PROBLEM = "me.garsavio.GarsavioIntent.ACTION_CLINIC_PROBLEM";
    public static final String ACTION_COMMON_PAY = "me.garsavio.GarsavioIntent.ACTION_COMMON_PAY";
    public static final String ACTION_COMMUNITY_DETAIL = "me.garsavio.GarsavioIntent.ACTION_COMMUNITY_DETAIL";
    public static final String ACTION_COMMUNITY_MAIN = "me.garsavio.GarsavioIntent.ACTION_COMMUNITY_MAIN";
    public static final String ACTION_COMMUNITY_POST_DETAIL = "me.garsavio.GarsavioIntent.ACTION_COMMUNITY_POST_DETAIL";
    /**
     * The field says COUPON_LIST, but the value ends in COUPONS_LIST. ACTION_REFRESH_COUPON_LIST
     * keeps the singular form.
     */
    public static final String ACTION_COUPON_LIST = "me.garsavio.GarsavioIntent.ACTION_COUPONS_LIST";
    public static final String ACTION_CREATE_CLINIC_INFO = "me.garsavio.GarsavioIntent.ACTION_CREATE_CLINIC_INFO";
    public static final String ACTION_CREATE_EHR = "me.garsavio.GarsavioIntent.ACTION_CREATE_EHR";
    public static final String ACTION_CREATE_EHR_ARCHIVES = "me.garsavio.GarsavioIntent.ACTION_CREATE_EHR_ARCHIVES";
    public static final String ACTION_DELETE_CURRENT_SERVICE = "me.garsavio.GarsavioIntent.ACTION_DELETE_CURRENT_SERVICE";
    public static final String ACTION_DELETE_HISTORY_SERVICE = "me.garsavio.GarsavioIntent.ACTION_DELETE_HISTORY_SERVICE";
    public static final String ACTION_DOCTOR_BUY_SERVICE = "me.garsavio.GarsavioIntent.ACTION_DOCTOR_BUY_SERVICE";
    public static final String ACTION_DOCTOR_BUY_SERVICE_SUCCESS = "me.garsavio.GarsavioIntent.ACTION_DOCTOR_BUY_SERVICE_SUCCESS";
    /**
     * Uses the me.cunyu prefix, like the BD_VIDEO_TIP pair above.
     */
    public static final String ACTION_DOCTOR_TOPIC_MARKER = "me.cunyu.GarsavioIntent.ACTION_DOCTOR_TOPIC_MARKER";
    public static final String ACTION_DOC_REPLIED_MSG_CLICKED = "me.garsavio.GarsavioIntent.ACTION_DOC_REPLIED_MSG_CLICKED";
    /**
     * This is a short, lower-case value outside the GarsavioIntent naming pattern. It must stay
     * unique among all actions here.
     */
    public static final String ACTION_EHR_TARGETS_CHANGED = "me.garsavio.ehr_targets_changed";
    public static final String ACTION_EXTERNAL_PUSH_JUMP = "me.garsavio.GarsavioIntent.ACTION_EXTERNAL_PUSH_JUMP";
    /**
     * The value has the form of a class name under family.appoint rather than an action name. It
     * is still only a string, and nothing here ties it to any class.
     */
    public static final String ACTION_FAMILY_APPOINT_DETAIL = "me.garsavio.family.appoint.AppointDetailActivity";
    public static final String ACTION_FIND_DOCTOR_HOME = "me.garsavio.GarsavioIntent.ACTION_FIND_DOCTOR_HOME";
    public static final String ACTION_FIND_DOCTOR_LIST = "me.garsavio.GarsavioIntent.ACTION_FIND_DOCTOR_LIST";
    /**
     * A bare lower-case word with no package prefix, unlike its neighbours. It must still differ
     * from every other value here for a comparison to tell it apart.
     */
    public static final String ACTION_FIND_MORE_RECOMMEND_DOCTOR = "action_find_more_recommend_doctor";
    public static final String ACTION_FIND_PASS = "me.garsavio.GarsavioIntent.ACTION_FIND_PASS";
    public static final String ACTION_FIRST_ADD_NEW_PROFILE = "me.garsavio.GarsavioIntent.ACTION_FIRST_ADD_NEW_PROFILE";
    public static final String ACTION_FOLLOW_PROBLEM = "me.garsavio.GarsavioIntent.ACTION_FOLLOW_PROBLEM";
    public static final String ACTION_FORGET_PASS = "me.garsavio.GarsavioIntent.ACTION_FORGET_PASS";
    /**
     * The field says FROM_NOTIF, but the value is GarsavioApp.ACTION_FROM_PULL. It uses the
     * GarsavioApp prefix shared with ACTION_APP_INIT and ACTION_USER_ALLOW_GPRS.
     */
    public static final String ACTION_FROM_NOTIF = "me.garsavio.GarsavioApp.ACTION_FROM_PULL";
    public static final String ACTION_GENERAL_PURCHASE_ENTRY = "me.garsavio.GarsavioIntent.ACTION_GENERAL_PURCHASE_ENTRY";
    public static final String ACTION_GRAPH_INTRO = "me.garsavio.GarsavioIntent.ACTION_GRAPH_INTRO";
    /**
     * The health-plan actions use three prefixes: this one uses GarsavioDoctor, the detail,
     * feedback and subscribe actions use HealthPlanIntent, and the list action uses
     * GarsavioIntent.
     */
    public static final String ACTION_HEALTH_PLAN_DAILY_NOTIFY = "me.garsavio.GarsavioDoctor.ACTION_HEALTH_PLAN_DAILY_NOTIFY";
    public static final String ACTION_HEALTH_PLAN_DETAIL = "me.garsavio.HealthPlanIntent.ACTION_HEALTH_PLAN_DETAIL";
    public static final String ACTION_HEALTH_PLAN_FEEDBACK = "me.garsavio.HealthPlanIntent.ACTION_HEALTH_PLAN_FEEDBACK";
    public static final String ACTION_HEALTH_PLAN_LIST = "me.garsavio.GarsavioIntent.ACTION_HEALTH_PLAN_LIST";
    public static final String ACTION_HEALTH_PLAN_SUBSCRIBE = "me.garsavio.HealthPlanIntent.ACTION_HEALTH_PLAN_SUBSCRIBE";
    public static final String ACTION_HIDE_FEEDBACK_BADGE = "me.garsavio.GarsavioIntent.ACTION_HIDE_FEEDBACK_BADGE";
    public static final String ACTION_HOME = "me.garsavio.GarsavioIntent.ACTION_HOME";
    public static final String ACTION_HOT_LIST = "me.garsavio.GarsavioIntent.ACTION_HOT_LIST";
    /**
     * The value spells Action_INTRODUCE in mixed case. String equality is case-sensitive, so the
     * all-capitals text ACTION_INTRODUCE would not match it.
     */
    public static final String ACTION_INTRODUCE = "me.garsavio.GarsavioIntent.Action_INTRODUCE";
    public static final String ACTION_INVITE_USER = "me.garsavio.GarsavioIntent.ACTION_INVITE_USER";
    public static final String ACTION_LESSION_LIST = "me.garsavio.GarsavioIntent.ACTION_LESSION_LIST";
    public static final String ACTION_LEVEL_2_SEARCH_RESULT = "me.garsavio.GarsavioIntent.ACTION_LEVEL_2_SEARCH_RESULT";
    public static final String ACTION_LIVE_DETAIL = "me.garsavio.GarsavioIntent.ACTION_LIVE_DETAIL";
    public static final String ACTION_LIVE_GROUP_CHAT_PUSH = "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH";
    public static final String ACTION_LIVE_LIST = "me.garsavio.GarsavioIntent.ACTION_LIVE_LIST";
    public static final String ACTION_LIVE_VIDEO_CLOSE = "me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_CLOSE";
    public static final String ACTION_LIVE_VIDEO_LIVE_START = "me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_LIVE_START";
    public static final String ACTION_LIVE_VIDEO_SPEAKER_START = "me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_SPEAKER_START";
    public static final String ACTION_LOGIN = "me.garsavio.GarsavioIntent.ACTION_LOGIN";
    public static final String ACTION_LOGOUT = "me.garsavio.GarsavioIntent.ACTION_LOGOUT";
    public static final String ACTION_MANAGE_EHR_ARCHIVES = "me.garsavio.GarsavioIntent.ACTION_MANAGE_EHR_ARCHIVES";
    public static final String ACTION_MANAGE_PINCODE = "me.garsavio.GarsavioIntent.ACTION_MANAGE_PINCODE";
    /**
     * The value nests two segments, GarsavioDoctor.GarsavioDoctorApp, before the action name,
     * where other values have one.
     */
    public static final String ACTION_MANUAL_RELOGIN_REQUIRED = "me.garsavio.GarsavioDoctor.GarsavioDoctorApp.ACTION_MANUAL_RELOGIN_REQUIRED";
    /**
     * The value uses the me.garsavio.mediacenter.NewsIntent prefix, while ACTION_NEWS_DETAIL below
     * uses another form, me.garsavio.action.NewsDetail.
     */
    public static final String ACTION_MEDIACENTER_HOME = "me.garsavio.mediacenter.NewsIntent.ACTION_MEDIACENTER_HOME";
    public static final String ACTION_MEDICINE_DETAIL = "me.garsavio.GarsavioIntent.ACTION_MEDICINE_DETAIL";
    public static final String ACTION_MORE_NEWS_LIST = "me.garsavio.GarsavioIntent.ACTION_MORE_NEWS_LIST";
    /**
     * The value drops the ACTION_ part and ends in MY_GARSAVIO. ACTION_PROBLEM_HISTORY and
     * ACTION_VIP_INTRO below do the same.
     */
    public static final String ACTION_MY_GARSAVIO = "me.garsavio.GarsavioIntent.MY_GARSAVIO";
    public static final String ACTION_MY_SERVICE = "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE";
    public static final String ACTION_NEWS_DETAIL = "me.garsavio.action.NewsDetail";
    public static final String ACTION_OFFLINE_CLINIC = "me.garsavio.GarsavioIntent.ACTION_OFFLINE_CLINIC";
    public static final String ACTION_OFFLINE_CLINIC_INTRO = "me.garsavio.GarsavioIntent.ACTION_OFFLINE_CLINIC_INTRO";
    public static final String ACTION_OFFLINE_CLINIC_LOCATIOIN = "me.garsavio.GarsavioIntent.ACTION_OFFLINE_CLINIC_LOCATIOIN";
    public static final String ACTION_OPEN_WEBVIEW = "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW";
    public static final String ACTION_PATIENT_PROFILE = "me.garsavio.GarsavioIntent.ACTION_PATIENT_PROFILE";
    public static final String ACTION_PATIENT_PROFILE_NEW = "me.garsavio.GarsavioIntent.ACTION_PATIENT_PROFILE_NEW";
    public static final String ACTION_PEDOMETER_TARGET_SET = "me.garsavio.GarsavioIntent.ACTION_PEDOMETER_TARGET_SET";
    public static final String ACTION_PERSOANL_VIP_BIND = "me.garsavio.GarsavioIntent.ACTION_PERSOANL_VIP_BIND";
    public static final String ACTION_PERSONAL_DOCTOR = "me.garsavio.GarsavioIntent.ACTION_PERSONAL_DOCTOR";
    public static final String ACTION_PERSONAL_DOC_LIST = "me.garsavio.GarsavioIntent.ACTION_PERSONAL_DOC_LIST";
    public static final String ACTION_POST_DETAIL = "me.garsavio.GarsavioIntent.ACTION_POST_DETAIL";
    /**
     * The field name is plural, ISSUES, but the value ends in the singular ACTION_POST_ISSUE.
     */
    public static final String ACTION_POST_ISSUES = "me.garsavio.GarsavioIntent.ACTION_POST_ISSUE";
    public static final String ACTION_PROBLEM_HISTORY = "me.garsavio.GarsavioIntent.PROBLEM_HISTORY";
    public static final String ACTION_PURCHASE_ENTRY = "me.garsavio.GarsavioIntent.ACTION_PURCHASE_ENTRY";
    public static final String ACTION_QA_SHOW_UPDATE_TIP = "me.garsavio.GarsavioIntent.ACTION_QA_SHOW_UPDATE_TIP";
    public static final String ACTION_QA_UNLIMIT = "me.garsavio.GarsavioIntent.ACTION_QA_UNLIMIT";
    public static final String ACTION_QA_UNLIMIT_LOADMORE = "me.garsavio.GarsavioIntent.ACTION_QA_UNLIMIT_LOADMORE";
    public static final String ACTION_RECHARGE = "me.garsavio.GarsavioIntent.ACTION_RECHARGE";
    public static final String ACTION_REFRESH_COUPON_LIST = "me.garsavio.GarsavioIntent.ACTION_REFRESH_COUPON_LIST";
    public static final String ACTION_REFRESH_PHONE_DOCTOR_RECOMMEND_LIST = "me.garsavio.GarsavioIntent.ACTION_REFRESH_PHONE_DOCTOR_RECOMMEND_LIST";
    /**
     * Uses the me.garsavio.assistant prefix directly, without the AssistantIntent segment that the
     * assistant entry and home actions carry.
     */
    public static final String ACTION_REFRESH_PUSH_VIEW = "me.garsavio.assistant.ACTION_REFRESH_PUSH_VIEW";
    public static final String ACTION_REGISTER = "me.garsavio.GarsavioIntent.ACTION_REGISTER";
    public static final String ACTION_SEARCH_RESULT_CLINIC = "me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_CLINIC";
    /**
     * The field says WEBVIEW and the value says WEB_VIEW, so a text search for one spelling misses
     * the other.
     */
    public static final String ACTION_SEARCH_RESULT_WEBVIEW = "me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_WEB_VIEW";
    public static final String ACTION_SEARCH_SUGGESTION = "me.garsavio.GarsavioIntent.ACTION_SEARCH_SUGGESTION";
    public static final String ACTION_SELF_CHECK = "me.garsavio.GarsavioIntent.ACTION_SELF_CHECK";
    public static final String ACTION_SELF_CHECK_ADD_NEW_PROFILE = "me.garsavio.GarsavioIntent.ACTION_SELF_CHECK_ADD_NEW_PROFILE";
    /**
     * The value is me.garsavio.usercenter.SettingsAction, outside the GarsavioIntent pattern.
     * ACTION_USERCENTER is a separate value.
     */
    public static final String ACTION_SETTINGS = "me.garsavio.usercenter.SettingsAction";
    public static final String ACTION_SHOPPING_CART = "me.garsavio.GarsavioIntent.ACTION_SHOPPING_CART";
    public static final String ACTION_SHOW_MY_TASKS = "me.garsavio.GarsavioIntent.ACTION_SHOW_MY_TASKS";
    public static final String ACTION_SHOW_PEDOMETER_NOTIFICATION = "me.garsavio.GarsavioIntent.ACTION_SHOW_NOTIFICATION";
    public static final String ACTION_SIMILAR_PROBLEMS_V8 = "me.garsavio.GarsavioIntent.ACTION_SIMILAR_PROBLEMS_V8";
    public static final String ACTION_START_ASK = "me.garsavio.GarsavioIntent.ACTION_START_ASK";
    public static final String ACTION_STEP_COUNTER_SENSOR_STOP = "me.garsavio.GarsavioIntent.ACTION_STEP_COUNTER_SENSOR_STOP";
    public static final String ACTION_SUGGEST = "me.garsavio.GarsavioIntent.ACTION_SUGGEST";
    public static final String ACTION_SWITCH_EHR = "me.garsavio.GarsavioIntent.ACTION_SWITCH_EHR";
    public static final String ACTION_TAB_BADGE = "me.garsavio.GarsavioIntent.ACTION_TAB_BADGE";
    public static final String ACTION_TAB_CHANGE = "me.garsavio.GarsavioIntent.ACTION_TAB_CHANGE";
    public static final String ACTION_THANK_DOCTOR = "me.garsavio.GarsavioIntent.ACTION_THANK_DOCTOR";
    public static final String ACTION_TOPIC_REPLIES = "me.garsavio.GarsavioIntent.ACTION_TOPIC_REPLIES";
    public static final String ACTION_UNLIMIT_CHAT = "me.garsavio.GarsavioIntent.ACTION_UNLIMIT_CHAT";
    public static final String ACTION_UNLIMIT_PUSH = "me.garsavio.GarsavioIntent.ACTION_UNLIMIT_PUSH";
    public static final String ACTION_UPDATE_TALK_VIEW = "me.garsavio.GarsavioIntent.ACTION_UPDATE_TALK_VIEW";
    public static final String ACTION_USERCENTER = "me.garsavio.GarsavioIntent.ACTION_USERCENTER";
    /**
     * The name says USER_ALLOW but the value is GarsavioApp.ACTION_ALLOW_GPRS.
     */
    public static final String ACTION_USER_ALLOW_GPRS = "me.garsavio.GarsavioApp.ACTION_ALLOW_GPRS";
    public static final String ACTION_USER_INFO = "me.garsavio.GarsavioIntent.ACTION_USER_INFO";
    public static final String ACTION_VIEW_APP_DOWNLOAD = "me.garsavio.GarsavioIntent.ACTION_VIEW_APP_DOWNLOAD";
    public static final String ACTION_VIEW_BABY_HEALTH = "me.garsavio.GarsavioIntent.ACTION_VIEW_BABY_HEALTH";
    public static final String ACTION_VIEW_DOCTOR_DETAIL = "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_DETAIL";
    public static final String ACTION_VIEW_DOCTOR_HOME = "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME";
    public static final String ACTION_VIEW_HEALTH = "me.garsavio.GarsavioIntent.ACTION_VIEW_HEALTH";
    public static final String ACTION_VIEW_HOSP_GUIDE = "me.garsavio.GarsavioIntent.ACTION_VIEW_HOSP_GUIDE";
    public static final String ACTION_VIEW_MY_PROBLEM = "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM";
    public static final String ACTION_VIEW_PROBLEM = "me.garsavio.GarsavioIntent.ACTION_VIEW_PROBLEM";
    public static final String ACTION_VIEW_SUBDOC_PAY = "me.garsavio.GarsavioIntent.ACTION_VIEW_SUBDOC_PAY";
    public static final String ACTION_VIP_INTRO = "me.garsavio.GarsavioIntent.VIP_INTRO";
    /**
     * ACTION_WEAR_DETAIL, ACTION_WEAR_MAIN and ACTION_WEAR_REPORT all hold the text ending in
     * ACTION_WEAR_MAIN. Code that branches on the value reaches the same branch for all three, so
     * telling them apart needs other data alongside it.
     */
    public static final String ACTION_WEAR_DETAIL = "me.garsavio.GarsavioIntent.ACTION_WEAR_MAIN";
    public static final String ACTION_WEAR_MAIN = "me.garsavio.GarsavioIntent.ACTION_WEAR_MAIN";
    public static final String ACTION_WEAR_REPORT = "me.garsavio.GarsavioIntent.ACTION_WEAR_MAIN";
    /**
     * From here on most values are short lower-case words with no package prefix, and the FILTER
     * suffix in field names never appears in the values. Each must stay distinct from every other
     * value here.
     */
    public static final String BADGE_FILTER = "badges";
    /**
     * The two EHR database values share the lower-case me.garsavio.ehr_ form with
     * ACTION_EHR_TARGETS_CHANGED and differ from each other only in the login or logout ending.
     */
    public static final String EHR_DATABASE_LOGIN = "me.garsavio.ehr_database_login";
    public static final String EHR_DATABASE_LOGOUT = "me.garsavio.ehr_database_logout";
    /**
     * The field names say FINISHED, but the values are only ehrprofiles and ehrrecords.
     */
    public static final String GET_EHR_PROFILES_FINISHED = "ehrprofiles";
    public static final String GET_EHR_RECORDS_FINISHED = "ehrrecords";
    public static final String HOME_MESSAGE_FILTER = "home_message";
    /**
     * Despite the KEY_NUMBER name, the value is serviceCode, so code that stores or reads under
     * this key must use the field or that exact text.
     */
    public static final String KEY_NUMBER = "serviceCode";

    /**
     * LOGIN_CHANGED, LOGIN_OUT and LOGIN_SUCCEED_FILTER are three separate values: login_changed,
     * login_out and login_succeed. ACTION_LOGIN and ACTION_LOGOUT above are separate again.
     */
    public static final String LOGIN_CHANGED = "login_changed";

    public static final String LOGIN_OUT = "login_out";
    public static final String LOGIN_SUCCEED_FILTER = "login_succeed";
    public static final String PAYMENT_SUCCEED_FILTER = "payment_succeed";
    public static final String PLAN_SUBSCRIBED_FILTER = "plan_subscribed";
    /**
     * The field says PROBLEM_ASKED, but the value is first_problem.
     */
    public static final String PROBLEM_ASKED_FILTER = "first_problem";
    public static final String SENT_SMS_FILTER = "sent_sms";
    public static final String SHOW_CYACT = "show_cyact";
    /**
     * The value keeps the field's spelling, sms_delievered, and matching is on exact text.
     */
    public static final String SMS_DELIEVERED_FILTER = "sms_delievered";
    /**
     * The TAB_ID values are plain words. TAB_ID_MY_SERVICE and TAB_ID_SERVICE are myservice and
     * service, so a contains or endsWith test on service matches both.
     */
    public static final String TAB_ID_DISCOVER = "discover";
    public static final String TAB_ID_MAIN = "main";
    public static final String TAB_ID_MY_SERVICE = "myservice";
    public static final String TAB_ID_SERVICE = "service";

    public static final String TAB_ID_USERCENTER = "usercenter";

    /**
     * The prefix in the field name does not appear in the value, which is only auth_succeed.
     */
    public static final String WECHAT_AUTH_SUCCEED_FILTER = "auth_succeed";
    /**
     * Public no-argument constructor. An instance carries no state, because every field is static.
     */
    public GarsavioIntent() {
    }
}
