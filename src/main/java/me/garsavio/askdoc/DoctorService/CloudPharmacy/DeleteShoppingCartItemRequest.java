/*
 * Describes the POST that deletes cart entries. It uses a fixed path and a form body of two keys
 * whose values are JSON arrays of ids, and the reply is parsed into a
 * DeleteShoppingCartItemDetail.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONArray;

public class DeleteShoppingCartItemRequest extends PostOperation {
    private ArrayList<String> mGoodIdList = null;
    private ArrayList<String> mShoppingCartIdList = null;

    /**
     * DeleteShoppingCart
     */
    public DeleteShoppingCartItemRequest(ArrayList<String> goodIdList, ArrayList<String> shoppingCartIdList) {
        mGoodIdList = goodIdList;
        mShoppingCartIdList = shoppingCartIdList;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v8/special_service/shopping_cart/delete/";
    }

    /**
     * Returns a flat array of alternating names and values; for goods ids a and b and cart id c it
     * yields goods_id_list, ["a","b"], shopping_cart_id_list, ["c"].
     */
    @Override
    protected String[] getPostData() {
        List<String> params = new ArrayList<String>();

        params.add("goods_id_list");
        params.add(getArrayParams(mGoodIdList).toString());

        params.add("shopping_cart_id_list");
        params.add(getArrayParams(mShoppingCartIdList).toString());

        String[] al = new String[params.size()];
        for (int j = 0; j < params.size(); j++) {
            al[j] = params.get(j);
        }
        return al;
    }

    /**
     * A null or empty list gives an empty array, so the key is still sent with the value []. Ids
     * keep their list order and duplicates are not removed.
     */
    private JSONArray getArrayParams(ArrayList<String> params) {

        JSONArray ja = new JSONArray();

        // idList
        if (params != null && params.size() > 0) {
            try {
                for (String id : params) {
                    ja.put(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ja;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new DeleteShoppingCartItemDetail();
    }
}
