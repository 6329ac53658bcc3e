/*
 * GET request for the cart of one problem, parsed into a ShoppingCartDetail.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.GetOperation;

public class ShoppingCartRequest extends GetOperation {
    private String mProblemId = "";

    /**
     * ShoppingCart
     * 
     * @param problemId
     */
    public ShoppingCartRequest(String problemId) {
        mProblemId = problemId;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new ShoppingCartDetail();
    }

    @Override
    public String buildUrlQuery() {
        // Always sends is_json=1; problem id 42 gives info/?is_json=1&problem_id=42, with the id
        // inserted as given.
        return String.format("/api/v8/special_service/shopping_cart/info/?is_json=1&problem_id=%s", mProblemId);
    }
}
