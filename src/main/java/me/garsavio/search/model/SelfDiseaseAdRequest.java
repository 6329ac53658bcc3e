/*
 * GET request for self-disease ads matching a key. It builds the URL with the encoded key and
 * supplies a SearchAdInfo as the result object.
 */
package me.garsavio.search.model;

import java.net.URLEncoder;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.search.model.data.SearchAdInfo;

class SelfDiseaseAdRequest extends GetOperation {
    private String mKey;

    public SelfDiseaseAdRequest(String key) {
        mKey = key;
    }

    @Override
    public String buildUrlQuery() {
        // The one-argument URLEncoder.encode uses the platform default charset, not a named one.
        return String.format("/ad/get_self_disease_ads/?key=%s", URLEncoder.encode(mKey));
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new SearchAdInfo();
    }
}
