/*
 * GET request for the "more news" list of one query. It sends the query in the URL and maps the
 * response's "search_results" array to SearchResultNewsSubItem objects. Any parse error is logged
 * and produces a result with null data.
 */
package me.garsavio.search.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.search.model.data.SearchResultNewsSubItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索更多相关新闻
 */
class SearchMoreNewsRequest extends GetOperation {
    private String query;

    public SearchMoreNewsRequest(String query) {
        super();
        this.query = query;
    }

    @Override
    public String buildUrlQuery() {
        if (!TextUtils.isEmpty(query)) {
            // Uri.encode percent-escapes reserved characters, so a space becomes "%20", not "+" as
            // URLEncoder writes it.
            return "/api/v8/home_search/more_news/?query=" + Uri.encode(query);
        } else {
            return "/api/v8/home_search/more_news/";
        }
    }

    @Override
    protected OperationResult parseResponseString(Context context,
                                                  String responseString) {
        try {
            JSONObject resp = new JSONObject(responseString);
            // optJSONArray gives null instead of throwing when the key is missing.
            JSONArray jsonArray = resp.optJSONArray("search_results");
            return new OperationResult<>(
                    JsonValueConverter.j2o(jsonArray,
                            SearchResultNewsSubItem.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new OperationResult<>(null);
    }
}
