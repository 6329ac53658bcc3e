/*
 * Posts the user's sex to the survey endpoint and has the reply parsed into a CommonResult.
 */
package me.garsavio.GarsavioDoctor.Modules.survey;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class SubmitSexOperation extends PostOperation {
    public SubmitSexOperation(NetworkOperation.OperationCallback callback, boolean isMale) {
        super(callback);
        mIsMale = isMale;
    }

    boolean mIsMale;

    @Override
    protected String[] getPostData() {
        // Post data is a flat key/value array, here the single pair "sex" with "m" when mIsMale is
        // true and "f" otherwise.
        return new String[]{ "sex", mIsMale ? "m" : "f"};
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CommonResult();
    }

    @Override
    public String buildUrlQuery() {
        return "/product_operation/dna_survey/submit_user_sex/";
    }
}
