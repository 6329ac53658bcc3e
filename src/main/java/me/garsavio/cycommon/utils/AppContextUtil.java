package me.garsavio.cycommon.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import me.garsavio.cybase.comm.ActivityStack;
import me.garsavio.model.app.GarsavioApp;

/**
 * 整个工程共用的应用上下文：application、线上/线下开关和最上层的Activity。
 */
public class AppContextUtil {

    /**
     * true: 线上服务器；false: 测试服务器及自定义服务器（见NetworkConfig）。
     */
    public static boolean ON_LINE = true;

    private static Application sApplication;

    public static void setOnLine(boolean online) {
        ON_LINE = online;
    }

    public static void initApp(Application application) {
        sApplication = application;
    }

    public static Context getAppContext() {
        if (sApplication == null && GarsavioApp.getInstance() != null) {
            sApplication = GarsavioApp.getInstance();
        }
        return sApplication == null ? null : sApplication.getApplicationContext();
    }

    public static String getPackageName() {
        Context context = getAppContext();
        return context == null ? "" : context.getPackageName();
    }

    public static int appId() {
        if (sApplication instanceof GarsavioApp) {
            return ((GarsavioApp) sApplication).appId();
        }
        return 0;
    }

    /**
     * 最上层的Activity：优先取GarsavioApp记录的，否则取Activity栈顶。
     */
    public static Activity getActivity() {
        if (GarsavioApp.topMostActivity != null && !GarsavioApp.topMostActivity.isFinishing()) {
            return GarsavioApp.topMostActivity;
        }
        return ActivityStack.getInstance().top();
    }
}
