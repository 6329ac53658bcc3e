/*
 * Describes a GET request to the recommend-tag endpoint and supplies a new HotWordList as its
 * result object; the callback is handed straight to the GetOperation base.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import me.garsavio.base.fragment.HotWordList;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class RecommendTagRequest extends GetOperation {

	public RecommendTagRequest(NetworkOperation.OperationCallback callback) {
		super(callback);
	}
	
	@Override
    protected JSONableObject prepareResultObject() {
		HotWordList recommends = new HotWordList();
	    return recommends;
    }
	
	@Override
    public String buildUrlQuery() {
	    return "/api/v8/home_search/recommend_tag/";
    }
}
