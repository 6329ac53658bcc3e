/*
 * POST request that sends a new cellphone number along with a token to the change-cellphone submit
 * path. It parses the reply into a ModifyPhoneResult for the given callback.
 */
package me.garsavio.GarsavioDoctor.ModifyPhone;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class SubmitCellphoneRequest extends PostOperation {

	private String phone;
	private String token;
	
	public SubmitCellphoneRequest(NetworkOperation.OperationCallback callback, String phone, String token) {
	    super(callback);
	
	    this.phone = phone;
	    this.token = token;
	}

	@Override
    protected String[] getPostData() {
		// A flat key/value array: "token", then "cellphone", each key followed by its value.
		return new String[] {"token", token, "cellphone", phone};
    }

	@Override
    protected JSONableObject prepareResultObject() {
	    return new ModifyPhoneResult();
    }

	@Override
    public String buildUrlQuery() {
	    return "/api/vip/change_cellphone/submit_cellphone/";
    }
}
