/*
 * Resets a password by POSTing the phone number, activation code and new password. It extends
 * NetworkOperation directly, so it declares POST itself. It returns null instead of a parsed
 * result.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;

import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

public class ResetPasswordOperation extends NetworkOperation {
    private String cellphone;
    private String capture;
    private String password;

    public ResetPasswordOperation(String cellphone, String capture, String password, OperationCallback callback) {
        super(callback);
        this.cellphone = cellphone;
        this.capture = capture;
        this.password = password;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        // The reply is not parsed, and no OperationResult is produced.
        return null;
    }

    @Override
    protected String[] getPostData() {
        // The capture value is sent under the "activation_num" key.
        String[] postData = {"cellphone", this.cellphone, "activation_num", this.capture, "password", this.password};
        return postData;
    }

    @Override
    public String buildUrlQuery() {
        return "/accounts/new_reset_password/";
    }
}
