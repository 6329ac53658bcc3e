/*
 * GET request for home-page search that builds the query URL from a URL-encoded key and turns the
 * JSON response into a SearchResultList. The parser reads the "search_results" array and converts
 * each entry by its "type" field into a list-style or description-style item. Entries of any other
 * type are dropped. Parse errors are swallowed, so a result object is always returned.
 */
package me.garsavio.search.model;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.search.model.data.SearchResultDescItem;
import me.garsavio.search.model.data.SearchResultItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * /api/v8/home_search/
 * 这个属于移动端获取搜索结果的网络请求.
 */
class HomeSearchRequest extends GetOperation {
    /**
     * Holds the key already URL-encoded, ready to append straight to the query string.
     */
    protected String mSearchKey;

    public HomeSearchRequest(String searchKey) {
        try {
            // Encodes as UTF-8, so spaces become "+" and non-ASCII characters become
            // percent-escaped bytes. A null key makes the encoder throw, which leaves the field
            // null, and buildUrlQuery then treats it as empty.
            mSearchKey = URLEncoder.encode(searchKey, "UTF-8");
        } catch (Exception e) {
            mSearchKey = searchKey;
        }
    }

    @Override
    public String buildUrlQuery() {
        // An empty or null key leaves out the query parameter and sends only from_type.
        if (!TextUtils.isEmpty(mSearchKey)) {
            return "/api/v8/home_search/?from_type=shouye&query=" + mSearchKey;
        } else {
            return "/api/v8/home_search/?from_type=shouye";
        }
    }

    @Override
    protected OperationResult parseResponseString(Context context,
                                                  String responseString) {
        SearchResultList searchResultList = new SearchResultList();
        try {
            JSONObject obj = new JSONObject(responseString);
            // getJSONArray throws if "search_results" is missing, which ends up in the catch below
            // and yields an empty list.
            JSONArray jsonArray = obj.getJSONArray("search_results");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject resultObject = jsonArray
                        .optJSONObject(i);
                // The type string picks the target class: result-list types become
                // SearchResultListItem, description types become SearchResultDescItem, and
                // anything else is skipped.
                switch (resultObject.optString("type", "")) {
                    case "DISEASE_PREDICT":
                    case "PEDIA_INFO":
                    case "TREAT_INFO":
                    case "SIMILAR_PRO":
                    case "DOCTOR_LIST":
                    case "DOCTOR_RELATED":
                    case "HOSPITAL_INFO":
                    case "NEWS":
                    case "SPECIAL_SERVICE":
                    case "RECOMMEND_HOSPITAL":
                        searchResultList.addResultItem((SearchResultItem) JsonValueConverter
                                .j2o(
                                        resultObject,
                                        me.garsavio.search.model.data.SearchResultListItem.class));
                        break;
                    case "DISEASE_DESC":
                    case "DRUG_DESC":
                    case "DEPARTMENT_INFO":
                    case "CORRECT_INFO":
                    case "SYNONY_INFO":
                        searchResultList.addResultItem((SearchResultItem) JsonValueConverter
                                .j2o(
                                        resultObject,
                                        SearchResultDescItem.class));
                        break;
                    default:
                        continue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new OperationResult<>(
                searchResultList);
    }
}
