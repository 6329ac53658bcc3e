/*
 * Converts shopping cart goods into MedicineDetail items. It copies the goods id, count, problem
 * id, source and cart id, and encodes the selected flag as 1 or 0.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import java.util.ArrayList;

public class MedicineConverter {

    /**
     * Wraps one item: a null detail gives an empty list, otherwise a list of exactly one entry.
     */
    public static ArrayList<MedicineDetail> getAllNeedChangeGoods(ShoppingCartGoodsDetail detail) {
        ArrayList<MedicineDetail> list = new ArrayList<MedicineDetail>();

        if (detail != null) {
            list.add(changeGoodsToMedicine(detail));
        }

        return list;
    }

    /**
     * Each element maps to one entry in the same order; a null element still adds a MedicineDetail
     * with no fields copied.
     */
    public static ArrayList<MedicineDetail> getAllNeedChangeGoods(ArrayList<ShoppingCartGoodsDetail> detailList) {
        ArrayList<MedicineDetail> list = new ArrayList<MedicineDetail>();

        if (detailList != null && detailList.size() > 0) {
            for (int i = 0; i < detailList.size(); i++) {
                list.add(changeGoodsToMedicine(detailList.get(i)));
            }
        }

        return list;
    }

    public static MedicineDetail changeGoodsToMedicine(ShoppingCartGoodsDetail detail) {
        MedicineDetail medicineDetail = new MedicineDetail();

        if (detail != null) {
            // 这个地方需要外部设置
            medicineDetail.action = "";
            medicineDetail.goodsId = detail.goodsId;
            medicineDetail.count = detail.count;
            medicineDetail.isSelected = detail.isSelected ? 1 : 0;
            medicineDetail.problemId = detail.problemId;
            medicineDetail.source = detail.source;
            medicineDetail.shoppingCartId = detail.shoppingCartId;
        }

        return medicineDetail;
    }
}
