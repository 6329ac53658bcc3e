package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Reply of a cart update: "success" in error_msg, and the cart's new prices.
 */
public class UpdateMedicineCountDetail extends JSONableObject {
    @JSONDict(key = "error_msg")
    public String errorMsg;

    @JSONDict(key = "price_info")
    public PriceInfo priceInfo;
}
