/*
 * Routes a parsed JumpInfo by comparing its type against the TYPE_ constants in one if-else chain;
 * a type matching no constant does nothing. Most branches start a screen through NV with an action
 * string and alternating key/value extras taken from param, the patient profile branch also
 * records a click event, and the import branch posts a network request.
 */
package me.garsavio.model.data.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.cynetwork.ApiRequest;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.model.utils.EventTracker;

public class JumpDispatcher {
    /**
     * 普通社区
     */
    public static final String TYPE_COMMUNITY_TOPIC_DETAIL = "community_topic";
    /**
     * 医生社区
     */
    public static final String TYPE_DOCTOR_TOPIC_DETAIL = "doctor_topic";
    /**
     * 新闻综合内容页
     */
    public static final String TYPE_NEWS_DETAIL = "news_detail";

    /**
     * 个人档案
     */
    public static final String TYPE_PATIENT_PROFILE = "patient_profile";

    /**
     * 原生应用
     */
    public static final String TYPE_NATIVE = "native";
    /**
     * webview打开
     */
    public static final String TYPE_URL = "url";
    /**
     * 图文问诊
     */
    public static final String TYPE_GRAPH_PURCHASE = "graph_purchase";
    /**
     * 导入病历本
     */
    public static final String TYPE_IMPORT_BOOK = "import_book";
    /**
     * 我的服务问诊记录
     */
    public static final String TYPE_SERVICE_HISTORY = "service_history";
    /**
     * 私人医生
     */
    public static final String TYPE_PRIVATE_DOCTOR = "private_doctor";
    /**
     * 医生主页
     */
    public static final String TYPE_DOCTOR_HOME = "doctor_home";

    /**
     * 首页
     */
    public static final String TYPE_HOME_MAIN_PAGE = "home_main_page";
    /**
     * Used for every navigation, toast and request; the reload-script and import branches cast it
     * to Activity, so those need an Activity here.
     */
    private Context mContext;

    public JumpDispatcher(Context context) {
        this.mContext = context;
    }

    /**
     * Only the patient profile branch reads this, and it stays on the instance for later
     * one-argument invoke calls.
     */
    String plainText;
    public void invoke(JumpInfo notifyItem, String plainText) {
        this.plainText = plainText;
        invoke(notifyItem);
    }

    public void invoke(JumpInfo notifyItem) {
        if (notifyItem == null) {
            return;
        }

        if (TextUtils.equals(notifyItem.type, TYPE_NATIVE)) {
            if (notifyItem.param != null) {
                AppUtils.sendIntent(mContext, notifyItem.param.nativeStr);
            }
        } else if (TextUtils.equals(notifyItem.type, TYPE_URL)) { // 应用内打开Web
            if (notifyItem.param == null || TextUtils.isEmpty(notifyItem.param.url)) {
                return;
            }
            // Alternating key/value extras: the URL, automatic title on, forbidPage (true on the
            // cy-redirect path) and the loading-circle flag.
            final Object[] all = {
                    "z5", notifyItem.param.url,
                    "ARG_AUTO_SET_TITLE", true,
                    "forbid_temp_page", notifyItem.param.forbidPage,
                    "IS_SHOW_CIRCLE_LOADING", notifyItem.param.isShowWebLoadingCircle
            };
            // needReloadScript picks NV.or with the Activity and request code 1600 instead of
            // NV.o; both pass the same action and extras.
            if (notifyItem.param.needReloadScript) {
                NV.or((Activity) mContext, 1600, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW",
                        all);
            } else {
                NV.o(mContext, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", all);
            }

        } else if (TextUtils.equals(notifyItem.type, TYPE_NEWS_DETAIL)) {
            if (notifyItem.param == null || TextUtils.isEmpty(notifyItem.param.newsId)) {
                return;
            }
            int newsId;
            try {
                // Parsed as a double then truncated, so "123.0" and "123.9" both open news 123;
                // unparsable text ends the jump silently.
                newsId = (int) Double.parseDouble(notifyItem.param.newsId);
            } catch (NumberFormatException e) {
                return;
            }
            NV.o(mContext, "me.garsavio.action.NewsDetail", "z0", newsId);
        } else if (TextUtils.equals(notifyItem.type, TYPE_DOCTOR_HOME)) {
            // This and the next two branches open the same action with doctorId and doctorName;
            // the other two add arg_service_type set to graph or personal_doc.
            NV.o(mContext, "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME", "f4", notifyItem.param.doctorId,
                    "f5", notifyItem.param.doctorName);
        } else if (TextUtils.equals(notifyItem.type, TYPE_GRAPH_PURCHASE)) {
            NV.o(mContext, "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME",
                    "arg_service_type", "graph",
                    "f4", notifyItem.param.doctorId,
                    "f5", notifyItem.param.doctorName);
        } else if (TextUtils.equals(notifyItem.type, TYPE_PRIVATE_DOCTOR)) {
            NV.o(mContext, "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME",
                    "arg_service_type", "personal_doc",
                    "f4", notifyItem.param.doctorId,
                    "f5", notifyItem.param.doctorName);
        } else if (TextUtils.equals(notifyItem.type, TYPE_COMMUNITY_TOPIC_DETAIL)) {
            NV.o(mContext, "me.garsavio.GarsavioIntent.ACTION_POST_DETAIL", "post_id",
                    notifyItem.param.communityId);
        } else if (TextUtils.equals(notifyItem.type, TYPE_DOCTOR_TOPIC_DETAIL)) {
            NV.o(mContext, "me.garsavio.GarsavioIntent.ACTION_TOPIC_REPLIES", "topic_id",
                    notifyItem.param.topicId);
        } else if (TextUtils.equals(notifyItem.type, TYPE_HOME_MAIN_PAGE)) {
            NV.o(mContext, "me.garsavio.GarsavioIntent.ACTION_HOME");
        } else if (notifyItem.type.equals(TYPE_IMPORT_BOOK)) {
            importBook(mContext, notifyItem.param.problem_id);
        } else if (notifyItem.type.equals(TYPE_PATIENT_PROFILE)) {
            Intent intent = new Intent();
            // Opens the profile through a garsavio URI with patient_id substituted for %s; the
            // intent carries only this data URI, no action or component.
            intent.setData(Uri.parse(String.format("garsavio://launch/patientprofile?id=%s", notifyItem.param.patient_id)));
            mContext.startActivity(intent);
            HashMap<String,String> map = new HashMap<>();
            // Starts with the fixed-entry label and is overridden when plainText mentions liver or
            // kidney; liver is checked first, so text with both gets the liver label.
            map.put("click_position","固定入口填写个人档案");

            if (!TextUtils.isEmpty(plainText) && plainText.contains("肝")) {
                map.put("click_position","QA中提到肝类疾病填写档案");
            }else if (!TextUtils.isEmpty(plainText) && plainText.contains("肾")) {
                map.put("click_position","QA中提到肾类疾病填写档案");
            }
            EventTracker.getInstance(mContext).addEvent("AppClick",map);

        } else if (TYPE_SERVICE_HISTORY.equals(notifyItem.type)) {
            // Opens the service history with k1 set to qa and doctorId under f4.
            NV.o(mContext, "me.garsavio.myservice.MyServiceHistory","k1","qa",
                    "f4",notifyItem.param.doctorId);
        }
    }

    /**
     * Posts problem_id to the import endpoint; a non-empty body shows a toast and finishes context
     * as an Activity, an empty body with no error does nothing, and an error shows its message.
     */
    void importBook(final Context context, String problemId) {
        ApiRequest request = new ApiRequest("/ehr/medical_record/qa/import/");
        request.addParameter("problem_id",problemId);
        request.post(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(String s, Error error) {
                if (error == null) {
                    if(!TextUtils.isEmpty(s)) {
                        ToastManager.getInstance(mContext).showToast("导入成功，可前往个人中心-健康档案查看");
                        ((Activity) context).finish();
                    }
                }else {
                    ToastManager.getInstance(mContext).showErrorMsg(error.getMessage());
                }
            }
        });

    }
}
