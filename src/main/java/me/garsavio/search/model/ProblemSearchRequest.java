/*
 * POST request for problem search, with the query sent in the body and a fixed URL. It parses a
 * top-level JSON array into a SearchResultList, converting each entry by its "type" field into a
 * list item, a description item or an ad item. Entries of other types are dropped, and parse
 * errors leave the items read so far. ProblemTypeSearchRequest extends it and reuses this parsing
 * while changing the URL and the body.
 */
package me.garsavio.search.model;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.PostOperation;
import me.garsavio.search.model.data.SearchResultDescItem;
import me.garsavio.search.model.data.SearchResultItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * /api/v5/problem_search/
 * 这个属于移动端获取搜索结果的网络请求.
 */
class ProblemSearchRequest extends PostOperation {
    /**
     * Kept unencoded because it goes into the POST body; the subclass reads it directly.
     */
    protected String mSearchKey;

    public ProblemSearchRequest(String searchKey) {
        mSearchKey = searchKey;
    }

    @Override
    protected OperationResult parseResponseString(Context context,
                                                  String responseString) {
        SearchResultList searchResultList = new SearchResultList();
        try {
            // This endpoint answers with a bare JSON array, unlike the home search, which wraps
            // results in an object.
            JSONArray jsonArray = new JSONArray(responseString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject resultObject = jsonArray
                        .optJSONObject(i);
                // Compared with the home search, TERM_LINK and CHECKUP_DESC are also accepted
                // here, and AD_INFO becomes a SearchAdResultItem.
                switch (resultObject.optString("type", "")) {
                    case "DISEASE_PREDICT":
                    case "PEDIA_INFO":
                    case "TREAT_INFO":
                    case "SIMILAR_PRO":
                    case "TERM_LINK":
                    case "DOCTOR_LIST":
                        searchResultList.addResultItem((SearchResultItem) JsonValueConverter
                                .j2o(
                                        resultObject,
                                        me.garsavio.search.model.data.SearchResultListItem.class));
                        break;
                    case "DISEASE_DESC":
                    case "DRUG_DESC":
                    case "CHECKUP_DESC":
                        searchResultList.addResultItem((SearchResultItem) JsonValueConverter
                                .j2o(
                                        resultObject,
                                        SearchResultDescItem.class));
                        break;
                    case "AD_INFO":
                        searchResultList.addResultItem((SearchAdResultItem) JsonValueConverter
                                .j2o(
                                        resultObject,
                                        SearchAdResultItem.class
                                ));
                        break;
                    default:
                        continue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new OperationResult<SearchResultList>(searchResultList);
    }

    @Override
    protected String[] getPostData() {
        return new String[]{
                "query", mSearchKey
        };
    }

    @Override
    public String buildUrlQuery() {
        // The URL is the same for every key, because the key travels in the body.
        return "/api/v5/problem_search/?from_type=zizhen";
    }
}
