/*
 * GET operation for /api/vip/account_info/. Its response is parsed into a new
 * ThirdFirstLoginDetail, the type that GetThirdFirstLoginModel casts the result to.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.GetOperation;

public class GetThirdFirstLoginOperation extends GetOperation {

    @Override
    protected JSONableObject prepareResultObject() {
        return new ThirdFirstLoginDetail();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/vip/account_info/";
    }
}
