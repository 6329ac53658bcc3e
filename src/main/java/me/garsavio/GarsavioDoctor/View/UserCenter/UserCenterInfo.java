/*
 * Holds the user centre data, with each public field naming its JSON key in a JSONDict annotation,
 * so a field's name can differ from its key, as unCompleteNum does for gold_task_num. The nested
 * share_info object is described the same way by ShareInfoBean. Plain field types are used
 * throughout, and only balanceNum and goldMallIntro start with explicit defaults.
 */
package me.garsavio.GarsavioDoctor.View.UserCenter;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class UserCenterInfo extends JSONableObject {

    @JSONDict(key = "is_sign")
    public boolean isSign;

    @JSONDict(key = "has_paid_live")
    public boolean hasPaidLive;

    @JSONDict(key = "share_info")
    public ShareInfoBean shareInfo;

    @JSONDict(key = "total_balance")
    public double total_balance;

    @JSONDict(key = "exchange_balance")
    public double exchange_balance;

    /**
     * Share data kept under the share_info key, with fields keyed the same way as the outer class.
     */
    public static class ShareInfoBean extends JSONableObject {
        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "url")
        public String url;

        @JSONDict(key = "old_url")
        public String oldUrl;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "app_id")
        public String appId;


    }

    @JSONDict(key = "gold_num")
    public int goldNum; //金币数目

    @JSONDict(key = "gold_task_num")
    public int unCompleteNum; //代表未完成的任务数

    @JSONDict(key = "coupon_num")
    public int couponNum; //优惠券数目

    @JSONDict(key = "cdm_url")
    public String cdmUrl;

    @JSONDict(key = "my_gold_url")
    public String myGoldUrl;

    @JSONDict(key = "vip_status")
    public String vipStatus;

    /**
     * Given an explicit starting value, as is goldMallIntro below, so each has a set value even
     * when it is not filled in.
     */
    @JSONDict(key = "balance_num")
    public double balanceNum = 0;

    @JSONDict(key = "gold_mall_intro")
    public String goldMallIntro = "";

    @JSONDict(key = "user_level")
    public int userLevel;

    @JSONDict(key = "wx_vip")
    public String wx_vip;

    @JSONDict(key = "wx_vip_name")
    public String wx_vip_name;

    @JSONDict(key = "wx_vip_url")
    public String wx_vip_url;

}
