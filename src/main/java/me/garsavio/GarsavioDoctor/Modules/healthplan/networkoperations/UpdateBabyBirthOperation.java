/*
 * Posts a birthday for one plan and decodes the reply into a SetBabyBirthResult. The plan id goes
 * into the path and the birthday is sent as the only form field.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.PostOperation;

/**
 * 更新宝宝生日
 */
public class UpdateBabyBirthOperation extends PostOperation {

    private String mBirthday, mPlanId;

    public UpdateBabyBirthOperation(String birthday, String planId, OperationCallback callback ) {
        super(callback);
        mBirthday = birthday;
        mPlanId = planId;
    }

    @Override
    protected String[] getPostData() {
        // The key and value pair sends the birthday text exactly as passed to the constructor.
        return new String[] {
                "birthday", mBirthday
        };
    }


    @Override
    public String buildUrlQuery() {
        return String.format("/product_operation/health_program/%s/user_info/update/", mPlanId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new SetBabyBirthResult();
    }
}
