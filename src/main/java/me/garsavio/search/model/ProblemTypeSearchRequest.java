/*
 * Problem search aimed at one category: the type goes into the URL path, and the body can carry an
 * item id and name besides the query. Response parsing is inherited unchanged from
 * ProblemSearchRequest.
 */
package me.garsavio.search.model;

import android.text.TextUtils;

import java.util.Locale;

class ProblemTypeSearchRequest extends ProblemSearchRequest {

    private String mType;
    private String mItemId;
    private String mItemName;

    public ProblemTypeSearchRequest(String key, String type, String itemId, String itemName) {
        super(key);
        mType = type;
        mItemId = itemId;
        mItemName = itemName;
    }

    @Override
    public String buildUrlQuery() {
        // The type becomes a path segment, so type "drug" gives "/api/v5/problem_search/drug/".
        return String.format(Locale.getDefault(), "/api/v5/problem_search/%s/", mType);
    }

    @Override
    protected String[] getPostData() {
        // The id and name are sent only when the id is non-empty; otherwise the body matches the
        // parent's query-only form.
        if (!TextUtils.isEmpty(mItemId)) {
            return new String[]{
                    "query", mSearchKey,
                    "id", mItemId,
                    "name", mItemName
            };
        } else {
            return new String[]{"query", mSearchKey};
        }
    }
}
