/*
 * Puts the StatConfig statistics recorder behind one shared instance. The first getInstance
 * configures it with the online host, a test or online key, and the device id. Every addEvent
 * overload checks the event key and each segmentation key against a name pattern, a non-ASCII test
 * and a reserved-name list. An illegal event throws in debug builds and is dropped otherwise;
 * recording errors are logged and swallowed. EventBuilder gathers an event name and key/value
 * pairs fluently and submits them through build.
 */
package me.garsavio.model.utils;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.model.AppConstants;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.stat.StatConfig;

/**
 * 集成Countly sdk
 */
public class EventTracker {

    private static EventTracker sCountlyInstance = null;
    /**
     * Segmentation keys with any of these names are rejected even though they fit the pattern. For
     * example, user_id fails while doctor_id passes.
     */
    private static final String[] SYSTEM_PROPERTIES = new String[]{
            "date", "datetime", "distinct_id", "event", "events", "first_id", "id",
            "original_id", "properties", "second_id", "time", "user_id", "users"};
    private static ArrayList<String> sys_properties = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public static class EventBuilder {
        String event;
        /**
         * Stays null until the first append, so an event built without pairs is recorded with null
         * segmentation.
         */
        ArrayMap<String, String> map;

        private EventBuilder() {
        }

        public EventBuilder event(String key) {
            this.event = key;
            return this;
        }

        public EventBuilder append(String key, String value) {
            if (map == null) map = new ArrayMap<String, String>();

            // A repeated key replaces its earlier value.
            map.put(key, value);

            return this;
        }

        public void build(Context c) {
            // If event was never set, the key is null and addEvent drops the event silently.
            EventTracker.getInstance(c.getApplicationContext()).addEvent(event, map);
        }

        public EventBuilder clickEvent() {
            return event("AppClick");
        }

        /** 页面可读名 */
        public EventBuilder pageReadableName(String pageReadableName) {
            return append("page_readable_name", pageReadableName);
        }

        /** 控件名 */
        public EventBuilder clickPosition(String stringId) {
            return append("click_position", stringId);
        }

        /** 控件+值 */
        public EventBuilder clickPositionValue(String stringValue) {
            return append("click_position_value", stringValue);
        }

        /** doctor id */
        public EventBuilder doctorId(String docId) {
            return append("doctor_id", docId);
        }

        public EventBuilder doctorName(String docName) {
            return append("doctor_name", docName);
        }
    }

    static {
        Collections.addAll(sys_properties, SYSTEM_PROPERTIES);
    }

    private Context mContext;

    private EventTracker(Context context) {
        // Only the application context is kept, so the shared instance holds no activity.
        mContext = context.getApplicationContext();
        init();
    }

    public void init() {
        boolean isTest = !AppContextUtil.ON_LINE;

        String host = NetworkConfig.getInstance().onlineHost();
        // When ON_LINE is false, the test key is used.
        String appKey = isTest ? mContext.getString(AppConstants.QQConstants.test_countly_secret)
                : mContext.getString(AppConstants.QQConstants.online_countly_secret);

        String statUid = DeviceInfo.getInstance(mContext.getApplicationContext()).getDeviceId();
        if (TextUtils.isEmpty(statUid)) {
            // Guarantees that StatConfig always receives a non-empty id.
            statUid = "unknown";
        }

        StatConfig.sharedInstance().init(mContext, host, appKey, statUid);
        StatConfig.sharedInstance().setStatInfo(NetworkConfig.getInstance().getStatInfo());
    }

    public static synchronized EventTracker getInstance(Context context) {
        // Once the instance exists, the context passed on later calls is ignored.
        if (sCountlyInstance == null) {
            sCountlyInstance = new EventTracker(context);
        }
        return sCountlyInstance;
    }

    /**
     * Event key不能包含中文和不能少于1个字符。Segment key不能包含中文。
     */
    public void addEvent(String key) {
        addEvent(key, null);
    }

    /**
     * Event key不能包含中文和不能少于1个字符。Segment key不能包含中文。
     */
    @SuppressWarnings("ConstantConditions")
    public void addEvent(String key, Map<String, String> segmentation) {
        // Empty or null keys are dropped here, without the debug exception that illegal keys
        // trigger.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (!isLegal(key, segmentation)) {
            if (GarsavioApp.DEBUG) {
                throw new RuntimeException("非法的打点事件:" + key + "  " + segmentation);
            }
            return;
        }

        try {
            Log.i("COUNTLY", key +"  " +segmentation);
            StatConfig.sharedInstance().recordEvent(key, segmentation);
        } catch (Exception e) {
            Log.i("COUNTLY", key +"打点出现异常");
            Log.e("COUNTLY", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Event key不能包含中文和不能少于1个字符。Segment key不能包含中文。
     */
    public void addEvent(String key, String k, String v) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(k, v);
        addEvent(key, map);
    }

    /**
     * Event key不能包含中文和不能少于1个字符。Segment key不能包含中文。
     */
    public void addEvent(String key, Map<String, String> segmentation, int count, double sum) {

        if (!isLegal(key, segmentation)) {
            if(GarsavioApp.DEBUG) {
                throw new RuntimeException("非法的打点事件:" + key + "  " + segmentation);
            }
            return;
        }

        try {
            Log.i("COUNTLY", key +"  " +segmentation);
            // count and sum are passed through unchanged. A failure here logs only a generic
            // message.
            StatConfig.sharedInstance().recordEvent(key, segmentation, count, sum);
        } catch (Exception e) {
            Log.i("COUNTLY", "打点出现异常");
        }
    }

    public static EventBuilder createBuilder() {
        return new EventBuilder();
    }

    private boolean stringContainsChinese(String content) {
        if (content == null) {
            return false;
        } else {
            // Under the platform default charset, which is UTF-8 on Android, any non-ASCII
            // character takes more than one byte. Such characters are therefore flagged, not only
            // Chinese ones; for example, "点击" is 2 chars but 6 bytes.
            return content.getBytes().length != content.length();
        }
    }

    private boolean mapContainsChinese(Map<String, String> map) {
        if (map == null || map.size() == 0) return false;

        // Only keys are checked; values may hold any text.
        for (String key : map.keySet()) {
            if (stringContainsChinese(key)) {
                return true;
            }
        }
        return false;
    }

    private boolean isLegal(String key, Map<String, String> map) {

        // The checks run in this order and stop at the first failure.
        return isStrMatch(key, map)
                && isStrNoChinese(key, map)
                && isStrNoSystem(map);
    }

    private boolean isStrNoSystem(Map<String, String> map) {
        if (map == null || map.size() == 0) return true;

        for (String k : map.keySet()) {
            if (sys_properties.contains(k)) {
                return false;
            }
        }
        return true;
    }

    private boolean isStrNoChinese(String key, Map<String, String> map) {
        return !stringContainsChinese(key) && !mapContainsChinese(map);
    }

    private boolean isStrMatch(String key, Map<String, String> map) {
        if (map == null || map.size() == 0) {
            // With no segmentation, only the event key is checked.
            return checkStr(key);
        }
        return checkStrs(map.keySet()) && checkStr(key);
    }
    /**
     *
     * 匹配规则：
     * 1. 由字母、数字1-9、下划线_、美元符$组成
     * 2. 字母、下划线_、美元符 $开头
     * 3. 最长255个字符
     */
    private boolean checkStr(String str) {
        // matches() requires the whole string to fit, so a key must be 1 to 255 characters long.
        // For example, AppClick passes, while 1st and an empty key fail.
        Pattern pa = Pattern.compile("^[A-Za-z_$][A-Za-z1-9_$]{0,254}");
        Matcher m = pa.matcher(str);
        return m.matches();
    }

    private boolean checkStrs(Set<String> keys) {
        for (String key : keys) {
            if (!checkStr(key)) {
                return false;
            }
        }
        return true;
    }
}
