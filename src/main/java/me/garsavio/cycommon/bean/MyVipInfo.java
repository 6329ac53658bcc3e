package me.garsavio.cycommon.bean;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

import me.garsavio.g7json.JsonValueConverter;

public class MyVipInfo implements Serializable {

    public boolean is_show_garsavio_member;

    public boolean is_garsavio_member;

    public boolean is_wear_binding;

    public String vip_status;

    public String bind_phone;

    public String vip_type;

    public String vip_title;

    public String subscribe_time_info;

    public String unsubscribe_info;

    public String service_phone;

    public String service_info;

    public List<VipIntro.VipDesc> vip_desc;

    public int problem_num;

    public int problem_subsidy;

    public int delay_time;

    public int service_num;

    public boolean vip_autorenew = true;

    public SpecialVip banner_image = new SpecialVip();

    public static class SpecialVip implements Serializable {
        public String url;
        public int width;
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
