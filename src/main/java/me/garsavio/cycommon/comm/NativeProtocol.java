/*
 * Turns a JumpInfo into navigation. invoke compares type against the TYPE_ constants in order and
 * runs the first matching branch, passing an intent action string and key/value pairs taken from
 * param. A null info, an unmatched type, or a missing value in a branch that checks for it leads
 * to no navigation. The context given to the constructor is used for every jump.
 */
package me.garsavio.cycommon.comm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.cyutil.os.AppUtils;

public class NativeProtocol {

    private Context mContext;

    public NativeProtocol(Context ctx) {
        mContext = ctx;
    }

    public void invoke(JumpInfo info) {
        if (info == null) {
            return;
        } else if (TextUtils.equals(info.type, TYPE_NATIVE)) {
            if (info.param != null) {
                // param.nativeStr is handed to AppUtils.sendIntent with no empty check.
                AppUtils.sendIntent(mContext, info.param.nativeStr);
            }
        } else if (TextUtils.equals(info.type, TYPE_URL)) {
            if (info.param != null && !TextUtils.isEmpty(info.param.url)) {
                // When needReloadScript is true, mContext is cast to Activity and the number 1600
                // is passed along, so this path needs an Activity context. Otherwise the plain
                // context is used, with the same url and flag pairs.
                if (info.param.needReloadScript) {
                    NV.or((Activity) mContext, 1600, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5", info.param.url, "ARG_AUTO_SET_TITLE", true, "forbid_temp_page", info.param.forbidPage, "IS_SHOW_CIRCLE_LOADING", info.param.isShowWebLoadingCircle);
                } else {
                    NV.o(mContext, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5", info.param.url, "ARG_AUTO_SET_TITLE", true, "forbid_temp_page", info.param.forbidPage, "IS_SHOW_CIRCLE_LOADING", info.param.isShowWebLoadingCircle);
                }
            }
        } else if (TextUtils.equals(info.type, TYPE_NEWS_DETAIL)) {
            if (info.param != null && !TextUtils.isEmpty(info.param.newsId)) {
                int newsId;
                try {
                    // The id is parsed as a double and then truncated, so "42" and "42.0" both
                    // give 42, and "42.9" also gives 42. Text that is not a number ends invoke
                    // without navigating.
                    newsId = (int) Double.parseDouble(info.param.newsId);
                } catch (NumberFormatException e) {
                    return;
                }
                NV.o(mContext, "me.garsavio.action.NewsDetail", "z0", newsId);
            }
        } else if (TextUtils.equals(info.type, TYPE_DOCTOR_HOME)) {
            // This branch and the next two read param without a null check, so they need a
            // non-null param.
            NV.o(mContext, "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME", "f4", info.param.doctorId, "f5", info.param.doctorName);
        } else if (TextUtils.equals(info.type, TYPE_COMMUNITY_TOPIC_DETAIL)) {
            // communityId is an int and goes in as the post_id pair, while the doctor topic branch
            // passes topicId as a string.
            NV.o(mContext, "me.garsavio.GarsavioIntent.ACTION_POST_DETAIL", "post_id", info.param.communityId);
        } else if (TextUtils.equals(info.type, TYPE_DOCTOR_TOPIC_DETAIL)) {
            NV.o(mContext, "me.garsavio.GarsavioIntent.ACTION_TOPIC_REPLIES", "topic_id", info.param.topicId);
        } else if (TextUtils.equals(info.type, TYPE_HOME_MAIN_PAGE)) {
            // Only the action is passed; no param values are read.
            NV.o(mContext, "me.garsavio.GarsavioIntent.ACTION_HOME");
        }
    }

    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_URL = "url";
    public static final String TYPE_NEWS_DETAIL = "news_detail";
    public static final String TYPE_DOCTOR_HOME = "doctor_home";
    public static final String TYPE_COMMUNITY_TOPIC_DETAIL = "community_topic";
    public static final String TYPE_DOCTOR_TOPIC_DETAIL = "doctor_topic";
    public static final String TYPE_HOME_MAIN_PAGE = "home_main_page";
    public static final String TYPE_GRAPH_PURCHASE = "graph_purchase"; // 图文咨询包购买
    public static final String TYPE_PRIVATE_DOCTOR = "private_doctor"; // 签约名医
}
