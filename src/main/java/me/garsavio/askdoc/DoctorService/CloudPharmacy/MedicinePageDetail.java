/*
 * Extends MedicineDetail with the page-level fields read from JSON under their JSONDict keys:
 * buying permission, counts, assistant visibility, price info, subtitle and title.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import me.garsavio.g7json.annotation.JSONDict;

public class MedicinePageDetail extends MedicineDetail {
    /**
     * Units already added; these are subtracted from stock before a new add is accepted.
     */
    @JSONDict(key = "added_count")
    public int addedCount = 0;

    @JSONDict(key = "can_buy_drug")
    public boolean canBuyDrug;

    @JSONDict(key = "goods_count")
    public int goodsCount;

    @JSONDict(key = "is_hide_assistant")
    public boolean isHideAssistant;

    @JSONDict(key = "price_info")
    public PriceInfo priceInfo;

    @JSONDict(key = "sub_title")
    public String subTitle;

    @JSONDict(key = "title")
    public String title = "";
}
