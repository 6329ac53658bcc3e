/*
 * A singleton that opens the photo tips page and logs the click. goToTip checks that the activity
 * is still alive, records one of two tracker events chosen by isMessagePoint, each tagged with the
 * caller's source, and then calls NV.o with the webview action string and TAKE_PHOTO_TIP_URL.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.app.Activity;
import android.content.Context;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.utils.EventTracker;

/**
 * 拍照小常识跳转辅助类
 */
public class PhotoTipHelper {

    /**
     * Built once when the class initializes, from the online host in effect at that moment.
     */
    public static final String TAKE_PHOTO_TIP_URL = NetworkConfig.getInstance().onlineHost() + "/api/v8/photo_help_page/";

    /**
     * These values are sent as the source_type property of the tracker event.
     */
    public static final String POINT_FROM_GRAPH = "graph";
    public static final String POINT_FROM_INQUIRY = "inquiry";
    public static final String POINT_FROM_PERSONALDOCTOR = "personaldoctor";

    private PhotoTipHelper() {
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily, and the JVM's class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public final static PhotoTipHelper INSTANCE = new PhotoTipHelper();
    }

    public static PhotoTipHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 前往拍照小常识界面
     * @param source 来源 可使用{@link #POINT_FROM_GRAPH} {@link #POINT_FROM_INQUIRY} {@link #POINT_FROM_PERSONALDOCTOR}
     * @param isMessagePoint 是否是消息点击埋点
     */
    public void goToTip(Activity context, String source, boolean isMessagePoint) {
        // With a null or finishing activity nothing happens: no event is logged and no page opens.
        if (context == null || context.isFinishing()) {
            return;
        }

        // Both tracker paths use the same property key and differ only in the event name.
        if (isMessagePoint) {
            clickMessagePoint(context, source);
        } else {
            clickTipPoint(context, source);
        }
        NV.o(context,
                "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW",
                "z5",
                TAKE_PHOTO_TIP_URL,
                "ARG_AUTO_SET_TITLE", Boolean.TRUE);//需要web来设置标题
    }

    private void clickTipPoint(Context context, String source) {
        // Uses the application context, so the tracker does not hold on to the activity.
        EventTracker.getInstance(context.getApplicationContext()).addEvent("PhotoTipRsdtClick", "source_type", source);
    }

    private void clickMessagePoint(Context context, String source) {
        EventTracker.getInstance(context.getApplicationContext()).addEvent("PhotoTipTempClick", "source_type", source);
    }

}
