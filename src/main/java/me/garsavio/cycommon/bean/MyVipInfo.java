/*
 * Carries a user's VIP membership details, with each public field bound to the JSON key of the
 * same name by JSONDict. The fields hold status and type strings, flags, service texts, counts, a
 * description list and a banner image. fromJSONObject builds a fresh instance through
 * JsonValueConverter.j2o, and the getters only return the stored fields. User.setVipInfo copies
 * the status and type from here into the saved user.
 */
package me.garsavio.cycommon.bean;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.g7json.annotation.JSONDict;

public class MyVipInfo implements Serializable {

    @JSONDict(key = "is_show_garsavio_member")
    public boolean is_show_garsavio_member;

    @JSONDict(key = "is_garsavio_member")
    public boolean is_garsavio_member;

    @JSONDict(key = "is_wear_binding")
    public boolean is_wear_binding;

    @JSONDict(key = "vip_status")
    public String vip_status;

    @JSONDict(key = "bind_phone")
    public String bind_phone;

    @JSONDict(key = "vip_type")
    public String vip_type;

    @JSONDict(key = "vip_title")
    public String vip_title;

    @JSONDict(key = "subscribe_time_info")
    public String subscribe_time_info;

    @JSONDict(key = "unsubscribe_info")
    public String unsubscribe_info;

    @JSONDict(key = "service_phone")
    public String service_phone;

    @JSONDict(key = "service_info")
    public String service_info;

    /**
     * The element type comes from VipIntro, and getDescList hands out this same list rather than a
     * copy.
     */
    @JSONDict(key = "vip_desc")
    public List<VipIntro.VipDesc> vip_desc;

    @JSONDict(key = "problem_num")
    public int problem_num;

    @JSONDict(key = "problem_subsidy")
    public int problem_subsidy;

    @JSONDict(key = "delay_time")
    public int delay_time;

    @JSONDict(key = "service_num")
    public int service_num;

    /**
     * Starts as true, unlike the other flags.
     */
    @JSONDict(key = "vip_autorenew")
    public boolean vip_autorenew = true;

    /**
     * Built in advance, so getVipBanner has an object to return even when nothing has filled
     * banner_image.
     */
    @JSONDict(key = "banner_image")
    public SpecialVip banner_image = new SpecialVip();

    /**
     * Holds a banner image url with width and height ints, each bound to its own JSON key.
     */
    public static class SpecialVip implements Serializable {
        @JSONDict(key = "url")
        public String url;
        @JSONDict(key = "width")
        public int width;
        @JSONDict(key = "height")
        public int height;
    }

    /**
     * Fills a new object from the server's vip_info fields (same keys as the fields above).
     */
    public Object fromJSONObject(JSONObject object) {
        return JsonValueConverter.j2o(object, MyVipInfo.class);
    }

    public String getVipTitle() {
        return this.vip_title;
    }

    public void setVipTitle(String title) {

    }

    public SpecialVip getVipBanner() {
        return this.banner_image;
    }

    public void setVipBanner(SpecialVip banner) {
        this.banner_image = banner;
    }

    public String getVipType() {
        return vip_type;
    }

    public String getVipStatus() {
        return vip_status;
    }

    public String getBindPhone() {
        return bind_phone;
    }

    public void setWearBinding(boolean flag) {

    }

    public String getSubscribeTimeInfo() {
        return subscribe_time_info;
    }

    public String getUnsubscribeInfo() {
        return unsubscribe_info;
    }

    public String getServicePhone() {
        return service_phone;
    }

    public String getServiceInfo() {
        return service_info;
    }

    public boolean getAutoRenew() {
        return vip_autorenew;
    }

    public List<VipIntro.VipDesc> getDescList() {
        return vip_desc;
    }

    public int getProblemNum() {
        return problem_num;
    }

    public int getProblemSubsidy() {
        return problem_subsidy;
    }

    public int getDelayTime() {
        return delay_time;
    }

    public int getServiceNum() {
        return service_num;
    }

    public boolean isWearBinding() {
        return is_wear_binding;
    }
}
