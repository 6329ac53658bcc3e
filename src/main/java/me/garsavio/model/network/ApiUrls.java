/*
 * Builds the relative request paths for payment info, subscription status and rule pages. The two
 * doctor payment URLs share one template and differ only in the type value; the rest are fixed
 * strings or a single substitution.
 */
package me.garsavio.model.network;

import java.net.URLEncoder;
import java.util.Locale;

public class ApiUrls {

    private static final String WAP_GOLD_SYSTEM_INTRO = "/webapp/gold_system_rule";
    private static final String WAP_DOWNAPP_GOLD_INTRO = "/webapp/gold_task_rule/install_app";

    /**
     * The first %s takes the question type and the second the doctor id; both are filled by the
     * two doctor methods below.
     */
    private static final String QUERY_DOCTOR_PAY_INFO = "/api/v4/to_doc_problem/payment_info/?type=%s&doctor_id=%s";

    private static final String GET_SUBSCRIBE_STATUS = "/api/v4/health_program/%s/get_subscribe_status/";

    private static final String QUERY_CLINIC_TEXT_PAY_INFO = "/api/vip/paid_problem/payment_info/";

    /**
     * Same path as the text pay-info endpoint, with a fixed user_type query appended.
     */
    private static final String QUERY_CLINIC_APPEND_PAY_INFO = QUERY_CLINIC_TEXT_PAY_INFO +
            "?user_type=ordinary";

    /**
     * 付费图文问题
     */
    public static String queryDoctorTextPayInfoUrl(String uid) {
        // Example: uid "a b" gives type=graph&doctor_id=a+b, because URLEncoder encodes a space as
        // a plus. The one-argument encode uses the platform default charset.
        return String.format(Locale.getDefault(), QUERY_DOCTOR_PAY_INFO,
                "graph",
                URLEncoder.encode(uid));
    }

    /**
     * 付费电话问题
     */
    public static String queryDoctorPhonePayInfoUrl(String uid) {
        return String.format(Locale.getDefault(), QUERY_DOCTOR_PAY_INFO,
                "inquiry",
                URLEncoder.encode(uid));
    }

    public static String getSubscribeStatus(String id) {
        // The id is inserted into the path segment as given, without URL encoding.
        return String.format(Locale.getDefault(), GET_SUBSCRIBE_STATUS, id);
    }

    /**
     * APP下载任务说明页面url
     */
    public static String getDownAppGoldIntroUrl() {
        return WAP_DOWNAPP_GOLD_INTRO;
    }

    /**
     * 金币系统说明页面url
     */
    public static String getGoldSystemIntroUrl() {
        return WAP_GOLD_SYSTEM_INTRO;
    }

    /**
     * 诊所医生追问支付页面
     */
    public static String queryClinicAppendPayInfoUrl() {
        return QUERY_CLINIC_APPEND_PAY_INFO;
    }

    /**
     * 诊所医生文字问题支付页面
     */
    public static String queryClinicTextPayInfoUrl() {
        return QUERY_CLINIC_TEXT_PAY_INFO;
    }
}
