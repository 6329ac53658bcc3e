/*
 * Reads and writes small app settings held in Android SharedPreferences: a first-run guide flag in
 * its own preferences file, plus located city, user-chosen city, latitude/longitude and clinic
 * user name, id and phone stored through PreferenceUtils. Each value has a static save method and
 * a static get method sharing one key constant, so a value only round-trips when both sides use
 * the same constant. String getters fall back to an empty string and the coordinate getter to 0.0
 * when nothing was stored.
 */
package me.garsavio.cyutil.garsavio;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;

/**
 * Stores guide, location and clinic user preferences.
 */
@Deprecated
public class GarsavioPrefs
{
    /**
     * Name of the separate preferences file that holds only the guide flag; the other values go
     * through PreferenceUtils with the keys below.
     */
    public static final String SP_NAME_GUIDE = "sp_name_guide";

    public static final String SP_KEY_GUIDE = "key_guide";

    // 位置信息
    public static final String CY_LOCATION_CITY_KEY = "cy_location_city_key";

    public static final String CY_LOCATION_LAT_KEY = "cy_location_lat_key";
    public static final String CY_LOCATION_LON_KEY = "cy_location_lon_key";

    public static final String CLINIC_USER_SELECT_CITY_KEY = "clinic_user_select_city_key";
    private static final String CLINIC_USER_NAME_KEY = "clinic_user_name_key";
    private static final String CLINIC_USER_ID_KEY = "clinic_user_id_key";
    private static final String CLINIC_USER_PHONE_KEY = "clinic_user_phone_key";

    /**
     * 是否需要显示向导
     */
    public static boolean getIsNeedGuide(Context context) {
        // The missing-key default of true makes the guide show until setHasGuide has written
        // false.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME_GUIDE,
                Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getBoolean(SP_KEY_GUIDE, true);
        } else {
            return false;
        }
    }

    /**
     * 记录了不用再显示向导
     */
    public static void setHasGuide(Context context) {
        // commit() writes synchronously, so a getIsNeedGuide call made right after this already
        // sees false.
        context.getSharedPreferences(SP_NAME_GUIDE, Context.MODE_PRIVATE).edit()
                .putBoolean(SP_KEY_GUIDE, false).commit();
    }

    /**
     * 存储定位到的城市
     */
    public static void saveLocationCity(Context context, String city) {
        // Null or empty input is ignored rather than stored, so a previously saved city stays in
        // place; the same rule holds for every string save method here.
        if (!TextUtils.isEmpty(city)) {
            PreferenceUtils.set(context, CY_LOCATION_CITY_KEY, city);
        }
    }

    /**
     * 获取存储的定位到的城市
     */
    public static String getLocationCity(Context context) {
        String city = PreferenceUtils.get(context, CY_LOCATION_CITY_KEY, "");
        return city;
    }

    /**
     * 存储用户主动选择的城市
     */
    public static void saveUserSelectCity(Context context, String city) {
        if (!TextUtils.isEmpty(city)) {
            PreferenceUtils.set(context, CLINIC_USER_SELECT_CITY_KEY, city);
        }
    }

    /**
     * 获取存储的用户选中的城市标识
     */
    public static String getUserSelectCity(Context context) {
        String cityKey = PreferenceUtils.get(context, CLINIC_USER_SELECT_CITY_KEY, "");
        return cityKey;
    }

    public static void saveLatLon(Context context, double lat, double lon) {
        // Both key/value pairs go through a single PreferenceUtils call; getLatLon reads them back
        // under the same two keys.
        PreferenceUtils.set(context, CY_LOCATION_LAT_KEY, lat, CY_LOCATION_LON_KEY, lon);
    }

    public static Pair<Double, Double> getLatLon(Context context) {
        // With nothing saved each coordinate defaults to 0.0, so a result of (0.0, 0.0) cannot be
        // told apart from a saved location at exactly those coordinates.
        Double lat = PreferenceUtils.get(context, CY_LOCATION_LAT_KEY, (double)0);
        Double lon = PreferenceUtils.get(context, CY_LOCATION_LON_KEY, (double)0);
        return new Pair<>(lat, lon);
    }

    public static void saveClinicUserName(Context context, String userName) {
        if (!TextUtils.isEmpty(userName)) {
            PreferenceUtils.set(context, CLINIC_USER_NAME_KEY, userName);
        }
    }

    public static void saveClinicUserId(Context context, String userId) {
        if (!TextUtils.isEmpty(userId)) {
            PreferenceUtils.set(context, CLINIC_USER_ID_KEY, userId);
        }
    }

    public static void saveClinicUserPhone(Context context, String phone) {
        if (!TextUtils.isEmpty(phone)) {
            PreferenceUtils.set(context, CLINIC_USER_PHONE_KEY, phone);
        }
    }

    public static String getClinicUserName(Context context) {
        return PreferenceUtils.get(context, CLINIC_USER_NAME_KEY, "");
    }

    public static String getClinicUserId(Context context) {
        return PreferenceUtils.get(context, CLINIC_USER_ID_KEY, "");
    }

    public static String getClinicUserPhone(Context context) {
        return PreferenceUtils.get(context, CLINIC_USER_PHONE_KEY, "");
    }

}
