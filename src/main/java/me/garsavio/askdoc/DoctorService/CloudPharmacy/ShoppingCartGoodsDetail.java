/*
 * Maps one cart line's JSON keys onto public fields through @JSONDict, and offers cloneSelf so a
 * caller can change a line's selection or count on a copy.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One line of a cart group: the goods, its count and stock, and whether it is selected.
 */
public class ShoppingCartGoodsDetail extends JSONableObject {
    @JSONDict(key = "goods_id")
    public String goodsId;

    @JSONDict(key = "goods_code")
    public String goodsCode;

    @JSONDict(key = "goods_name")
    public String goodsName;

    @JSONDict(key = "image_url")
    public String imageUrl;

    @JSONDict(key = "show_price")
    public double showPrice;

    @JSONDict(key = "count")
    public int count;

    @JSONDict(key = "stock")
    public int stock;

    /**
     * Read as a boolean, unlike isDeleted, which stays an int flag.
     */
    @JSONDict(key = "is_selected")
    public boolean isSelected;

    @JSONDict(key = "is_deleted")
    public int isDeleted;

    @JSONDict(key = "problem_id")
    public String problemId;

    @JSONDict(key = "source")
    public String source;

    @JSONDict(key = "shopping_cart_id")
    public String shoppingCartId;

    /**
     * A copy whose selection and count can change without touching this line.
     */
    public ShoppingCartGoodsDetail cloneSelf() {
        // Copies each of the twelve fields by plain assignment; the String fields are shared,
        // which leaves the original unchanged because strings are immutable. A field added to the
        // class must be copied here too, or the copy keeps Java's default (null, 0 or false).
        ShoppingCartGoodsDetail detail = new ShoppingCartGoodsDetail();
        detail.goodsId = goodsId;
        detail.goodsCode = goodsCode;
        detail.goodsName = goodsName;
        detail.imageUrl = imageUrl;
        detail.showPrice = showPrice;
        detail.count = count;
        detail.stock = stock;
        detail.isSelected = isSelected;
        detail.isDeleted = isDeleted;
        detail.problemId = problemId;
        detail.source = source;
        detail.shoppingCartId = shoppingCartId;
        return detail;
    }
}
