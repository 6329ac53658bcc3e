/*
 * Posts one id to the gold exchanges path and returns a new CoinExchangeInfo as the result object;
 * CoinExchangeListRequest uses the same path with GET and no body.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class CoinExchangeDetailRequest extends PostOperation {
    private String id;

    public CoinExchangeDetailRequest(String id, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.id = id;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CoinExchangeInfo();
    }

    @Override
    protected String[] getPostData() {
        // Keys and values alternate in the array; the single pair sends the stored id under "id".
        return new String[] {
            "id", this.id
        };
    }

    @Override
    public String buildUrlQuery() {
        return "/api/gold/exchanges";
    }
}
