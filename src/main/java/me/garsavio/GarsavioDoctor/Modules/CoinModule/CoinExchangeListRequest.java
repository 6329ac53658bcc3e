/*
 * Fetches the gold exchanges path with GET and no parameters, and returns a new CoinExchangeInfo
 * from each call of prepareResultObject to hold the response.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class CoinExchangeListRequest extends GetOperation{
    public CoinExchangeListRequest(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CoinExchangeInfo();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/gold/exchanges";
    }
}
