/*
 * GET request for one medicine's details, parsed into a MedicinePageDetail.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.GetOperation;

public class MedicinePageRequest extends GetOperation {
    private String mGoodsCode = "";

    private String mProblemId = "";

    private String mSource = "";

    /**
     * MedicinePage
     * 
     * @param goodsCode
     */
    public MedicinePageRequest(String goodsCode, String problemId, String source) {
        mGoodsCode = goodsCode;
        mProblemId = problemId;
        mSource = source;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new MedicinePageDetail();
    }

    @Override
    public String buildUrlQuery() {
        // The three values are inserted as given; for example code G1, problem 7 and source s give
        // goods_code=G1&problem_id=7&source=s, and a null becomes the text null.
        return String.format("/api/v8/special_service/goods/detail/?goods_code=%s&problem_id=%s&source=%s",
                mGoodsCode, mProblemId, mSource);
    }
}
