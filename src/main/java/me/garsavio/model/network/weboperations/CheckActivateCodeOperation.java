/*
 * Posts a phone number and an activation code to /accounts/check_activate_code/.
 * parseResponseString returns null, so no result object is built from the reply.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;

import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

public class CheckActivateCodeOperation extends NetworkOperation {
    private String username;
    private String activateCode;

    public CheckActivateCodeOperation(String username, String activateCode, OperationCallback callback) {
        super(callback);
        this.username = username;
        this.activateCode = activateCode;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String[] getPostData() {
        // The username field is sent under the key "cellphone", and the code under
        // "activation_num".
        return new String[]{
                "cellphone", this.username,
                "activation_num", this.activateCode
        };
    }

    @Override
    protected OperationResult parseResponseString(Context context, String response) {
        return null;
    }

    @Override
    public String buildUrlQuery() {
        return "/accounts/check_activate_code/";
    }
}
