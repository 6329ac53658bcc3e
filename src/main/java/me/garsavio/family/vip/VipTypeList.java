package me.garsavio.family.vip;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The family-doctor VIP cards on sale (/personal_doctor/vip/type_list/), with what an upgrade from
 * the user's current card is worth: its remaining days and the price taken off.
 */
public class VipTypeList extends JSONableObject {

    @JSONDict(key = {"vip_type_list"})
    public ArrayList<VipType> vipTypeList;

    @JSONDict(key = {"discount_price"})
    public double discountPrice;

    @JSONDict(key = {"rest_days"})
    public int restDays;

    public static class VipType extends JSONableObject {
        @JSONDict(key = {"type"})
        public String type;

        @JSONDict(key = {"name"})
        public String name;

        @JSONDict(key = {"price"})
        public double price;

        @JSONDict(key = {"image"})
        public String image;

        @JSONDict(key = {"card_url"})
        public String cardUrl;

        @JSONDict(key = {"privileges"})
        public ArrayList<String> privileges;
    }
}
