package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Reply of a cart delete: error_code 0 on success, else error_msg; and the cart's new prices.
 */
public class DeleteShoppingCartItemDetail extends JSONableObject {
    @JSONDict(key = "error_code")
    public int errotCode;

    @JSONDict(key = "error_msg")
    public String errorMsg;

    @JSONDict(key = "price_info")
    public PriceInfo priceInfo;
}
