/*
 * Carries one drug entry parsed from JSON: goods code, name, image url, price and vendor, all kept
 * as strings in public fields.
 */
package me.garsavio.model.data.usercenter;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One drug offered in a problem post's buy-drug card (buy_drug_item_list).
 */
public class BuyDrugCradItemDetail extends JSONableObject {
    @JSONDict(key = "goods_code")
    public String mGoodsCode;

    @JSONDict(key = "name")
    public String mName;

    @JSONDict(key = "image")
    public String mImageUrl;

    /**
     * Price is kept as received text, with no number parsing here.
     */
    @JSONDict(key = "price")
    public String mPrice;

    @JSONDict(key = "vendor")
    public String mVendor;
}
