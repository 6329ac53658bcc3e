/*
 * GET request to the online hospital user-reward endpoint; the response is parsed into a new
 * ThanksMailInfo and redirects are followed. The callback passed to the constructor is handed to
 * GetOperation unchanged.
 */
package me.garsavio.GarsavioDoctor.hospital.models.onlinehospital;

import me.garsavio.GarsavioDoctor.hospital.models.infos.ThanksMailInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class ThanksMailRequest extends GetOperation{

	public ThanksMailRequest(NetworkOperation.OperationCallback callback) {
		super(callback);
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new ThanksMailInfo();
	}

	@Override
	public String buildUrlQuery() {
		return "/api/v8/online_hospital/user_reward/";
	}

    @Override
    protected boolean followRedirects() {
        return true;
    }
}
