/*
 * Builds the POST that updates cart goods. Each MedicineDetail becomes a JSON object in
 * goods_info_list, which is sent alongside the all_selected string, and the reply is parsed into
 * an UpdateMedicineCountDetail.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONArray;

public class UpdateMedicineCountRequest extends PostOperation {
    private String mAllSelected = "0";

    private ArrayList<MedicineDetail> mGoodsInfoList = null;

    /**
     * UpdateShoppingCart
     * 
     * @param allSelected
     * @param goodsInfoList
     */
    public UpdateMedicineCountRequest(String allSelected, ArrayList<MedicineDetail> goodsInfoList) {
        mAllSelected = allSelected;
        mGoodsInfoList = goodsInfoList;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v8/special_service/shopping_cart/update/";
    }

    /**
     * Returns name and value pairs flattened in order; two items and flag 1 give goods_info_list,
     * [{...},{...}], all_selected, 1.
     */
    @Override
    protected String[] getPostData() {
        JSONArray jarray = new JSONArray();

        // A null or empty list sends []. If an item's toJSONObject throws, the error is printed,
        // the items already added are still sent and the rest are dropped.
        if (mGoodsInfoList != null && mGoodsInfoList.size() > 0) {
            try {
                for (MedicineDetail item : mGoodsInfoList) {
                    jarray.put(item.toJSONObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<String> params = new ArrayList<String>();

        params.add("goods_info_list");
        params.add(jarray.toString());

        params.add("all_selected");
        params.add(mAllSelected);

        String[] al = new String[params.size()];
        for (int j = 0; j < params.size(); j++) {
            al[j] = params.get(j);
        }
        return al;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new UpdateMedicineCountDetail();
    }
}
