/*
 * Maps large ad channel names to an on/off switch and a DJT banner id. isDJTEnable reads the
 * locally cached launch data from LaunchDataManager and, for known live channels, returns the
 * matching boolean from its DJTSDKSwitch. getDJTBannerId is a fixed lookup and does not consult
 * launch data. The priority constants sit one step either side of a base value of 10.
 */
package me.garsavio.base.ad.common;

import me.garsavio.model.data.LaunchData;
import me.garsavio.model.datamanager.LaunchDataManager;

public class DjtAdConfig {
    // DJT广告停留时间图层展示频率
    public static final int AD_CLOSE_TIME = 3*60;
    // 广告优先级
    public static final int PRIORITY = 10;
    /**
     * Gives 11 and 9. The default "priority" of 11 in BannerAdDetail equals HIGH_PRIORITY.
     */
    public static final int HIGH_PRIORITY = PRIORITY + 1;
    public static final int LOW_PRIORITY = PRIORITY - 1;

    /**
     * Missing launch data or a missing switch block means enabled. When a switch block exists, the
     * channel must be non-null, because a switch on a null String throws NullPointerException.
     */
    public static boolean isDJTEnable(String channel) {
        LaunchData info = LaunchDataManager.getInstance().loadLocalData();
        if (info == null || info.mDJTsdkSwitch == null)
            return true;

        return getDJTEnable(info.mDJTsdkSwitch, channel);
    }

    /**
     * 每个大渠道一个开关
     */
    private static boolean getDJTEnable(LaunchData.DJTSDKSwitch sdkSwitch, String channel) {
        // The four retired channels always return false whatever the server switch holds, and any
        // unknown channel also falls through to false.
        switch (channel) {
            case "community_channel_user":
                return sdkSwitch.communityChannelUser;
            case "home_carousel_user":
                return sdkSwitch.homeCarouselUser;
            case "volunteer_user":
                return sdkSwitch.volunteerUser;
            case "search_doctor_user":
                return sdkSwitch.searchDoctorUser;
            case "search_doctor_in_list_user":
                return sdkSwitch.searchDoctorInListUser;
            case "hospital_home_user":
                return sdkSwitch.hospitalHomeUser;
            case "homepage_1":
                return sdkSwitch.homepage1;
            // 已经不能使用的开关
            case "qa_stream_link":
                return false;
            case "qa_bottom_link":
                return false;
            case "qa_bottom_float":
                return false;
            case "service":
                return false;
        }
        return false;
    }


    /**
     * Retired channels still return their ids, so callers must check isDJTEnable separately. An
     * unknown channel gives "", and a null channel throws.
     */
    public static String getDJTBannerId(String channel) {
        switch (channel) {
            case "community_channel_user":
                return "10118";
            case "home_carousel_user":
                return "10092";
            case "volunteer_user":
                return "10095";
            case "search_doctor_user":
                return "10134";
            case "search_doctor_in_list_user":
                return "10094";
            case "hospital_home_user":
                return "10097";
            case "homepage_1":
                return "10141";
            // 已经不能使用的BannerID
            case "qa_stream_link":
                return "10125";
            case "qa_bottom_link":
                return "10129";
            case "qa_bottom_float":
                return "10132";
            case "service":
                return "10099";
        }
        return "";
    }
}
