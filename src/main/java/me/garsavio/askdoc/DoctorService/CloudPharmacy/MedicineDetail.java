package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One goods item: the fields shown on the detail page, and the cart line sent to the cart update
 * request (action, goods id, count, selected and deleted flags, problem, source, cart id).
 */
public class MedicineDetail extends JSONableObject {
    @JSONDict(key = "action")
    public String action;

    @JSONDict(key = "goods_id")
    public String goodsId;

    @JSONDict(key = "goods_code")
    public String goodsCode;

    @JSONDict(key = "count")
    public int count;

    @JSONDict(key = "is_selected")
    public int isSelected;

    @JSONDict(key = "is_deleted")
    public int isDeleted;

    @JSONDict(key = "problem_id")
    public String problemId;

    @JSONDict(key = "source")
    public String source;

    @JSONDict(key = "shopping_cart_id")
    public String shoppingCartId;

    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "category")
    public String category;

    @JSONDict(key = "show_price")
    public double showPrice;

    @JSONDict(key = "stock")
    public int stock;

    @JSONDict(key = "is_prescription_drug")
    public boolean isPrescriptionDrug;

    @JSONDict(key = "detail_text")
    public String medicineDetailText;

    @JSONDict(key = "image_url_list")
    public ArrayList<String> imageUrlList;
}
