package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Cart prices: the selected goods' price, the postage, the price from which postage is free, and
 * the number of goods in the cart.
 */
public class PriceInfo extends JSONableObject {
    @JSONDict(key = "origin_price")
    public double originPrice;

    @JSONDict(key = "post_price")
    public int postPrice;

    @JSONDict(key = "post_free_price")
    public int postFreePrice;

    @JSONDict(key = "total_num")
    public int totalNum;

    public PriceInfo cloneSelf() {
        PriceInfo info = new PriceInfo();
        info.originPrice = originPrice;
        info.postPrice = postPrice;
        info.postFreePrice = postFreePrice;
        info.totalNum = totalNum;
        return info;
    }
}
