/*
 * Sends a GET to the phone-user endpoint and maps the reply's is_phone_user key onto
 * IsPhoneUser.isPhoneUser, which becomes the parsed result passed on to the callback.
 */
package me.garsavio.payment.operations;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * 检查是否为手机用户
 * URL: /api/v7/is_phone_user/
 * <pre>
 * {
 *     "is_phone_user": true
 * }
 * </pre>
 */

public class CheckPhoneUserOperation extends GetOperation {

    public CheckPhoneUserOperation(OperationCallback callBack) {
        super(callBack);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new IsPhoneUser();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v7/is_phone_user/";
    }

    public static class IsPhoneUser extends JSONableObject {
        /**
         * The field is bound by its JSON key, so the Java name need not match the key.
         */
        @JSONDict(key = { "is_phone_user" })
        public boolean isPhoneUser;
    }
}
