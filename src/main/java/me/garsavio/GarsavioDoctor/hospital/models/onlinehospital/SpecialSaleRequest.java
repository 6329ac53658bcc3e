/*
 * GET request to the online hospital special-sale endpoint; the response is parsed into a new
 * SpecialSaleInfo and redirects are followed. The callback passed to the constructor is handed to
 * GetOperation unchanged.
 */
package me.garsavio.GarsavioDoctor.hospital.models.onlinehospital;

import me.garsavio.GarsavioDoctor.hospital.models.infos.SpecialSaleInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class SpecialSaleRequest extends GetOperation{

	public SpecialSaleRequest(NetworkOperation.OperationCallback callback) {
		super(callback);
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new SpecialSaleInfo();
	}

	@Override
	public String buildUrlQuery() {
		return "/api/v8/online_hospital/special_sale/";
	}

    @Override
    protected boolean followRedirects() {
        return true;
    }
}
