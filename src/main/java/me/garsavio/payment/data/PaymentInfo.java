/*
 * Payment quote parsed from JSON, holding totals, balances, coupon and gift details, per-platform
 * prices under Platforms, and display texts. JSONDict keys fill most fields. fromJSONObject then
 * derives the two unannotated fields: price from the Alipay platform cost, and rewards_price from
 * the raw "price" key.
 */
package me.garsavio.payment.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.CouponContent;

import org.json.JSONObject;

public class PaymentInfo extends JSONableObject {

    @JSONDict(key = "platform")
    public Platforms payPlatforms;

    @JSONDict(key = "cost")
    public double cost;

    @JSONDict(key = "need_pay")
    public double needPay;

    @JSONDict(key = "combo_privilege")
    public ComboPrivilege comboPrivilege;

    @JSONDict(key = "coupon_info")
    public CouponContent mCouponInfo;

    /**
     * Not mapped by JSONDict; fromJSONObject sets it from the Alipay cost or from cost.
     */
    public double price;

    @JSONDict(key = "exchange_balance")
    public double exchange_balance;

    @JSONDict(key = "balance")
    public double balance;

    @JSONDict(key = "discount_price")
    public double couponPrice;

    @JSONDict(key = "percent_discount_rate")
    public double couponPercent;

    @JSONDict(key = "coupon_id")
    public int couponId;

    @JSONDict(key = "gift_info")
    public GiftInfo gift_info;

    @JSONDict(key = "need_alert")
    public boolean needAlert;

    @JSONDict(key = "specify_coupon_id")
    public boolean mHaveCouponId;

    @JSONDict(key = "paid_by_balance")
    public boolean paidByBalance;

    @JSONDict(defValue = "true", key = "success")
    public boolean success;

    @JSONDict(defValue = "", key = "error_msg")
    public String errorMsg;

    @JSONDict(key = "service_info_list")
    public ArrayList<ServiceInfoListItem> mServiceInfoList;

    @JSONDict(key = "activity_info")
    public PayTipInfo activityInfo;

    /**
     * Not mapped by JSONDict; a value of -1 after parsing means the reply had no usable "price"
     * value.
     */
    public int rewards_price;

    @JSONDict(key = "extra_text")
    public String mExtraText;

    public static class ServiceInfoListItem extends JSONableObject {

        @JSONDict(key = "name")
        public String name = "";

        @JSONDict(key = "description")
        public String description = "";
    }

    public static class GiftInfo {
        @JSONDict(key = "id")
        public int id;
        @JSONDict(key = "price")
        public int price;
        @JSONDict(key = "type")
        public String type;
        @JSONDict(key = "gold_coin")
        public int gold_coin;
        @JSONDict(key = "name")
        public String name;
        @JSONDict(key = "logo")
        public String logo;
    }

    public static class ComboPrivilege extends JSONableObject {

        @JSONDict(key = "count")
        public int count;

        @JSONDict(key = "text")
        public String text;

        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "platform")
        public String platform;
    }

    public static class PlatformInfo extends JSONableObject {

        @JSONDict(key = "cost")
        public double cost;

        @JSONDict(key = "need_pay")
        public double needPay;

        @JSONDict(key = "platform_cost")
        public double platformCost;

        @JSONDict(key = "promotion_text")
        public String promotionText;
    }

    /**
     * Holds one PlatformInfo per payment platform key, each with its cost, amount due, platform
     * cost and promotion text.
     */
    public static class Platforms extends JSONableObject {
        @JSONDict(key = "balance")
        public PlatformInfo balance;

        @JSONDict(key = "exchange_balance")
        public PlatformInfo exchange_balance;

        @JSONDict(key = "phone_card")
        public PlatformInfo cardPay;

        @JSONDict(key = "alipay")
        public PlatformInfo alipay;

        @JSONDict(key = "weixin")
        public PlatformInfo weixinPay;

        @JSONDict(key = "unionpay")
        public PlatformInfo unionpay;

        @JSONDict(key = "phone_balance")
        public PlatformInfo phoneBalancePay;
    }

    /**
     * Returns this object after the extra fields are set.
     */
    @Override
    public Object fromJSONObject(JSONObject object) {
        // The base parse fills the annotated fields first; the steps below depend on payPlatforms
        // and cost already being set.
        super.fromJSONObject(object);
        // If there is no platform object or no alipay entry, this line throws and price falls back
        // to the top-level cost. Example: platform.alipay.cost 9.9 with cost 12 gives price 9.9,
        // and without platform.alipay it gives 12.
        try {
            price = payPlatforms.alipay.cost;
        } catch (Exception e) {
            price = cost;
        }

        try {
            // optInt returns -1 when "price" is absent or not numeric, and converts a numeric
            // string such as "30" to 30.
            rewards_price = object.optInt("price", -1);
        } catch (Exception e) {
            rewards_price = -1;
        }
        return this;
    }
}
