/*
 * Holds the doctor-search filter state as fields mapped to JSON keys through @JSONDict. toUrlStr
 * serialises it and drops fields that are empty or at their "off" value. getFilterText builds a
 * bracketed summary of price, service and expert choices for display and analytics. Service type
 * codes and price tiers are turned into text by the two lookup helpers.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.FindDoctorServiceWindow;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class FindDoctorFilterInfo extends JSONableObject {
    public static final String SERVICE_TYPE_NONE = "none";
    public static final String SERVICE_TYPE_PHONE = "inquiry";
    public static final String SERVICE_TYPE_TEXT = "graph";
    public static final String SERVICE_TYPE_RESERVE = "register_apply";  // 挂号预约
    public static final String SERVICE_TYPE_PERSONAL = "personal_doctor";
    public static final String SERVICE_TYPE_VIDEO = "video";
    public static final String SERVICE_TYPE_HOSPITAL_GUIDE = "hospital_guide";

    @JSONDict(key = "clinic_no")
    public String clinicNo;
    @JSONDict(key = "second_class_clinic_no")
    public String secondClinicNo;
    @JSONDict(key = "province")
    public String province;
    @JSONDict(key = "city")
    public String city;
    @JSONDict(key = "is_expert")
    public int mIsExpert;
    @Deprecated
    @JSONDict(key = "service_type")
    public String serviceType = SERVICE_TYPE_NONE;
    public String clinic_name;
    @JSONDict(key = "low_price")
    public String lowPrice = "";
    @JSONDict(key = "high_price")
    public String highPrice = "";
    /**
     * Starts as an empty list, not null, so toUrlStr keeps "service_type_list" with an empty array
     * unless the list is set to null.
     */
    @JSONDict(key = "service_type_list")
    public ArrayList<String> mServiceTypeList = new ArrayList<>();
    public String sortText;
    @JSONDict(key = "speed")
    public String speed;  // 排序=回复速度
    @JSONDict(key = "recommend_tag")
    public String mRecommendTag;
    /**
     * Defaults to 1, so it is sent unless explicitly set to 0.
     */
    @JSONDict(key = "famous_doctor_complex")
    public int famous_doctor_complex = 1;
    @JSONDict(key = "search_famous_doctor")
    public int search_famous_doctor;
    @JSONDict(key = "price_list")
    public ArrayList<Integer> mPriceList;  // 筛选 = 服务价位筛选

    public String toUrlStr() {
        JSONObject jsonObject = toJSONObject();

        // String fields are dropped when null or empty. serviceType is also dropped at its "none"
        // default, and "clinic_name" is always removed. Example: only city "C" set gives JSON with
        // city, is_expert, famous_doctor_complex and service_type_list, but no province.
        if (TextUtils.isEmpty(clinicNo)) {
            jsonObject.remove("clinic_no");
        }
        if (TextUtils.isEmpty(secondClinicNo)) {
            jsonObject.remove("second_class_clinic_no");
        }
        if ("none".equals(serviceType) || TextUtils.isEmpty(serviceType)) {
            jsonObject.remove("service_type");
        }
        if (TextUtils.isEmpty(lowPrice)) {
            jsonObject.remove("low_price");
        }
        if (TextUtils.isEmpty(highPrice)) {
            jsonObject.remove("high_price");
        }
        if (TextUtils.isEmpty(province)) {
            jsonObject.remove("province");
        }
        if (TextUtils.isEmpty(city)) {
            jsonObject.remove("city");
        }
        if (TextUtils.isEmpty(speed)) {
            jsonObject.remove("speed");
        }
        // Lists are dropped only when null; an empty list stays in the output.
        if (mServiceTypeList == null) {
            jsonObject.remove("service_type_list");
        }
        if (mPriceList == null) {
            jsonObject.remove("price_list");
        }
        if (TextUtils.isEmpty(mRecommendTag)) {
            jsonObject.remove("recommend_tag");
        }
        // Integer flags are dropped at 0, but is_expert is always kept, even at 0.
        if (famous_doctor_complex == 0) {
            jsonObject.remove("famous_doctor_complex");
        }
        if (search_famous_doctor == 0) {
            jsonObject.remove("search_famous_doctor");
        }
        jsonObject.remove("clinic_name");
        return jsonObject.toString();
    }

    public static String getServiceTypeName(String key, boolean allByDefault) {
        // A switch on a String throws NullPointerException for a null key, so callers must pass
        // non-null codes. Unknown codes are treated like "none".
        switch (key) {
            case SERVICE_TYPE_RESERVE:
                return "预约就诊";
            case SERVICE_TYPE_PERSONAL:
                return "私人医生";
            case SERVICE_TYPE_HOSPITAL_GUIDE:
                return "院后指导";
            case SERVICE_TYPE_VIDEO:
                return "视频咨询";
            case SERVICE_TYPE_PHONE:
                return "电话咨询";
            case SERVICE_TYPE_TEXT:
                return "图文咨询";
            case SERVICE_TYPE_NONE:
                return allByDefault ? "全部服务" : "";
            default:
                return allByDefault ? "全部服务" : "";
        }
    }

    public String getFilterText(Context context) {
        StringBuilder text = new StringBuilder("");
        // Price tiers come first, then service types, then the expert tag, each in brackets.
        // Example: one tier, ["video"] and mIsExpert 1 give "[tier text][视频咨询][expert text]".
        if (mPriceList != null && !mPriceList.isEmpty()) {
            for (Integer typeCode : mPriceList) {
                text.append("[").append(getPriceText(context, typeCode)).append("]");
            }
        }

        if (mServiceTypeList != null && !mServiceTypeList.isEmpty()) {
            for (String serviceTypeKey : mServiceTypeList) {
                // allByDefault is false here, so "none" or unknown codes add empty brackets "[]".
                text.append("[").append(getServiceTypeName(serviceTypeKey, false)).append("]");
            }
        }
        if (mIsExpert == 1) {
            text.append("[").append(context.getString(AppResourceIds.StringRes2.key_search_expert)).append("]");
        }
        return text.toString();
    }

    /**
     * Compares against the tier values of FindDoctorServiceWindow.PriceTier. A value that matches
     * no tier gives "", and a null Integer throws on intValue.
     */
    public String getPriceText(Context context, Integer integer) {
        String priceText = "";
        if (integer.intValue() == FindDoctorServiceWindow.PriceTier.PRICE1.value) {
            priceText = context.getString(AppResourceIds.StringRes2.key_search_price_0_10);
        } else if (integer.intValue() == FindDoctorServiceWindow.PriceTier.PRICE2.value) {
            priceText = context.getString(AppResourceIds.StringRes2.key_search_price_11_30);
        } else if (integer.intValue() == FindDoctorServiceWindow.PriceTier.PRICE3.value) {
            priceText = context.getString(AppResourceIds.StringRes2.key_search_price_31_50);
        } else if (integer.intValue() == FindDoctorServiceWindow.PriceTier.PRICE4.value) {
            priceText = context.getString(AppResourceIds.StringRes2.key_search_price_51);
        }
        return priceText;
    }
}
