/*
 * POST request that sends a cellphone number and a verification code to the change-cellphone path.
 * It parses the reply into a ModifyPhoneResult for the callback.
 */
package me.garsavio.GarsavioDoctor.ModifyPhone;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class SubmitVerificationCodeRequest extends PostOperation {

	private String phone;
	private String code;
	
	public SubmitVerificationCodeRequest(NetworkOperation.OperationCallback callback, String phone, String code) {
	    super(callback);
	    this.phone = phone;
	    this.code = code;
	}

	@Override
    protected String[] getPostData() {
		// A flat array read as key, value pairs: "cellphone" and then "code", each followed by its
		// value.
		return new String[] {"cellphone", phone, "code", code};
    }

	@Override
    protected JSONableObject prepareResultObject() {
	    return new ModifyPhoneResult();
    }

	@Override
    public String buildUrlQuery() {
	    return "/api/vip/change_cellphone/submit_verification_code/";
    }
}
